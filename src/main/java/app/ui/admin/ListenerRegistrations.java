/*
 * Groups four Firestore listener registrations as the result of a Compose disposable effect, so
 * leaving the composition detaches them together.
 */
package app.ui.admin;

import androidx.compose.runtime.DisposableEffectResult;

import com.google.firebase.firestore.ListenerRegistration;

public final class ListenerRegistrations implements DisposableEffectResult {
    public final ListenerRegistration usersListener;
    public final ListenerRegistration invitesListener;
    public final ListenerRegistration rolesListener;
    public final ListenerRegistration profileListener;

    public ListenerRegistrations(ListenerRegistration listenerRegistration, ListenerRegistration listenerRegistration2, ListenerRegistration listenerRegistration3, ListenerRegistration listenerRegistration4) {
        this.usersListener = listenerRegistration;
        this.invitesListener = listenerRegistration2;
        this.rolesListener = listenerRegistration3;
        this.profileListener = listenerRegistration4;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        this.usersListener.remove();
        this.invitesListener.remove();
        this.rolesListener.remove();
        this.profileListener.remove();
    }
}
