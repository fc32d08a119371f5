/*
 * Composable content that shows a lot summary's status as a small label. It uses the theme's
 * labelSmall text style and onPrimary colour, with 10 and 4 dp of padding.
 */
package app.ui.supervisor;

import app.compose.PaddingKt;
import androidx.compose.material3.MaterialTheme;
import app.compose.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import app.compose.Dp;

public final class SupervisorLabel implements kotlin.jvm.functions.Function2 {
    public final LotSummary $item;

    public SupervisorLabel(LotSummary lotSummary) {
        this.$item = lotSummary;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // When the low change bits equal 2 and the composer allows skipping, the label is left as
        // already drawn and the body is skipped.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return unit;
        }
        // Trace events are written only while a trace is running, so normal drawing does not pay
        // for them.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-967669819, changed, -1, "com.example.app.ui.supervisor.SupervisorHome.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SupervisorHome.kt:139)");
        }
        // The status text is read again on every run of the body, so a changed status shows at the
        // next recomposition.
        String status = this.$item.getStatus();
        MaterialTheme theme = MaterialTheme.INSTANCE;
        int stable = MaterialTheme.$stable;
        TextStyle labelSmall = theme.getTypography(composer, stable).getLabelSmall();
        long onPrimary = Dp.onPrimary(theme.getColorScheme(composer, stable));
        // Apart from the text, padding, colour and style, every argument is left at its default
        // value.
        TextKt.Text__4IGK_g(status, PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(10), Dp.constructor_impl(4)), onPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 48, 0, 65528);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return unit;
    }
}
