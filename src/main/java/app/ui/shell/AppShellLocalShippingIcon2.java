/*
 * Draws the filled LocalShipping icon as a composable block with no state of its own.
 * AppShellLambdas wraps the single INSTANCE as appShellLocalShippingLambda, using key -905506149.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.LocalShippingKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class AppShellLocalShippingIcon2 implements kotlin.jvm.functions.Function2 {
    public static final AppShellLocalShippingIcon2 INSTANCE = new AppShellLocalShippingIcon2();

    @Override
    public Object invoke(Object p0, Object p1) {
        // Generic Function2 entry. It casts the first argument to Composer and unboxes the second
        // to the int change flags before calling the typed body.
        return invoke((Composer) p0, ((Number) p1).intValue());
    }

    private Object invoke(Composer composer, int changed) {
        // Only draw when something changed or the composer cannot skip this group.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // Trace start and end are both guarded by isTraceInProgress. With tracing off,
                // neither runs and the Icon call is the only work.
                ComposerKt.traceEventStart(-905506149, changed, -1, "com.example.app.ui.screens.ComposableSingletons$AppShellKt.lambda-2.<anonymous> (AppShell.kt:96)");
            }
            IconKt.Icon_ww6aTOc(LocalShippingKt.getLocalShipping(Icons.INSTANCE.getDefault()), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Example: changed = 2 with a skipping composer lands here and emits nothing new.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
