/*
 * Stateless composable body that draws the default filled LocalShipping icon. A single shared
 * INSTANCE serves every use because nothing is captured.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.LocalShippingKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class LocalShippingIconLambda48 implements kotlin.jvm.functions.Function2 {
    /**
     * Singleton; this class has no fields, so one object is enough.
     */
    public static final LocalShippingIconLambda48 INSTANCE = new LocalShippingIconLambda48();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // The redraw is skipped only when the low two change bits are 2 and the composer is
        // currently skipping.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-13600783, $changed, -1, "com.briteren.app.ui.screens.ComposableSingletons$AppShellKt.lambda-48.<anonymous> (AppShell.kt:148)");
            }
            // The icon comes from Icons.Default, and no content description is given (null). The
            // remaining arguments are constant flags.
            IconKt.Icon_ww6aTOc(LocalShippingKt.getLocalShipping(Icons.INSTANCE.getDefault()), null, null, 0L, $composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
