package app.ui.admin;

import androidx.compose.runtime.DisposableEffectResult;

/**
 * Both cases call remove() on the same registration, so caseIndex does not change what dispose()
 * does.
 */
public final class ListenerRemover implements DisposableEffectResult {

    public final n2.g_2 registration;
    public final int caseIndex;

    public ListenerRemover(n2.g_2 registration, int value) {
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
