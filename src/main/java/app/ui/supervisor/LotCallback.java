package app.ui.supervisor;

import androidx.compose.runtime.MutableState;

public final class LotCallback implements n2.j_2 {
    public final MutableState $errorState;
    public final MutableState $lotIdState;
    public final MutableState $lotStatusState;

    public LotCallback(MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.$lotIdState = mutableState2;
        this.$lotStatusState = mutableState3;
        this.$errorState = mutableState;
    }

    @Override // n2.j_2
    public final void a(Object obj, n2.r firestoreError) {
        n2.i_2 document;
        String message;
        n2.A_2 querySnapshot = (n2.A_2) obj;
        // On an error, only the message is written. The lot id and status keep their old values.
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
            // Only the first document of the snapshot is read, and any further lots are ignored.
            document = (n2.i_2) kotlin.collections.CollectionsKt.firstOrNull(querySnapshot.e());
        } else {
            document = null;
        }
        // If there is no document, neither the id nor the status is written, so earlier values
        // remain on screen.
        if (document != null) {
            mutableState.setValue(document.g());
            message = document.h("status");
            // A lot with no status field is shown as OPEN.
            if (message == null) {
                message = "OPEN";
            }
            this.$lotStatusState.setValue(message);
        }
    }
}
