/*
 * Draws the filled Person icon as a composable block that holds no state.
 * AppShellLambdas.appShellPersonLambda9 wraps its single INSTANCE under key 402385570.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PersonKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class AppShellPersonIcon9 implements kotlin.jvm.functions.Function2 {
    public static final AppShellPersonIcon9 INSTANCE = new AppShellPersonIcon9();

    @Override
    public Object invoke(Object p0, Object p1) {
        // Bridges the Object arguments of Function2 to the typed body. Mismatched argument types
        // throw ClassCastException.
        return invoke((Composer) p0, ((Number) p1).intValue());
    }

    private Object invoke(Composer composer, int changed) {
        // Only draw when something changed or the composer cannot skip this group.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(402385570, changed, -1, "com.example.app.ui.screens.ComposableSingletons$AppShellKt.lambda-9.<anonymous> (AppShell.kt:103)");
            }
            // Every argument except the composer is a constant, so each drawing pass here emits
            // the same icon.
            IconKt.Icon_ww6aTOc(PersonKt.getPerson(Icons.INSTANCE.getDefault()), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Example: changed = 6 gives 6 & 3 = 2, so with a skipping composer the previous
            // output is kept.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
