/*
 * Renders the default filled Person icon as a composable body that holds no state, so one INSTANCE
 * is reused by all callers.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PersonKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class PersonIconLambda5 implements kotlin.jvm.functions.Function2 {
    /**
     * Singleton of this field-less class.
     */
    public static final PersonIconLambda5 INSTANCE = new PersonIconLambda5();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // The redraw is skipped only when the low two change bits are 2 and the composer allows
        // it.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // Start and end tracing are guarded by the same check, so trace spans always balance.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(268585630, $changed, -1, "com.briteren.app.ui.screens.ComposableSingletons$AppShellKt.lambda-5.<anonymous> (AppShell.kt:99)");
            }
            // Person vector from Icons.Default, with no content description and fixed trailing
            // flags.
            IconKt.Icon_ww6aTOc(PersonKt.getPerson(Icons.INSTANCE.getDefault()), null, null, 0L, $composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
