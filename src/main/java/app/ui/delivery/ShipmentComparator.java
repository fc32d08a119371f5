/*
 * Orders shipments and province-keyed values with one of four single-key comparisons picked by
 * mode. Ties return 0 and are left to a caller such as ChainedComparator to break.
 */
package app.ui.delivery;

import com.briteren.app.model.Shipment;

import kotlin.comparisons.ComparisonsKt;
import kotlin.Pair;

import java.util.Comparator;

public final class ShipmentComparator implements Comparator {

    public final int mode;

    public ShipmentComparator(final int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(final Object arg0, final Object arg1) {
        switch (this.mode) {
            case 0:
                // Operands are swapped, so newer createdAt sorts first, and with compareValues a
                // null createdAt sorts after non-null ones.
                return ComparisonsKt.compareValues(((Shipment) arg1).getCreatedAt(), ((Shipment) arg0).getCreatedAt());
            case 1:
                // Lower provinceRank sorts first.
                return ComparisonsKt.compareValues(DeliveryShipmentsKt.provinceRank(((ShipmentRow) arg0).getDestinationProvince()), DeliveryShipmentsKt.provinceRank(((ShipmentRow) arg1).getDestinationProvince()));
            case 2:
                return ComparisonsKt.compareValues(((ShipmentRow) arg1).getCreatedAt(), ((ShipmentRow) arg0).getCreatedAt());
            default:
                // The default expects Pair values whose first element is a province name.
                return ComparisonsKt.compareValues(DeliveryShipmentsKt.provinceRank((String) ((Pair) arg0).getFirst()), DeliveryShipmentsKt.provinceRank((String) ((Pair) arg1).getFirst()));
        }
    }
}
