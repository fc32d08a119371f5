/*
 * Composable body that draws the default filled ReceiptLong icon. It has no captured values, so a
 * single INSTANCE serves every reference.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ReceiptLongKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class ReceiptLongIconLambda40 implements kotlin.jvm.functions.Function2 {
    /**
     * Singleton, since there is no per-call state to hold.
     */
    public static final ReceiptLongIconLambda40 INSTANCE = new ReceiptLongIconLambda40();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // Skips only if the low two change bits are 2 and the composer reports skipping; otherwise
        // the icon is drawn.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1329794100, $changed, -1, "com.briteren.app.ui.screens.ComposableSingletons$AppShellKt.lambda-40.<anonymous> (AppShell.kt:138)");
            }
            // ReceiptLong vector with a null description; the 0L and the two ints are passed as
            // fixed values.
            IconKt.Icon_ww6aTOc(ReceiptLongKt.getReceiptLong(Icons.INSTANCE.getDefault()), null, null, 0L, $composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
