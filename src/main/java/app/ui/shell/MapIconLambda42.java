/*
 * Draws the default filled Map icon as a stateless composable body. Because it captures nothing, a
 * single INSTANCE is reused wherever it is referenced.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.MapKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class MapIconLambda42 implements kotlin.jvm.functions.Function2 {
    /**
     * One shared instance suffices since there is no per-use state.
     */
    public static final MapIconLambda42 INSTANCE = new MapIconLambda42();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // The emission is skipped only if the low two change bits are 2 and the composer reports
        // skipping.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(239061431, $changed, -1, "com.briteren.app.ui.screens.ComposableSingletons$AppShellKt.lambda-42.<anonymous> (AppShell.kt:140)");
            }
            // The Map vector from Icons.Default is passed with no content description; the rest
            // are constant arguments.
            IconKt.Icon_ww6aTOc(MapKt.getMap(Icons.INSTANCE.getDefault()), null, null, 0L, $composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
