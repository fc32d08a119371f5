/*
 * Draws the filled report-problem icon with no content description as a composable body that takes
 * no captured values. The one shared INSTANCE can be handed to any slot that wants this icon.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ReportProblemKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AlertIconLambda implements Function2 {

    /**
     * The class has no fields, so every caller can share this single instance.
     */
    public static final AlertIconLambda INSTANCE = new AlertIconLambda();

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int intValue = ((Number) changedObject).intValue();
        // When the low two bits of the changed flags equal 2 (for example 6 & 3 = 2) and the
        // composer is skipping, the icon is not redrawn and the group is jumped over.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(723439148, intValue, -1, "com.briteren.app.ui.screens.ComposableSingletons$AppShellKt.lambda-12.<anonymous> (AppShell.kt:106)");
            }
            // The icon is passed with a null description.
            IconKt.Icon_ww6aTOc(ReportProblemKt.getReportProblem(Icons.INSTANCE.getDefault()), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
