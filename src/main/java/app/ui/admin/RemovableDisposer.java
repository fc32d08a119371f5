/*
 * Lets a Compose DisposableEffect detach a Firestore listener: dispose removes the stored
 * ListenerRegistration once the effect leaves composition or restarts.
 */
package app.ui.admin;

import com.google.firebase.firestore.ListenerRegistration;

import androidx.compose.runtime.DisposableEffectResult;

public final class RemovableDisposer implements DisposableEffectResult {
    public final int kind;
    public final ListenerRegistration registration;

    public RemovableDisposer(ListenerRegistration listenerRegistration, int i) {
        this.kind = i;
        this.registration = listenerRegistration;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        // All three branches perform the same removal, so kind has no effect on what dispose does.
        switch (this.kind) {
            case 0:
                this.registration.remove();
                return;
            case 1:
                this.registration.remove();
                return;
            default:
                this.registration.remove();
                return;
        }
    }
}
