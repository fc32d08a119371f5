/*
 * Draws the filled map icon, with no content description, as a composable body that takes no
 * captured values. One shared INSTANCE serves every caller.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.MapKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MapIconLambda implements Function2 {

    /**
     * The class has no fields, so sharing this instance is enough.
     */
    public static final MapIconLambda INSTANCE = new MapIconLambda();

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int intValue = ((Number) changedObject).intValue();
        // Skips the draw when the changed flags' low two bits equal 2 (for example 2 & 3 = 2) and
        // the composer is skipping.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1356705584, intValue, -1, "com.briteren.app.ui.screens.ComposableSingletons$AppShellKt.lambda-52.<anonymous> (AppShell.kt:152)");
            }
            // The description is null, so the icon gets no label of its own.
            IconKt.Icon_ww6aTOc(MapKt.getMap(Icons.INSTANCE.getDefault()), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
