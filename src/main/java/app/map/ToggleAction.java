package app.map;

/**
 * value is fixed at construction, so an old instance keeps sending the same result. Build a new
 * one when the state changes. For example, an instance built with true always sends false.
 */
public final class ToggleAction implements F4.a_2 {
    public final int mode;
    public final F4.c_2 callback;
    public final boolean value;

    public ToggleAction(int mode, boolean value, F4.c_2 callback) {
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
        return s4.l_2.a;
    }
}
