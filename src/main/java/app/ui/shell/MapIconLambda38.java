/*
 * Composable body that draws the default filled Map icon. It holds no captured values, so the one
 * INSTANCE is shared by every caller.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.MapKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class MapIconLambda38 implements kotlin.jvm.functions.Function2 {
    /**
     * Shared singleton of this field-less lambda.
     */
    public static final MapIconLambda38 INSTANCE = new MapIconLambda38();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // Skips only when the low two change bits equal 2 and the composer says skipping is
        // allowed; otherwise the icon is emitted.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2134893253, $changed, -1, "com.briteren.app.ui.screens.ComposableSingletons$AppShellKt.lambda-38.<anonymous> (AppShell.kt:136)");
            }
            // Only the Map vector varies here; the null, 0L and the two ints are passed as fixed
            // values.
            IconKt.Icon_ww6aTOc(MapKt.getMap(Icons.INSTANCE.getDefault()), null, null, 0L, $composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
