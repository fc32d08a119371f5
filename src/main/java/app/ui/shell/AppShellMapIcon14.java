/*
 * Draws the filled Map icon as a stateless composable block. AppShellLambdas.appShellLambda14
 * wraps the single INSTANCE under key -1729772429, which is also the key this block traces with.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.MapKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class AppShellMapIcon14 implements kotlin.jvm.functions.Function2 {
    public static final AppShellMapIcon14 INSTANCE = new AppShellMapIcon14();

    @Override
    public Object invoke(Object p0, Object p1) {
        // Casting fails with ClassCastException for wrong argument types, and with
        // NullPointerException for a null second argument.
        return invoke((Composer) p0, ((Number) p1).intValue());
    }

    private Object invoke(Composer composer, int changed) {
        // Only draw when something changed or the composer cannot skip this group.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1729772429, changed, -1, "com.example.app.ui.screens.ComposableSingletons$AppShellKt.lambda-14.<anonymous> (AppShell.kt:108)");
            }
            IconKt.Icon_ww6aTOc(MapKt.getMap(Icons.INSTANCE.getDefault()), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // With changed = 6, the value 6 & 3 is 2, so a skipping composer takes this branch and
            // keeps the group's earlier output.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
