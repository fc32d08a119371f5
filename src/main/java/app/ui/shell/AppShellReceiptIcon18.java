/*
 * Draws the filled ReceiptLong icon as a composable block with no state.
 * AppShellLambdas.appShellReceiptLambda18 wraps its single INSTANCE under key -1223344590, the
 * same key its trace uses.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ReceiptLongKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class AppShellReceiptIcon18 implements kotlin.jvm.functions.Function2 {
    public static final AppShellReceiptIcon18 INSTANCE = new AppShellReceiptIcon18();

    @Override
    public Object invoke(Object p0, Object p1) {
        // Generic Function2 entry. If the second argument is not a Number, a ClassCastException
        // results.
        return invoke((Composer) p0, ((Number) p1).intValue());
    }

    private Object invoke(Composer composer, int changed) {
        // Only draw when something changed or the composer cannot skip this group.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1223344590, changed, -1, "com.example.app.ui.screens.ComposableSingletons$AppShellKt.lambda-18.<anonymous> (AppShell.kt:112)");
            }
            IconKt.Icon_ww6aTOc(ReceiptLongKt.getReceiptLong(Icons.INSTANCE.getDefault()), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // changed = 10 gives 10 & 3 = 2, so a skipping composer lands here.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
