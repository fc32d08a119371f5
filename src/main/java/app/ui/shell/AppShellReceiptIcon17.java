/*
 * Draws the filled ReceiptLong icon as a stateless composable block, and
 * AppShellLambdas.appShellReceiptLambda17 wraps the shared INSTANCE under key -183052751.
 * AppShellReceiptIcon18, 19 and 20 draw the same icon with the same arguments.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ReceiptLongKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class AppShellReceiptIcon17 implements kotlin.jvm.functions.Function2 {
    public static final AppShellReceiptIcon17 INSTANCE = new AppShellReceiptIcon17();

    @Override
    public Object invoke(Object p0, Object p1) {
        // Casts p0 to Composer and unboxes p1. A null p1 throws NullPointerException.
        return invoke((Composer) p0, ((Number) p1).intValue());
    }

    private Object invoke(Composer composer, int changed) {
        // Only draw when something changed or the composer cannot skip this group.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-183052751, changed, -1, "com.example.app.ui.screens.ComposableSingletons$AppShellKt.lambda-17.<anonymous> (AppShell.kt:111)");
            }
            IconKt.Icon_ww6aTOc(ReceiptLongKt.getReceiptLong(Icons.INSTANCE.getDefault()), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Example: changed = 2 with a skipping composer ends here and draws nothing new.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
