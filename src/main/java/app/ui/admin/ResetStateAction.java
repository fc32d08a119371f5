/*
 * Click actions that reset or update a pair of Compose states, with the variant choosing which
 * update runs.
 */
package app.ui.admin;

import androidx.compose.runtime.MutableState;

import com.briteren.app.data.AppSession;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    public final int variant;
    public final MutableState firstState;
    public final MutableState secondState;

    public ResetStateAction(MutableState mutableState, MutableState mutableState2, int i) {
        this.variant = i;
        this.firstState = mutableState;
        this.secondState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.variant;
        switch (i) {
            case 0:
                // Variant 0 clears the first state to null and the second to an empty string.
                this.firstState.setValue(null);
                this.secondState.setValue("");
                return Unit.INSTANCE;
            case 1:
                this.firstState.setValue(null);
                // The session invite is cleared with two nulls between clearing the first state
                // and posting the rejection message to the second.
                AppSession.INSTANCE.setInvite(null, null);
                this.secondState.setValue("Invitación rechazada.");
                return Unit.INSTANCE;
            case 2:
                Boolean bool = Boolean.TRUE;
                this.firstState.setValue(bool);
                MutableState mutableState = this.secondState;
                // After the flag is set, the counter in the second state is incremented, so 3
                // becomes 4; the state must hold a non-null Number.
                mutableState.setValue(Integer.valueOf(((Number) mutableState.getValue()).intValue() + 1));
                return Unit.INSTANCE;
            default:
                // The second state is set to false only while the first is false; the first must
                // hold a non-null Boolean, and a true value leaves both unchanged.
                if (!((Boolean) this.firstState.getValue()).booleanValue()) {
                    Boolean bool2 = Boolean.FALSE;
                    this.secondState.setValue(bool2);
                }
                return Unit.INSTANCE;
        }
    }
}
