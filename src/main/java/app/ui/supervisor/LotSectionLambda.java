package app.ui.supervisor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class LotSectionLambda implements F4.e_2 {
    public final boolean $enableAuth;
    public final ShipmentRow $lot;
    public final F4.c_2 $onOpenLot;
    public final int $$changed;

    public LotSectionLambda(ShipmentRow shipmentRow, boolean enableAuth, F4.c_2 onOpenLot, int changed) {
        this.$lot = shipmentRow;
        this.$enableAuth = enableAuth;
        this.$onOpenLot = onOpenLot;
        this.$$changed = changed;
    }

    @Override // F4.e_2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Redraws the shipment status row with the captured lot, flag and click handler. OR-ing 1
        // forces the call to run instead of skipping.
        SupervisorLotScreenKt.shipmentStatusRow(this.$lot, this.$enableAuth, this.$onOpenLot, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return s4.l_2.a;
    }
}
