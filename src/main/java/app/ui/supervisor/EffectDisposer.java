/*
 * Returned from a disposable effect; its dispose does nothing, whatever kind it is given.
 */
package app.ui.supervisor;

import androidx.compose.runtime.DisposableEffectResult;

public final class EffectDisposer implements DisposableEffectResult {
    /**
     * Set by the constructor and read by dispose, but no value changes what happens.
     */
    public final int classId;

    public EffectDisposer(int classId) {
        this.classId = classId;
    }

    private final void emptyDispose() {}

    private final void emptyCleanup() {}

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        // No kind has anything to release.
        int kind = this.classId;
    }
}
