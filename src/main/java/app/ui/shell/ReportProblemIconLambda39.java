/*
 * Composable body that draws the default filled ReportProblem icon. It captures nothing, so a
 * single shared INSTANCE is used wherever this content appears.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ReportProblemKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class ReportProblemIconLambda39 implements kotlin.jvm.functions.Function2 {
    /**
     * One shared object suffices for this field-less class.
     */
    public static final ReportProblemIconLambda39 INSTANCE = new ReportProblemIconLambda39();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // Emission is skipped only if the low two change bits equal 2 and the composer reports
        // skipping; otherwise the icon is drawn.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1541404582, $changed, -1, "com.briteren.app.ui.screens.ComposableSingletons$AppShellKt.lambda-39.<anonymous> (AppShell.kt:137)");
            }
            // ReportProblem vector, no content description, and constant trailing arguments.
            IconKt.Icon_ww6aTOc(ReportProblemKt.getReportProblem(Icons.INSTANCE.getDefault()), null, null, 0L, $composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
