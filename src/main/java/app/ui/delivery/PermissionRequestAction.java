/*
 * Launches a request through one launcher with a fixed argument picked by mode. Modes 0, 2 and 5
 * pass the fine-location permission, and 1, 3 and 4 the image MIME filter. Mode 6 passes the
 * camera permission, and any other value, negatives included, passes the notification permission.
 */
package app.ui.delivery;

import kotlin.jvm.functions.Function0;
import activity.LotActions;
import kotlin.Unit;

public final class PermissionRequestAction implements Function0 {

    public final int mode;
    public final LotActions launcher;

    public PermissionRequestAction(final LotActions lotActions, final int i2) {
        this.mode = i2;
        this.launcher = lotActions;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.launcher.launch("android.permission.ACCESS_FINE_LOCATION");
                return Unit.INSTANCE;
            case 1:
                this.launcher.launch("image/*");
                return Unit.INSTANCE;
            case 2:
                this.launcher.launch("android.permission.ACCESS_FINE_LOCATION");
                return Unit.INSTANCE;
            case 3:
                this.launcher.launch("image/*");
                return Unit.INSTANCE;
            case 4:
                this.launcher.launch("image/*");
                return Unit.INSTANCE;
            case 5:
                this.launcher.launch("android.permission.ACCESS_FINE_LOCATION");
                return Unit.INSTANCE;
            case 6:
                this.launcher.launch("android.permission.CAMERA");
                return Unit.INSTANCE;
            // Reached by 7 and by every value outside 0 to 6.
            default:
                this.launcher.launch("android.permission.POST_NOTIFICATIONS");
                return Unit.INSTANCE;
        }
    }
}
