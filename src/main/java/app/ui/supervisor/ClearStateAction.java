/*
 * Clears a captured state when called as a no-argument callback. The constructor's classId picks
 * the value written, and the call always returns Unit.
 */
package app.ui.supervisor;

import androidx.compose.runtime.MutableState;

public final class ClearStateAction implements kotlin.jvm.functions.Function0 {
    public final MutableState $actionState;
    public final int classId;

    public ClearStateAction(MutableState mutableState, int classId) {
        this.classId = classId;
        this.$actionState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Boolean bool = null;
        // classId 0 resets the state to null; every other value sets it to false, so the state
        // reads empty in one case and "no" in the other.
        switch (this.classId) {
            case 0:
                bool = null;
                break;
            default:
                bool = Boolean.FALSE;
                break;
        }
        this.$actionState.setValue(bool);
        return kotlin.Unit.INSTANCE;
    }
}
