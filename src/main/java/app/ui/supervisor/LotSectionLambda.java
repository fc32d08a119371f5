/*
 * Recomposition callback for one shipment status row. It captures the row, the enableAuth flag and
 * the open-lot handler, and draws the row again through shipmentStatusRow when the runtime
 * restarts that scope.
 */
package app.ui.supervisor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class LotSectionLambda implements kotlin.jvm.functions.Function2 {
    public final boolean $enableAuth;
    public final ShipmentRow $lot;
    public final kotlin.jvm.functions.Function1 $onOpenLot;
    public final int $$changed;

    public LotSectionLambda(ShipmentRow shipmentRow, boolean enableAuth, kotlin.jvm.functions.Function1 onOpenLot, int changed) {
        this.$lot = shipmentRow;
        this.$enableAuth = enableAuth;
        this.$onOpenLot = onOpenLot;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // The bit or-ed into the captured change flags forces a redraw. The composer is the first
        // argument; the second is read and then ignored.
        SupervisorLotScreenKt.shipmentStatusRow(this.$lot, this.$enableAuth, this.$onOpenLot, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
