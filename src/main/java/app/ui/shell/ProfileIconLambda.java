/*
 * Draws the filled person icon, with no content description, as a composable body that takes no
 * captured values. Callers share one INSTANCE.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PersonKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileIconLambda implements Function2 {

    /**
     * The class has no fields, so one shared instance serves every composition.
     */
    public static final ProfileIconLambda INSTANCE = new ProfileIconLambda();

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int intValue = ((Number) changedObject).intValue();
        // Changed flags whose low two bits are 2 (such as 10 & 3 = 2), together with a skipping
        // composer, leave the icon untouched.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-771706209, intValue, -1, "com.briteren.app.ui.screens.ComposableSingletons$AppShellKt.lambda-6.<anonymous> (AppShell.kt:100)");
            }
            // The icon and its arguments match those in PersonIconLambda; only the trace key and
            // label differ.
            IconKt.Icon_ww6aTOc(PersonKt.getPerson(Icons.INSTANCE.getDefault()), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
