package app.ui.supervisor;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int classId;

    public SortComparator(int classId) {
        this.classId = classId;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                // Kind 0 passes the second item first, which reverses the order by pendingCount.
                // Other kinds compare shipment codes in argument order.
                return kotlin.comparisons.ComparisonsKt.compareValues(((ClientByShipmentSummary) obj2).pendingCount, ((ClientByShipmentSummary) obj).pendingCount);
            default:
                return kotlin.comparisons.ComparisonsKt.compareValues(((LotClientShipment) obj).code, ((LotClientShipment) obj2).code);
        }
    }
}
