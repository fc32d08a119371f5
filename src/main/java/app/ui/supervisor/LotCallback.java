/*
 * Listens to a Firestore lot query and copies the first returned document's id and status into
 * states. On an error it writes the error's message, or a fixed fallback text, into the error
 * state and changes nothing else.
 */
package app.ui.supervisor;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import androidx.compose.runtime.MutableState;

public final class LotCallback implements EventListener<QuerySnapshot> {
    public final MutableState $errorState;
    public final MutableState $lotIdState;
    public final MutableState $lotStatusState;

    /**
     * The arguments are stored as error, lot id and status states, in that order.
     */
    public LotCallback(MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.$lotIdState = mutableState2;
        this.$lotStatusState = mutableState3;
        this.$errorState = mutableState;
    }

    @Override // com.google.firebase.firestore.EventListener
    public final void onEvent(QuerySnapshot obj, FirebaseFirestoreException firestoreError) {
        DocumentSnapshot document;
        String message;
        QuerySnapshot querySnapshot = (QuerySnapshot) obj;
        // A message is written only on failure; a later successful snapshot does not clear it.
        if (firestoreError != null) {
            message = firestoreError.getMessage();
            if (message == null) {
                message = "Error cargando lote";
            }
            this.$errorState.setValue(message);
            return;
        }
        MutableState mutableState = this.$lotIdState;
        if (querySnapshot != null) {
            document = (DocumentSnapshot) kotlin.collections.CollectionsKt.firstOrNull(querySnapshot.getDocuments());
        } else {
            document = null;
        }
        // When the snapshot is null or has no documents, both states keep their earlier values.
        // Otherwise a document with no status field is reported as OPEN.
        if (document != null) {
            mutableState.setValue(document.getId());
            message = document.getString("status");
            if (message == null) {
                message = "OPEN";
            }
            this.$lotStatusState.setValue(message);
        }
    }
}
