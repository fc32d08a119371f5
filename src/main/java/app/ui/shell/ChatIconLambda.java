/*
 * Draws the filled chat icon, with no content description, as a composable body that takes no
 * captured values. Callers share one stateless INSTANCE.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ChatKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ChatIconLambda implements Function2 {

    /**
     * The class holds no fields, so every slot that needs this icon can reuse this single object.
     */
    public static final ChatIconLambda INSTANCE = new ChatIconLambda();

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int intValue = ((Number) changedObject).intValue();
        // If the low two bits of the changed flags are 2 (for example 10 & 3 = 2) and the composer
        // is skipping, the body is skipped.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1965342006, intValue, -1, "com.briteren.app.ui.screens.ComposableSingletons$AppShellKt.lambda-53.<anonymous> (AppShell.kt:153)");
            }
            // The icon is passed with a null description.
            IconKt.Icon_ww6aTOc(ChatKt.getChat(Icons.INSTANCE.getDefault()), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
