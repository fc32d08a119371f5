/*
 * Writes one value into a single MutableState each time it is invoked; the action number chosen at
 * construction decides what is written. Most actions clear the state to null. Others store a
 * Boolean, the Integer 0 or 1, or the string SHIPMENT or LOT; some flip a Boolean or add one to a
 * number. Each invoke does exactly one write and returns Unit, so one instance can be called any
 * number of times.
 */
package app.ui.admin;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Click handler that writes to a state; the action number picks the value written.
public final class StateUpdateAction implements Function0 {
    public final int action;
    public final MutableState state;

    /**
     * The state comes first and the action number second, the reverse of the field order.
     */
    public StateUpdateAction(MutableState state, int action) {
        this.action = action;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Actions 0 to 10, 13 to 18 and 26 set null; 11, 19 and 22 set false; 12 sets true.
        switch (this.action) {
            case 0:
                this.state.setValue(null);
                break;
            case 1:
                this.state.setValue(null);
                break;
            case 2:
                this.state.setValue(null);
                break;
            case 3:
                this.state.setValue(null);
                break;
            case 4:
                this.state.setValue(null);
                break;
            case 5:
                this.state.setValue(null);
                break;
            case 6:
                this.state.setValue(null);
                break;
            case 7:
                this.state.setValue(null);
                break;
            case 8:
                this.state.setValue(null);
                break;
            case 9:
                this.state.setValue(null);
                break;
            case 10:
                this.state.setValue(null);
                break;
            case 11:
                this.state.setValue(Boolean.FALSE);
                break;
            case 12:
                this.state.setValue(Boolean.TRUE);
                break;
            case 13:
                this.state.setValue(null);
                break;
            case 14:
                this.state.setValue(null);
                break;
            case 15:
                this.state.setValue(null);
                break;
            case 16:
                this.state.setValue(null);
                break;
            case 17:
                this.state.setValue(null);
                break;
            case 18:
                this.state.setValue(null);
                break;
            case 19:
                this.state.setValue(Boolean.FALSE);
                break;
            case 20:
                // Cases 20 and 21 store the boxed Integers 0 and 1.
                this.state.setValue(0);
                break;
            case 21:
                this.state.setValue(1);
                break;
            case 22:
                this.state.setValue(Boolean.FALSE);
                break;
            case 23:
                MutableState mutableState = this.state;
                // Cases 23 to 25 flip the stored Boolean, so true becomes false and false becomes
                // true. A null or non-Boolean value throws here.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                break;
            case 24:
                MutableState mutableState2 = this.state;
                mutableState2.setValue(Boolean.valueOf(!((Boolean) mutableState2.getValue()).booleanValue()));
                break;
            case 25:
                MutableState mutableState3 = this.state;
                mutableState3.setValue(Boolean.valueOf(!((Boolean) mutableState3.getValue()).booleanValue()));
                break;
            case 26:
                this.state.setValue(null);
                break;
            case 27:
                this.state.setValue("SHIPMENT");
                break;
            case 28:
                this.state.setValue("LOT");
                break;
            default:
                MutableState mutableState4 = this.state;
                // Any action from 29 up, or below 0, increments the stored number; for example, 4
                // becomes 5. The value is read through Number.intValue, so the result is always an
                // Integer, and Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
                mutableState4.setValue(Integer.valueOf(((Number) mutableState4.getValue()).intValue() + 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
