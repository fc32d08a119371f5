package app.ui.admin;

import androidx.compose.runtime.DisposableEffectResult;

import com.briteren.app.data.AppSession;
import com.briteren.app.model.UserProfile;
import com.briteren.app.model.UserStatus;


/**
 * Cleanup run when a composition effect leaves. kind picks what is undone and fixes the types that
 * first and second must hold.
 */
public final class SessionDisposableEffect implements DisposableEffectResult {
    public final int kind;
    public final Object first;
    public final Object second;

    public SessionDisposableEffect(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        switch (this.kind) {
            case 0:
                // Leave preview mode and restore the saved user and status.
                AppSession appSession = AppSession.INSTANCE;
                appSession.getPreviewMode().setValue(Boolean.FALSE);
                appSession.getPreviewRole().setValue(null);
                appSession.setUser((UserProfile) this.first);
                appSession.setUserStatus((UserStatus) this.second);
                return;
            // Any kind other than 0 expects first to be a LifecycleOwner and second a
            // LifecycleObserver. Other types throw ClassCastException on dispose.
            default:
                ((androidx.lifecycle.LifecycleOwner) this.first).getLifecycle().removeObserver((androidx.lifecycle.LifecycleObserver) this.second);
                return;
        }
    }
}
