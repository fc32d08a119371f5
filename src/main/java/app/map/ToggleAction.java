/*
 * Click handler that flips a stored boolean and reports the flipped value to a callback; the mode
 * integer only selects a switch branch.
 */
package app.map;

public final class ToggleAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final kotlin.jvm.functions.Function1 callback;
    public final boolean value;

    /**
     * The constructor takes value before callback, while the fields declare callback first;
     * callers must follow the constructor order.
     */
    public ToggleAction(int mode, boolean value, kotlin.jvm.functions.Function1 callback) {
        this.mode = mode;
        this.callback = callback;
        this.value = value;
    }

    // Every mode passes the inverted value to the callback.
    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                {
                    // For example, a stored value of true means the callback receives
                    // Boolean.FALSE; the stored value is never changed, so repeated clicks send
                    // the same result.
                    Boolean toggled = !this.value;
                    this.callback.invoke(toggled);
                    break;
                }
            case 1:
                {
                    Boolean toggled = !this.value;
                    this.callback.invoke(toggled);
                    break;
                }
            default:
                {
                    Boolean toggled = !this.value;
                    this.callback.invoke(toggled);
                    break;
                }
        }
        return kotlin.Unit.INSTANCE;
    }
}
