/*
 * Function object that redraws one labelled toggle row by passing its stored text, checked state,
 * click handler and modifier back into MapScreenComponents.layerToggle with the composer it is
 * given.
 */
package app.map;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class LabeledItemContent implements kotlin.jvm.functions.Function2 {
    public final String text;
    public final boolean checked;
    public final kotlin.jvm.functions.Function0 onToggle;
    public final Modifier modifier;
    public final int changedFlags;

    public LabeledItemContent(String text, boolean checked, kotlin.jvm.functions.Function0 onToggle, Modifier modifier, int changedFlags) {
        this.text = text;
        this.checked = checked;
        this.onToggle = onToggle;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second argument must be an Integer or the unboxing cast throws; its value is
        // otherwise unused, and the stored flags are what get forwarded.
        Composer $composer = (Composer) composer;
        ((Integer) changed).intValue();
        // The lowest bit is set on the stored flags before updateChangedFlags normalises them. For
        // example, stored 6 becomes 7 before normalising.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        MapScreenComponents.layerToggle(this.text, this.checked, this.onToggle, this.modifier, $composer, $changed);
        return kotlin.Unit.INSTANCE;
    }
}
