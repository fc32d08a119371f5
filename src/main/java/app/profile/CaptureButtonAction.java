/*
 * Click handler that starts one of three captures through ProfileScreenKt.startCapture, forwarding
 * the context, the two mutable states and the success and failure LotActions it was built with.
 * The index set at construction fixes which capture tag is sent, so one instance always starts the
 * same capture.
 */
package app.profile;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import actions.LotActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CaptureButtonAction implements Function0 {

    // 0 captures the selfie, 1 the document front, any other value the back
    public final int index;
    public final MutableState state;
    public final Context context;
    public final MutableState messageState;
    public final LotActions onSuccess;
    public final LotActions onFailure;

    public CaptureButtonAction(MutableState state, Context contextArg, MutableState messageState, LotActions onSuccess, LotActions onFailure, int index) {
        this.index = index;
        this.state = state;
        this.context = contextArg;
        this.messageState = messageState;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final Object invoke() {
        // Only the tag string differs between the branches; every other argument is passed through
        // unchanged.
        switch (this.index) {
            case 0:
                ProfileScreenKt.startCapture(this.context, this.state, this.messageState, this.onSuccess, this.onFailure, "selfie");
                break;
            case 1:
                ProfileScreenKt.startCapture(this.context, this.state, this.messageState, this.onSuccess, this.onFailure, "doc_front");
                break;
            default:
                ProfileScreenKt.startCapture(this.context, this.state, this.messageState, this.onSuccess, this.onFailure, "doc_back");
                break;
        }
        // Kotlin's Function0 expects a value, so Unit is returned.
        return Unit.INSTANCE;
    }
}
