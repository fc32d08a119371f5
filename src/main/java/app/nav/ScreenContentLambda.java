/*
 * Recomposition entry for three composables, chosen by id, using five untyped captured values
 * whose meaning depends on the id. Ids 0 and 1 take the identical path into AppNavKt.RoleGuard,
 * and any other id calls MapScreenComponents.deliveryFabRail. Each path ORs bit 0 into the stored
 * changed flags before updateChangedFlags.
 */
package app.nav;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavController;

import java.util.Set;

import app.map.MapScreenComponents;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2<Composer, Integer, Unit> {
    public final int $changed;
    /**
     * Field names do not match their use. For ids 0 and 1, in constructor order, they hold a
     * NavController, a PaddingValues, a route String, a Set and a Function2; otherwise they hold a
     * Modifier and four Function0 callbacks.
     */
    public final Function $onApproveAll;
    public final Object $onParticipantsChange;
    public final Object $route;
    public final Object $roleSwitchTarget;
    public final Object $shipmentsDraftH3;
    public final int id;

    /**
     * i is the changed bitmask and i2 the id; the caller must supply values of the types the
     * chosen id casts to, or invoke throws ClassCastException.
     */
    public ScreenContentLambda(Object route, Object roleSwitchTarget, Object shipmentsDraftH3, Object onParticipantsChange, Function onApproveAll, int i, int i2) {
        this.id = i2;
        this.$route = route;
        this.$roleSwitchTarget = roleSwitchTarget;
        this.$shipmentsDraftH3 = shipmentsDraftH3;
        this.$onParticipantsChange = onParticipantsChange;
        this.$onApproveAll = onApproveAll;
        this.$changed = i;
    }

    @Override
    public final Unit invoke(Composer $composer, Integer $force) {
        int i = this.id;
        if (i == 0) {
            NavController onClickChat = (NavController) this.$route;
            PaddingValues padding = (PaddingValues) this.$roleSwitchTarget;
            String route = (String) this.$shipmentsDraftH3;
            Set mrt = (Set) this.$onParticipantsChange;
            Function2 homeContent = (Function2) this.$onApproveAll;
            // Unboxing here throws NullPointerException on a null Integer before RoleGuard runs.
            $force.intValue();
            // With bit 0 set, the low two bits become 1 or 3 (for example 2 | 1 = 3), so they
            // never equal 2.
            AppNavKt.RoleGuard(onClickChat, padding, route, mrt, homeContent, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        } else if (i == 1) {
            NavController onClickChat2 = (NavController) this.$route;
            PaddingValues padding2 = (PaddingValues) this.$roleSwitchTarget;
            String route2 = (String) this.$shipmentsDraftH3;
            Set mrt2 = (Set) this.$onParticipantsChange;
            Function2 homeContent2 = (Function2) this.$onApproveAll;
            $force.intValue();
            AppNavKt.RoleGuard(onClickChat2, padding2, route2, mrt2, homeContent2, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        } else {
            Modifier deliveryFabRail = (Modifier) this.$route;
            Function0 fabCenterScrim = (Function0) this.$roleSwitchTarget;
            Function0 onChatClick = (Function0) this.$shipmentsDraftH3;
            Function0 onComplaintsClick = (Function0) this.$onParticipantsChange;
            Function0 onProfileClick = (Function0) this.$onApproveAll;
            $force.intValue();
            MapScreenComponents.deliveryFabRail(deliveryFabRail, fabCenterScrim, onChatClick, onComplaintsClick, onProfileClick, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        }
        return Unit.INSTANCE;
    }
}
