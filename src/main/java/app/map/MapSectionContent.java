/*
 * Function object that re-renders the waiting card by passing its stored modifier, int flags, top
 * and bottom content blocks, and changed flags into MapScreenComponents.deliveryWaitingCard along
 * with the composer it receives.
 */
package app.map;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class MapSectionContent implements kotlin.jvm.functions.Function2 {
    public final Modifier modifier;
    public final int flags;
    public final kotlin.jvm.functions.Function0 topContent;
    public final kotlin.jvm.functions.Function0 bottomContent;
    public final int changedFlags;

    public MapSectionContent(Modifier modifier, int flags, kotlin.jvm.functions.Function0 topContent, kotlin.jvm.functions.Function0 bottomContent, int changedFlags) {
        this.modifier = modifier;
        // Forwarded to the card untouched; it is separate from changedFlags, which alone is
        // adjusted before the call.
        this.flags = flags;
        this.topContent = topContent;
        this.bottomContent = bottomContent;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        ((Integer) changed).intValue();
        // Bit 0 is set on the stored flags before normalising; the second invoke argument is
        // unboxed but does not affect the result.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        MapScreenComponents.deliveryWaitingCard(this.modifier, this.flags, this.topContent, this.bottomContent, $composer, $changed);
        return kotlin.Unit.INSTANCE;
    }
}
