/*
 * Draws the default filled ReceiptLong icon as a stateless composable body; its single INSTANCE is
 * shared because it captures nothing.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ReceiptLongKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class ReceiptLongIconLambda49 implements kotlin.jvm.functions.Function2 {
    /**
     * Shared instance of this field-less lambda.
     */
    public static final ReceiptLongIconLambda49 INSTANCE = new ReceiptLongIconLambda49();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // The redraw is skipped only when the low two change bits equal 2 and the composer allows
        // skipping.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1241181234, $changed, -1, "com.briteren.app.ui.screens.ComposableSingletons$AppShellKt.lambda-49.<anonymous> (AppShell.kt:149)");
            }
            // Passes the ReceiptLong vector with no content description, plus constant flag words.
            IconKt.Icon_ww6aTOc(ReceiptLongKt.getReceiptLong(Icons.INSTANCE.getDefault()), null, null, 0L, $composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
