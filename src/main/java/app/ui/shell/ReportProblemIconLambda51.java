/*
 * Composable body that draws the default filled ReportProblem icon. It captures no state, so its
 * single INSTANCE is reused by every reference.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ReportProblemKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class ReportProblemIconLambda51 implements kotlin.jvm.functions.Function2 {
    /**
     * Singleton of this field-less lambda.
     */
    public static final ReportProblemIconLambda51 INSTANCE = new ReportProblemIconLambda51();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // Drawing is skipped only if the low two change bits are 2 and the composer reports
        // skipping.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-544222028, $changed, -1, "com.briteren.app.ui.screens.ComposableSingletons$AppShellKt.lambda-51.<anonymous> (AppShell.kt:151)");
            }
            // ReportProblem vector passed with no content description; the other arguments are
            // fixed flag values.
            IconKt.Icon_ww6aTOc(ReportProblemKt.getReportProblem(Icons.INSTANCE.getDefault()), null, null, 0L, $composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
