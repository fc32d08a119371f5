/*
 * Recomposition callback for one KPI card. It captures the card's icon, colours, texts and
 * modifier, then draws the same card again through MetricKpiCard when the runtime restarts that
 * scope.
 */
package app.ui.supervisor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class IconTextLambda implements kotlin.jvm.functions.Function2 {
    public final ImageVector $icon;
    public final long $iconTint;
    public final long $iconTint$delegate;
    public final String $label;
    public final String $subtitle;
    public final long $titleColor;
    public final Modifier $modifier;
    public final int $$changed;

    public IconTextLambda(ImageVector icon, long iconTint, String label, String subtitle, long titleColor, long iconTintDelegate, Modifier modifier, int changed) {
        this.$icon = icon;
        this.$iconTint = iconTint;
        this.$label = label;
        this.$subtitle = subtitle;
        this.$titleColor = titleColor;
        this.$iconTint$delegate = iconTintDelegate;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The bit or-ed into the captured change flags marks this call as a forced redraw. The
        // second argument is only cast to Integer and its value is not used; the composer comes
        // from the first argument.
        SupervisorMetricsScreenKt.MetricKpiCard(this.$icon, this.$iconTint, this.$label, this.$subtitle, this.$titleColor, this.$iconTint$delegate, this.$modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
