/*
 * Performs one of four click actions on a Context driven by a MutableState. It either toggles
 * tracking from a Boolean state, or, from a String state holding a link, opens the link in a
 * viewer or copies it to the clipboard. The state is read at click time, so each call acts on its
 * current value.
 */
package app.ui.delivery;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;

import app.tracking.TrackingControl;
import kotlin.jvm.functions.Function0;
import text.StringUtils;
import kotlin.Unit;

public final class LinkActions implements Function0 {

    public final int mode;
    public final Context context;
    public final MutableState state;

    /**
     * Mode 0 expects a Boolean state; modes 1, 2 and any other value expect a String state.
     */
    public LinkActions(final Context context, final MutableState state, final int mode) {
        this.mode = mode;
        this.context = context;
        this.state = state;
    }

    /**
     * Fixes mode 0, the tracking toggle.
     */
    public LinkActions(final MutableState state, final Context context) {
        this.mode = 0;
        this.state = state;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // A true state stops tracking and a false one starts it; the state itself is not
                // changed here.
                if ((Boolean) this.state.getValue()) {
                    TrackingControl.stop(this.context);
                } else {
                    TrackingControl.start(this.context);
                }
                return Unit.INSTANCE;
            case 1:
                // Mode 1 opens the link without a blank check, unlike mode 2.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse((String) this.state.getValue()));
                // Intent.FLAG_ACTIVITY_NEW_TASK, needed because the Context need not be an
                // Activity.
                intent.addFlags(268435456);
                this.context.startActivity(intent);
                return Unit.INSTANCE;
            case 2:
                // A blank link does nothing.
                if (StringUtils.isBlank((String) this.state.getValue())) {
                    return Unit.INSTANCE;
                }
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse((String) this.state.getValue()));
                intent2.addFlags(268435456);
                this.context.startActivity(intent2);
                return Unit.INSTANCE;
            default:
                if (!StringUtils.isBlank((String) this.state.getValue())) {
                    Context context = this.context;
                    MutableState state = this.state;
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(ClipboardManager.class);
                    // A missing clipboard service skips the copy, but the toast still shows.
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("update_url", (String) state.getValue()));
                    }
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context, "Link copiado", 0).show();
                }
                return Unit.INSTANCE;
        }
    }
}
