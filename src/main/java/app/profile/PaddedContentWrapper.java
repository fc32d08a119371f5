/*
 * Function of a Composer and an int that calls ProfileScreenKt.ProfileScreen again with the
 * padding, flag, content and default mask it captured.
 */
package app.profile;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PaddedContentWrapper implements Function2 {
    public final PaddingValues $padding;
    public final Function0 $content;
    public final boolean bypassPermissions;
    public final int $$changed;
    public final int $$default;

    public PaddedContentWrapper(PaddingValues paddingValues, boolean bypassPermissions, Function0 content, int changed, int defaults) {
        this.$padding = paddingValues;
        this.bypassPermissions = bypassPermissions;
        this.$content = content;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is ORed into the captured changed mask, and updateChangedFlags normalizes the
        // result before the call. The default mask is passed through as captured.
        ProfileScreenKt.ProfileScreen(this.$padding, this.bypassPermissions, this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
