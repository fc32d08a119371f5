package ui.auth;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PickImageAction implements Function0 {
    public final int variant;
    public final androidx.activity.result.ActivityResultLauncher launcher;
    public final MutableState flagState;
    public final MutableState statusState;
    public final MutableState errorState;
    public final MutableState resultState;
    public final MutableState loadingState;

    public PickImageAction(androidx.activity.result.ActivityResultLauncher picker, MutableState flag, MutableState status, MutableState error, MutableState result, MutableState loading, int i) {
        this.variant = i;
        this.launcher = picker;
        this.flagState = flag;
        this.statusState = status;
        this.errorState = error;
        this.resultState = result;
        this.loadingState = loading;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The launch comes first and the resets follow in the same call, so they finish
                // before any pick result is delivered. Status becomes PENDING, error and result
                // are cleared, and flag and loading are passed false.
                this.launcher.launch("image/*");
                LoginFlowHelper.setFlag(this.flagState, false);
                this.statusState.setValue("PENDING");
                this.errorState.setValue(null);
                this.resultState.setValue(null);
                LoginFlowHelper.setToggle(this.loadingState, false);
                break;
            default:
                this.launcher.launch("image/*");
                LoginFlowHelper.setFlag(this.flagState, false);
                this.statusState.setValue("PENDING");
                this.errorState.setValue(null);
                this.resultState.setValue(null);
                LoginFlowHelper.setToggle(this.loadingState, false);
                break;
        }
        return Unit.INSTANCE;
    }
}
