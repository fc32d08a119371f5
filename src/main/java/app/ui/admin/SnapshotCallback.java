/*
 * Firestore snapshot listeners that turn each event into a Compose state update, with the variant
 * choosing how. Variant 0 mirrors one document's field map, variants 1 to 3 store a result count,
 * and variant 4 builds a list of security event items from a query. Any other variant hands the
 * event to the current-profile sync routine. Only that last path reads the error argument; the
 * others use the snapshot alone and publish an empty map or zero for a null one, except the list
 * variant, which leaves its state as it was.
 */
package app.ui.admin;

import androidx.compose.runtime.MutableState;

import app.timestamp.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.briteren.app.data.repository.CurrentUserProfileSync;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class SnapshotCallback implements EventListener {
    public final int variant;
    // A MutableState, or the profile update callback for the default variant.
    public final Object target;

    /**
     * Here the variant comes second, after the target.
     */
    public SnapshotCallback(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override // com.google.firebase.firestore.EventListener
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        int i = this.variant;
        switch (i) {
            case 0: {
                MutableState mutableState = (MutableState) this.target;
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
                // Starting from an empty map means a null document, a false b() or a null e() all
                // publish an empty map instead of keeping old data.
                Map map = java.util.Collections.emptyMap();
                if (documentSnapshot != null && documentSnapshot.b()) {
                    Map map2 = documentSnapshot.e();
                    if (map2 != null) {
                        map = map2;
                    }
                }
                mutableState.setValue(map);
                break;
            }
            case 1: {
                MutableState mutableState = (MutableState) this.target;
                QuerySnapshot querySnapshot = (QuerySnapshot) obj;
                // A null snapshot publishes 0; otherwise the size of b.b.a is stored, so three
                // results give 3.
                mutableState.setValue(Integer.valueOf(querySnapshot != null ? querySnapshot.b.b.a.size() : 0));
                break;
            }
            case 2: {
                MutableState mutableState = (MutableState) this.target;
                QuerySnapshot querySnapshot2 = (QuerySnapshot) obj;
                mutableState.setValue(Integer.valueOf(querySnapshot2 != null ? querySnapshot2.b.b.a.size() : 0));
                break;
            }
            case 3: {
                MutableState mutableState = (MutableState) this.target;
                QuerySnapshot querySnapshot3 = (QuerySnapshot) obj;
                mutableState.setValue(Integer.valueOf(querySnapshot3 != null ? querySnapshot3.b.b.a.size() : 0));
                break;
            }
            case 4: {
                MutableState mutableState = (MutableState) this.target;
                QuerySnapshot querySnapshot4 = (QuerySnapshot) obj;
                // A null snapshot leaves the list state untouched, unlike the count variants,
                // which reset to zero.
                if (querySnapshot4 != null) {
                    ArrayList documents = querySnapshot4.e();
                    ArrayList events = new ArrayList();
                    int size = documents.size();
                    for (int index = 0; index < size; index = index + 1) {
                        Object element = documents.get(index);
                        DocumentSnapshot doc = (DocumentSnapshot) element;
                        String type = doc.h("type");
                        SecurityEventItem event;
                        // Documents without a type are skipped.
                        if (type == null) {
                            event = null;
                        } else {
                            // A missing message becomes an empty string, so every kept item has
                            // non-null text.
                            String message = doc.h("message");
                            if (message == null) {
                                message = "";
                            }
                            Timestamp createdAt = doc.i("createdAt");
                            // createdAt is converted to epoch milliseconds, and without it the
                            // item gets the time of this callback; a document with only a type
                            // field yields (type, "", now).
                            long createdAtMillis = createdAt != null ? createdAt.b().getTime() : System.currentTimeMillis();
                            event = new SecurityEventItem(type, message, createdAtMillis);
                        }
                        if (event != null) {
                            events.add(event);
                        }
                    }
                    // The whole list replaces the state value at once, in the order e() returned
                    // the documents.
                    mutableState.setValue(events);
                    break;
                }
                break;
            }
            default:
                Function1 onUpdate = (Function1) this.target;
                // The callback, snapshot and error are passed through unchanged.
                CurrentUserProfileSync.handleSnapshot(onUpdate, (DocumentSnapshot) obj, firebaseFirestoreException);
                break;
        }
    }
}
