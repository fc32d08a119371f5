/*
 * Draws the filled Person icon as a stateless composable block, and
 * AppShellLambdas.appShellPersonLambda21 wraps its INSTANCE under key -420544950.
 * AppShellPersonIcon7, 8 and 9 draw the same icon with the same arguments.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PersonKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class AppShellPersonIcon21 implements kotlin.jvm.functions.Function2 {
    public static final AppShellPersonIcon21 INSTANCE = new AppShellPersonIcon21();

    @Override
    public Object invoke(Object p0, Object p1) {
        // Wrong argument types raise ClassCastException. A null second argument raises
        // NullPointerException during unboxing.
        return invoke((Composer) p0, ((Number) p1).intValue());
    }

    private Object invoke(Composer composer, int changed) {
        // Only draw when something changed or the composer cannot skip this group.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-420544950, changed, -1, "com.example.app.ui.screens.ComposableSingletons$AppShellKt.lambda-21.<anonymous> (AppShell.kt:115)");
            }
            IconKt.Icon_ww6aTOc(PersonKt.getPerson(Icons.INSTANCE.getDefault()), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Taken for changed values whose low two bits are 2, for example 14, since 14 & 3 = 2,
            // while the composer is skipping.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
