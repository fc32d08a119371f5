/*
 * Orders rows and documents by running a primary comparison and, when it ties, a fixed secondary
 * one, with the kind of comparison picked by an integer mode. Modes 0 to 3 call a delegate
 * comparator and break ties on a field of the row type that delegate handles. Mode 4 orders by a
 * Ranker's rank, and any other mode walks a list of order-by items over Document keys and fields.
 * Only the list constructor checks its input; the two-argument constructor relies on the caller
 * pairing each mode with a delegate of the matching type, or compare fails with a
 * ClassCastException.
 */
package app.ui.delivery;

import app.map.TripRow;
import app.map.TripStatusComparator;
import app.ui.supervisor.ClientByShipmentSummary;
import app.ui.supervisor.SortComparator;

import shared.FieldValue;
import shared.UiSupport;
import ranking.Ranker;
import util.Preconditions;
import sorting.Directions;
import query.OrderByItem;
import model.Document;
import model.FieldPath;
import model.ValueComparator;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class ChainedComparator implements Comparator {

    /**
     * Selects the branch in compare. Values 0 to 4 have their own cases, and every other value,
     * including the 5 set by the list constructor, uses the order-by walk.
     */
    public final int mode;
    public final Object delegate;

    public ChainedComparator(final Object delegate, final int mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    /**
     * Builds the order-by mode and rejects a list with no item on the document key with
     * IllegalArgumentException; an empty list fails the same way.
     */
    public ChainedComparator(final List orderBy) {
        this.mode = 5;
        // At least one ordering has to be on the document key
        boolean hasKeyOrdering = false;
        Iterator iterator = orderBy.iterator();
        while (iterator.hasNext()) {
            OrderByItem orderByItem = (OrderByItem) iterator.next();
            // Once a key item is seen, the short-circuit keeps the flag true without testing later
            // items.
            hasKeyOrdering = hasKeyOrdering || orderByItem.field.equals(FieldPath.DOCUMENT_KEY);
        }
        if (!hasKeyOrdering) {
            throw new IllegalArgumentException("QueryComparator needs to have a key ordering");
        }
        this.delegate = orderBy;
    }

    @Override
    public final int compare(final Object arg0, final Object arg1) {
        switch (this.mode) {
            case 0: {
                int result = ((ShipmentComparator) this.delegate).compare(arg0, arg1);
                // Ties from the ShipmentComparator fall back to destination province in ascending
                // order.
                return result == 0 ? UiSupport.compareValues(((ShipmentRow) arg0).destinationProvince, ((ShipmentRow) arg1).destinationProvince) : result;
            }
            case 1: {
                int result = ((ChainedComparator) this.delegate).compare(arg0, arg1);
                // Arguments are swapped here, so ties on the inner chain put the newer createdAt
                // first: 200 sorts before 100.
                return result == 0 ? UiSupport.compareValues(Long.valueOf(((ShipmentRow) arg1).createdAt), Long.valueOf(((ShipmentRow) arg0).createdAt)) : result;
            }
            case 2: {
                int result = ((TripStatusComparator) this.delegate).compare(arg0, arg1);
                // Trips with equal status are ordered by code.
                return result == 0 ? UiSupport.compareValues(((TripRow) arg0).code, ((TripRow) arg1).code) : result;
            }
            case 3: {
                int result = ((SortComparator) this.delegate).compare(arg0, arg1);
                // Summaries that tie on the delegate's sort are ordered by name.
                return result == 0 ? UiSupport.compareValues(((ClientByShipmentSummary) arg0).name, ((ClientByShipmentSummary) arg1).name) : result;
            }
            case 4: {
                Ranker ranker = (Ranker) this.delegate;
                // Lower rank sorts first: ranks 1 and 3 give -2. Equal ranks compare runtime class
                // names, so two objects of the same class stay tied.
                int iRank = ranker.rank(arg0) - ranker.rank(arg1);
                return iRank == 0 ? arg0.getClass().getName().compareTo(arg1.getClass().getName()) : iRank;
            }
            default: {
                Document document = (Document) arg0;
                Document document2 = (Document) arg1;
                Iterator it2 = ((List) this.delegate).iterator();
                while (it2.hasNext()) {
                    OrderByItem orderByItem = (OrderByItem) it2.next();
                    int direction = orderByItem.direction;
                    FieldPath field = orderByItem.field;
                    int result;
                    // The key is read from the document itself rather than from the fields map.
                    if (field.equals(FieldPath.DOCUMENT_KEY)) {
                        // Directions.sign turns the item's direction into a multiplier applied to
                        // the comparison result.
                        int sign = Directions.sign(direction);
                        result = document.key.compareTo(document2.key) * sign;
                    } else {
                        FieldValue fieldValue = document.fields.get(field);
                        FieldValue fieldValue2 = document2.fields.get(field);
                        // Both documents must hold the field; a missing value fails this check
                        // instead of being ordered as smallest.
                        Preconditions.check(fieldValue != null && fieldValue2 != null, "Trying to compare documents on fields that don't exist.");
                        int sign = Directions.sign(direction);
                        result = ValueComparator.compare(fieldValue, fieldValue2) * sign;
                    }
                    // The first non-zero item decides. With [status ascending, key ascending], two
                    // documents with equal status are separated by their keys.
                    if (result != 0) {
                        return result;
                    }
                }
                // Zero only when every item, the key item included, ties.
                return 0;
            }
        }
    }
}
