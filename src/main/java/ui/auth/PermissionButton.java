/*
 * Renders a button that starts the camera permission request, in one of two forms picked by the
 * variant. Both branches remember a CameraPermissionAction at their spot in the composition and
 * rebuild it only when the launcher instance changes. They differ only in the constructor order
 * used, which sets that action's variant, and in the button content lambda. The captured state
 * goes to the action, which sets it to false before launching.
 */
package ui.auth;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import app.profile.DocumentScreenLambdas;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PermissionButton implements Function2<Composer,Integer,Unit> {
    public final int variant;
    public final androidx.activity.result.ActivityResultLauncher launcher;
    public final MutableState state;

    /**
     * Variant 0 selects the first branch, and any other value runs the default branch.
     */
    public PermissionButton(androidx.activity.result.ActivityResultLauncher callback, MutableState callback2, int reader) {
        variant = reader;
        launcher = callback;
        state = callback2;
    }

    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer $composer, int $changed) {
        switch (variant) {
            case 0:
                // The body is skipped only when the low two bits of $changed are 2 and the
                // composer allows skipping.
                if (($changed & 3) != 2 || !$composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-725992205, $changed, -1, "com.briteren.app.ui.auth.LoginScreen.<anonymous>.<anonymous> (LoginScreen.kt:420)");
                    }
                    $composer.startReplaceableGroup(-2015778075);
                    // changedInstance compares the launcher by identity. A new launcher object
                    // forces a fresh action, while the same launcher keeps the cached one.
                    boolean invalid$iv = $composer.changedInstance(this.launcher);
                    Object it$iv = $composer.rememberedValue();
                    if (invalid$iv || it$iv == Composer.Companion.getEmpty()) {
                        // Passing the launcher first builds a CameraPermissionAction with variant
                        // 0.
                        it$iv = new CameraPermissionAction(this.launcher, state);
                        $composer.updateRememberedValue(it$iv);
                    }
                    $composer.endReplaceableGroup();
                    // Button content is the shared lambdaMinus343035133 field from
                    // LoginComposables, read directly because it has no getter.
                    ButtonKt.Button((Function0) it$iv, null, false, null, null, null, null, null, null, LoginComposables.lambdaMinus343035133, $composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            default:
                if (($changed & 3) != 2 || !$composer.getSkipping()) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1634037246, $changed, -1, "com.briteren.app.ui.profile.ProfileScreen.<anonymous> (ProfileScreen.kt:161)");
                    }
                    $composer.startReplaceableGroup(550571327);
                    boolean invalid$iv2 = $composer.changedInstance(this.launcher);
                    Object it$iv2 = $composer.rememberedValue();
                    if (invalid$iv2 || it$iv2 == Composer.Companion.getEmpty()) {
                        // Passing the state first gives variant 1 in CameraPermissionAction, and
                        // both variants behave alike there.
                        it$iv2 = new CameraPermissionAction(state, this.launcher);
                        $composer.updateRememberedValue(it$iv2);
                    }
                    $composer.endReplaceableGroup();
                    // Uses DocumentScreenLambdas.permissionButtonContent as the content instead of
                    // the LoginComposables lambda.
                    ButtonKt.Button((Function0) it$iv2, null, false, null, null, null, null, null, null, DocumentScreenLambdas.permissionButtonContent, $composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
        }
    }
}
