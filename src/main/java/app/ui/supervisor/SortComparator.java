/*
 * Comparator whose sort key is chosen by classId.
 */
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
                // The arguments are swapped here, so summaries sort by pending count from largest
                // to smallest. For example, counts 3 and 5 put the 5 first.
                return kotlin.comparisons.ComparisonsKt.compareValues(((ClientByShipmentSummary) obj2).getPendingCount(), ((ClientByShipmentSummary) obj).getPendingCount());
            default:
                // Shipments sort by code in ascending order; compareValues places a null code
                // before any non-null one.
                return kotlin.comparisons.ComparisonsKt.compareValues(((LotClientShipment) obj).getCode(), ((LotClientShipment) obj2).getCode());
        }
    }
}
