/*
 * Draws the filled Person icon as a composable block with no state.
 * AppShellLambdas.appShellPersonLambda7 wraps its single INSTANCE under key -1811998048, and the
 * body matches AppShellPersonIcon8, 9 and 21 apart from key and trace label.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PersonKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class AppShellPersonIcon7 implements kotlin.jvm.functions.Function2 {
    public static final AppShellPersonIcon7 INSTANCE = new AppShellPersonIcon7();

    @Override
    public Object invoke(Object p0, Object p1) {
        // Casts the first argument to Composer and unboxes the second to int. Any other argument
        // types throw ClassCastException.
        return invoke((Composer) p0, ((Number) p1).intValue());
    }

    private Object invoke(Composer composer, int changed) {
        // Only draw when something changed or the composer cannot skip this group.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // The key here equals the wrapper key in AppShellLambdas. The start is guarded by
                // the same check as traceEventEnd, so the two run together.
                ComposerKt.traceEventStart(-1811998048, changed, -1, "com.example.app.ui.screens.ComposableSingletons$AppShellKt.lambda-7.<anonymous> (AppShell.kt:101)");
            }
            IconKt.Icon_ww6aTOc(PersonKt.getPerson(Icons.INSTANCE.getDefault()), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
