/*
 * Draws the filled Person icon as a stateless composable block. AppShellLambdas.appShellLambda8
 * wraps the single INSTANCE under key 1442677409, which the block also passes when tracing.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PersonKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class AppShellPersonIcon8 implements kotlin.jvm.functions.Function2 {
    public static final AppShellPersonIcon8 INSTANCE = new AppShellPersonIcon8();

    @Override
    public Object invoke(Object p0, Object p1) {
        // Untyped entry point. Unboxing a null second argument throws NullPointerException.
        return invoke((Composer) p0, ((Number) p1).intValue());
    }

    private Object invoke(Composer composer, int changed) {
        // Only draw when something changed or the composer cannot skip this group.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1442677409, changed, -1, "com.example.app.ui.screens.ComposableSingletons$AppShellKt.lambda-8.<anonymous> (AppShell.kt:102)");
            }
            IconKt.Icon_ww6aTOc(PersonKt.getPerson(Icons.INSTANCE.getDefault()), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // changed = 2 with getSkipping() true skips. changed = 3 gives 3 & 3 = 3, so it draws
            // even when skipping is possible.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
