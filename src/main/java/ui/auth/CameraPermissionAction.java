/*
 * Sets a Compose boolean state to false and then asks the launcher to request the camera
 * permission. Both branches do the same two steps, so the variant only records which constructor
 * built the object.
 */
package ui.auth;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CameraPermissionAction implements Function0 {
    public final int variant;
    public final MutableState flag;
    public final androidx.activity.result.ActivityResultLauncher launcher;

    /**
     * Argument order decides the variant: passing the state first gives 1, and passing the
     * launcher first, as in the next constructor, gives 0.
     */
    public CameraPermissionAction(MutableState record, androidx.activity.result.ActivityResultLauncher callback) {
        this.variant = 1;
        this.flag = record;
        this.launcher = callback;
    }

    public CameraPermissionAction(androidx.activity.result.ActivityResultLauncher callback, MutableState record) {
        this.variant = 0;
        this.launcher = callback;
        this.flag = record;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The flag is written before the permission request is launched, never after.
                this.flag.setValue(Boolean.FALSE);
                this.launcher.launch("android.permission.CAMERA");
                break;
            default:
                Boolean flag = Boolean.FALSE;
                this.flag.setValue(flag);
                this.launcher.launch("android.permission.CAMERA");
                break;
        }
        return Unit.INSTANCE;
    }
}
