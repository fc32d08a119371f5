/*
 * Stateless composable body that renders the default filled ReportProblem icon. One shared
 * INSTANCE covers all uses because the class holds nothing.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ReportProblemKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class ReportProblemIconLambda43 implements kotlin.jvm.functions.Function2 {
    /**
     * Shared instance; there are no fields to vary.
     */
    public static final ReportProblemIconLambda43 INSTANCE = new ReportProblemIconLambda43();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // Skips only when the low two change bits equal 2 and the composer says skipping is
        // allowed; any other case renders.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1184707183, $changed, -1, "com.briteren.app.ui.screens.ComposableSingletons$AppShellKt.lambda-43.<anonymous> (AppShell.kt:141)");
            }
            // Only the ReportProblem vector varies; the null description and the remaining
            // constants match the other icon bodies.
            IconKt.Icon_ww6aTOc(ReportProblemKt.getReportProblem(Icons.INSTANCE.getDefault()), null, null, 0L, $composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
