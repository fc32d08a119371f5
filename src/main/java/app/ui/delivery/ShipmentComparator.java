package app.ui.delivery;

import com.briteren.app.model.Shipment;

import shared.UiSupport;
import core.Pair;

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
                // Arguments are swapped so newer createdAt values sort first.
                return UiSupport.compareValues(((Shipment) arg1).getCreatedAt(), ((Shipment) arg0).getCreatedAt());
            case 1:
                // Ascending by province rank; equal ranks tie here.
                return UiSupport.compareValues(DeliveryShipmentsKt.provinceRank(((ShipmentRow) arg0).destinationProvince), DeliveryShipmentsKt.provinceRank(((ShipmentRow) arg1).destinationProvince));
            case 2:
                // Newest first, as in mode 0.
                return UiSupport.compareValues(((ShipmentRow) arg1).createdAt, ((ShipmentRow) arg0).createdAt);
            default:
                // Pairs use the province name in first and follow the same rank order.
                return UiSupport.compareValues(DeliveryShipmentsKt.provinceRank((String) ((Pair) arg0).first), DeliveryShipmentsKt.provinceRank((String) ((Pair) arg1).first));
        }
    }
}
