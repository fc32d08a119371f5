/*
 * Draws the filled menu icon labelled "Abrir menú" as a composable body that takes no captured
 * values. Every caller shares the one INSTANCE.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.MenuKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MenuIconLambda implements Function2 {

    /**
     * The class has no fields, so one instance can be reused everywhere.
     */
    public static final MenuIconLambda INSTANCE = new MenuIconLambda();

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int intValue = ((Number) changedObject).intValue();
        // When the changed flags' low two bits are 2 (for example 6 & 3 = 2) and the composer is
        // skipping, the icon keeps its previous output.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1475355146, intValue, -1, "com.briteren.app.ui.screens.ComposableSingletons$AppShellKt.lambda-56.<anonymous> (AppShell.kt:209)");
            }
            // The icon is drawn with "Abrir menú" as its content description.
            IconKt.Icon_ww6aTOc(MenuKt.getMenu(Icons.INSTANCE.getDefault()), "Abrir menú", null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
