/*
 * Draws the filled ReceiptLong icon as a stateless composable block.
 * AppShellLambdas.appShellReceiptLambda19 wraps its single INSTANCE under key 2031330867.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ReceiptLongKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class AppShellReceiptIcon19 implements kotlin.jvm.functions.Function2 {
    public static final AppShellReceiptIcon19 INSTANCE = new AppShellReceiptIcon19();

    @Override
    public Object invoke(Object p0, Object p1) {
        // Casts and unboxes the untyped arguments. Wrong types throw ClassCastException, and a
        // null second argument throws NullPointerException.
        return invoke((Composer) p0, ((Number) p1).intValue());
    }

    private Object invoke(Composer composer, int changed) {
        // Only draw when something changed or the composer cannot skip this group.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // The trace opens only while tracing is active, and the matching traceEventEnd
                // closes it after the Icon call.
                ComposerKt.traceEventStart(2031330867, changed, -1, "com.example.app.ui.screens.ComposableSingletons$AppShellKt.lambda-19.<anonymous> (AppShell.kt:113)");
            }
            IconKt.Icon_ww6aTOc(ReceiptLongKt.getReceiptLong(Icons.INSTANCE.getDefault()), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // changed = 0 never reaches here, because 0 & 3 = 0 forces drawing.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
