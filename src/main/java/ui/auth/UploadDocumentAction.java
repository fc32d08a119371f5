/*
 * Starts a capture for one document side or a selfie, then resets the upload states. The variant
 * only picks the tag passed to LoginFlowHelper.launchCamera: 0 gives doc_front, 1 gives doc_back
 * and any other value gives selfie. The resets that follow are identical in every branch.
 */
package ui.auth;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UploadDocumentAction implements Function0 {
    public final int variant;
    public final Context context;
    public final androidx.activity.result.ActivityResultLauncher cameraLauncher;
    public final androidx.activity.result.ActivityResultLauncher pickerLauncher;
    public final MutableState frontState;
    public final MutableState backState;
    public final MutableState selfieState;
    public final MutableState statusState;
    public final MutableState frontUrlState;
    public final MutableState backUrlState;
    public final MutableState selfieUrlState;

    /**
     * States are matched purely by position. The parameter named flag is stored as frontState,
     * trigger as backState and so on, so callers must follow the field order, not the parameter
     * names.
     */
    public UploadDocumentAction(Context context, androidx.activity.result.ActivityResultLauncher callback, androidx.activity.result.ActivityResultLauncher callback2, MutableState flag, MutableState trigger, MutableState callback3, MutableState error, MutableState flag2, MutableState result, MutableState loading, int i) {
        this.variant = i;
        this.context = context;
        this.cameraLauncher = callback;
        this.pickerLauncher = callback2;
        this.frontState = flag;
        this.backState = trigger;
        this.selfieState = callback3;
        this.statusState = error;
        this.frontUrlState = flag2;
        this.backUrlState = result;
        this.selfieUrlState = loading;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // launchCamera gets the context, frontState, backState and both launchers. The
                // other five states are touched only by the resets that follow.
                LoginFlowHelper.launchCamera(this.context, this.frontState, this.backState, this.cameraLauncher, this.pickerLauncher, "doc_front");
                LoginFlowHelper.setFlag(this.selfieState, false);
                // These resets match PickImageAction: status goes to PENDING, the two URL states
                // are cleared, and selfieState and selfieUrlState are passed false.
                this.statusState.setValue("PENDING");
                this.frontUrlState.setValue(null);
                this.backUrlState.setValue(null);
                LoginFlowHelper.setToggle(this.selfieUrlState, false);
                break;
            case 1:
                LoginFlowHelper.launchCamera(this.context, this.frontState, this.backState, this.cameraLauncher, this.pickerLauncher, "doc_back");
                LoginFlowHelper.setFlag(this.selfieState, false);
                this.statusState.setValue("PENDING");
                this.frontUrlState.setValue(null);
                this.backUrlState.setValue(null);
                LoginFlowHelper.setToggle(this.selfieUrlState, false);
                break;
            // Example: variant 2 and variant 7 both land here and send the tag selfie.
            default:
                LoginFlowHelper.launchCamera(this.context, this.frontState, this.backState, this.cameraLauncher, this.pickerLauncher, "selfie");
                LoginFlowHelper.setFlag(this.selfieState, false);
                this.statusState.setValue("PENDING");
                this.frontUrlState.setValue(null);
                this.backUrlState.setValue(null);
                LoginFlowHelper.setToggle(this.selfieUrlState, false);
                break;
        }
        return Unit.INSTANCE;
    }
}
