/*
 * Draws the filled ReceiptLong icon as a composable block without state.
 * AppShellLambdas.appShellReceiptLambda20 wraps the single INSTANCE under key 991039028, which the
 * block also traces with.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ReceiptLongKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class AppShellReceiptIcon20 implements kotlin.jvm.functions.Function2 {
    public static final AppShellReceiptIcon20 INSTANCE = new AppShellReceiptIcon20();

    @Override
    public Object invoke(Object p0, Object p1) {
        // Untyped entry. It casts the first argument to Composer and unboxes the second to the int
        // change flags.
        return invoke((Composer) p0, ((Number) p1).intValue());
    }

    private Object invoke(Composer composer, int changed) {
        // Only draw when something changed or the composer cannot skip this group.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(991039028, changed, -1, "com.example.app.ui.screens.ComposableSingletons$AppShellKt.lambda-20.<anonymous> (AppShell.kt:114)");
            }
            IconKt.Icon_ww6aTOc(ReceiptLongKt.getReceiptLong(Icons.INSTANCE.getDefault()), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Taken when changed & 3 equals 2, for example changed = 6, and the composer is
            // skipping. The group's earlier output stays in place.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
