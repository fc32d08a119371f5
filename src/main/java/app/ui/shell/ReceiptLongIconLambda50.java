/*
 * Stateless composable body rendering the default filled ReceiptLong icon. Since no state is
 * captured, one INSTANCE is reused at every call site.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ReceiptLongKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class ReceiptLongIconLambda50 implements kotlin.jvm.functions.Function2 {
    /**
     * Singleton; the class holds no fields.
     */
    public static final ReceiptLongIconLambda50 INSTANCE = new ReceiptLongIconLambda50();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // Skipping happens only when the low two change bits are 2 and the composer reports it may
        // skip.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1799004045, $changed, -1, "com.briteren.app.ui.screens.ComposableSingletons$AppShellKt.lambda-50.<anonymous> (AppShell.kt:150)");
            }
            // Only the vector is meaningful here: ReceiptLong from Icons.Default, with a null
            // description and fixed flags.
            IconKt.Icon_ww6aTOc(ReceiptLongKt.getReceiptLong(Icons.INSTANCE.getDefault()), null, null, 0L, $composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
