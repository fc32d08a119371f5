/*
 * Draws the default filled ReportProblem icon as a stateless composable body. With no captured
 * values, its one INSTANCE serves every caller.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ReportProblemKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class ReportProblemIconLambda41 implements kotlin.jvm.functions.Function2 {
    /**
     * Singleton, since there is no per-use state.
     */
    public static final ReportProblemIconLambda41 INSTANCE = new ReportProblemIconLambda41();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // The redraw is skipped only when the low two change bits are 2 and the composer allows
        // skipping.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1923282771, $changed, -1, "com.briteren.app.ui.screens.ComposableSingletons$AppShellKt.lambda-41.<anonymous> (AppShell.kt:139)");
            }
            // Passes the ReportProblem vector from Icons.Default with a null description and fixed
            // flag values.
            IconKt.Icon_ww6aTOc(ReportProblemKt.getReportProblem(Icons.INSTANCE.getDefault()), null, null, 0L, $composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
