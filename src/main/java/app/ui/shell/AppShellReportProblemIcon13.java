/*
 * Draws the filled ReportProblem icon as a stateless composable block.
 * AppShellLambdas.appShellLambda13 wraps its single INSTANCE under key -316852691, the same key
 * its trace uses, and the typed invoke either emits the icon or skips its group.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ReportProblemKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class AppShellReportProblemIcon13 implements kotlin.jvm.functions.Function2 {
    public static final AppShellReportProblemIcon13 INSTANCE = new AppShellReportProblemIcon13();

    @Override
    public Object invoke(Object p0, Object p1) {
        // Bridges the generic Function2 call. A second argument that is null or not a Number makes
        // the cast or the unboxing throw.
        return invoke((Composer) p0, ((Number) p1).intValue());
    }

    private Object invoke(Composer composer, int changed) {
        // Only draw when something changed or the composer cannot skip this group.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-316852691, changed, -1, "com.example.app.ui.screens.ComposableSingletons$AppShellKt.lambda-13.<anonymous> (AppShell.kt:107)");
            }
            IconKt.Icon_ww6aTOc(ReportProblemKt.getReportProblem(Icons.INSTANCE.getDefault()), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Example: changed = 2 with a skipping composer lands here. changed = 1 draws, because
            // 1 & 3 = 1.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
