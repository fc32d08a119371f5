/*
 * Function object that re-renders the top status card: when called with a composer, it hands the
 * stored modifier, label and icon resource ids, and click handler to
 * MapScreenComponents.deliveryTopStatusCard.
 */
package app.map;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class MapButtonContent implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    public final int labelRes;
    public final int iconRes;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changedFlags;

    public MapButtonContent(Modifier modifier, int labelRes, int iconRes, kotlin.jvm.functions.Function0 onClick, int changedFlags) {
        this.modifier = modifier;
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        ((Integer) changed).intValue();
        // The incoming changed value is ignored; the stored flags, with bit 0 set and then
        // normalised, are what the card receives.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        MapScreenComponents.deliveryTopStatusCard(this.modifier, this.labelRes, this.iconRes, this.onClick, $composer, $changed);
        return kotlin.Unit.INSTANCE;
    }
}
