/*
 * Listens to a Firestore payments query and publishes three figures from each snapshot: the
 * document count, a UYU total and a USD total. On an error it writes the error's message, or a
 * fixed fallback text, into the error state and leaves the figures as they were.
 */
package app.ui.supervisor;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import androidx.compose.runtime.MutableState;

import java.util.Iterator;
import java.util.List;

public final class PaymentsCallback implements EventListener<QuerySnapshot> {
    public final MutableState $countState;
    public final MutableState $errorState;
    public final MutableState $totalUsdState;
    public final MutableState $totalUyuState;

    /**
     * The arguments are stored as error, count, UYU total and USD total states, in that order.
     */
    public PaymentsCallback(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.$errorState = mutableState;
        this.$countState = mutableState2;
        this.$totalUyuState = mutableState3;
        this.$totalUsdState = mutableState4;
    }

    @Override // com.google.firebase.firestore.EventListener
    public final void onEvent(QuerySnapshot obj, FirebaseFirestoreException firestoreError) {
        QuerySnapshot querySnapshot = (QuerySnapshot) obj;
        // An earlier error message is not cleared by a later successful snapshot.
        if (firestoreError != null) {
            String message = firestoreError.getMessage();
            if (message == null) {
                message = "Error cargando pagos";
            }
            this.$errorState.setValue(message);
            return;
        }
        List list;
        if (querySnapshot != null) {
            list = querySnapshot.getDocuments();
        } else {
            list = java.util.Collections.emptyList();
        }
        // A null snapshot counts as an empty list, so count and both totals become 0.
        this.$countState.setValue(Integer.valueOf(list.size()));
        Iterator it = list.iterator();
        double uyu = 0.0;
        double usd = 0.0;
        while (it.hasNext()) {
            DocumentSnapshot document = (DocumentSnapshot) it.next();
            Double amount = document.getDouble("amount");
            double value;
            // A document with no amount adds 0 but still counts toward the count.
            if (amount != null) {
                value = amount;
            } else {
                value = 0.0;
            }
            String currency = document.getString("currency");
            if (currency == null) {
                currency = "UYU";
            }
            // Only the exact string USD goes to the USD total; a missing currency or any other
            // code goes to UYU. For example, documents worth 100 USD, 50 with no currency and 20
            // EUR give a count of 3, a USD total of 100 and a UYU total of 70.
            if (currency.equals("USD")) {
                usd += value;
                continue;
            }
            uyu += value;
        }
        // The totals are written after the loop, once the count is already set, so both hold the
        // sums from this snapshot alone.
        this.$totalUyuState.setValue(Double.valueOf(uyu));
        this.$totalUsdState.setValue(Double.valueOf(usd));
    }
}
