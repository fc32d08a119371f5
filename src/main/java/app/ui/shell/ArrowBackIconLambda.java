/*
 * Draws the auto-mirrored back-arrow icon labelled "Atrás" as a composable body that takes no
 * captured values. Callers share one INSTANCE instead of building a new object each time.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ArrowBackIconLambda implements Function2 {

    /**
     * The class has no fields, so one shared instance is enough.
     */
    public static final ArrowBackIconLambda INSTANCE = new ArrowBackIconLambda();

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int intValue = ((Number) changedObject).intValue();
        // Changed flags whose low two bits are 2 (say 2 & 3 = 2) mean nothing changed, so if the
        // composer is skipping, the draw is skipped.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1024390939, intValue, -1, "com.briteren.app.ui.screens.ComposableSingletons$AppShellKt.lambda-57.<anonymous> (AppShell.kt:223)");
            }
            // The auto-mirrored set is used, so the arrow can flip in right-to-left layouts.
            IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), "Atrás", null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
