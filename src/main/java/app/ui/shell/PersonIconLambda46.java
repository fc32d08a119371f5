/*
 * Composable body that draws the default filled Person icon. It captures no state, so a single
 * shared INSTANCE covers every use.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PersonKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class PersonIconLambda46 implements kotlin.jvm.functions.Function2 {
    /**
     * Shared instance; there are no fields that could differ between uses.
     */
    public static final PersonIconLambda46 INSTANCE = new PersonIconLambda46();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // Skips only if the low two change bits equal 2 and the composer reports skipping; any
        // other case draws.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1000597177, $changed, -1, "com.briteren.app.ui.screens.ComposableSingletons$AppShellKt.lambda-46.<anonymous> (AppShell.kt:144)");
            }
            // The Person vector is paired with a null description and constant flag words.
            IconKt.Icon_ww6aTOc(PersonKt.getPerson(Icons.INSTANCE.getDefault()), null, null, 0L, $composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
