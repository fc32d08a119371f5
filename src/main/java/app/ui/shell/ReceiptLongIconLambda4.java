/*
 * Stateless composable body that draws the default filled ReceiptLong icon. A single INSTANCE is
 * shared because nothing is captured per use.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ReceiptLongKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class ReceiptLongIconLambda4 implements kotlin.jvm.functions.Function2 {
    /**
     * One shared object; the class has no fields.
     */
    public static final ReceiptLongIconLambda4 INSTANCE = new ReceiptLongIconLambda4();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // Emission is skipped only when the low two change bits equal 2 and the composer says it
        // may skip.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1308877469, $changed, -1, "com.briteren.app.ui.screens.ComposableSingletons$AppShellKt.lambda-4.<anonymous> (AppShell.kt:98)");
            }
            // Only the ReceiptLong vector changes; the description is null and the other arguments
            // are constants.
            IconKt.Icon_ww6aTOc(ReceiptLongKt.getReceiptLong(Icons.INSTANCE.getDefault()), null, null, 0L, $composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
