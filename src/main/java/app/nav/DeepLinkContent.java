/*
 * Recomposition entry that calls AppNav again with the deep link, event count and changed flags
 * captured at construction.
 */
package app.nav;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DeepLinkContent implements Function2<Composer, Integer, Unit> {
    public final Uri $deepLink;
    public final int $deepLinkEventCount;
    public final int $$changed;

    public DeepLinkContent(Uri $deepLink, int i, int i$changed) {
        this.$deepLink = $deepLink;
        this.$deepLinkEventCount = i;
        this.$$changed = i$changed;
    }

    @Override
    public final Unit invoke(Composer $composer, Integer changed) {
        // Unboxing throws NullPointerException on a null Integer. Bit 0 is ORed into the stored
        // flags, so their low two bits cannot equal 2 (for example 2 | 1 = 3), and a skip check
        // like those in this package will not skip.
        changed.intValue();
        AppNavKt.AppNav(this.$deepLink, this.$deepLinkEventCount, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
