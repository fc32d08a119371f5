/*
 * Removes a Firestore listener registration when Compose disposes the effect that returned this
 * object; both switch arms call remove(), so the outcome is the same for every caseIndex.
 */
package app.ui.admin;

import com.google.firebase.firestore.ListenerRegistration;

import androidx.compose.runtime.DisposableEffectResult;

public final class ListenerRemover implements DisposableEffectResult {

    public final ListenerRegistration registration;
    public final int caseIndex;

    public ListenerRemover(ListenerRegistration registration, int value) {
        this.caseIndex = value;
        this.registration = registration;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public void dispose() {
        switch (caseIndex) {
            case 0 -> registration.remove();
            default -> registration.remove();
        }
    }
}
