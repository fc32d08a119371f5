/*
 * Stateless composable body that draws the default filled Settings icon. A single shared INSTANCE
 * is used because nothing is captured.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.SettingsKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class SettingsIconLambda47 implements kotlin.jvm.functions.Function2 {
    /**
     * One shared object; the class has no fields.
     */
    public static final SettingsIconLambda47 INSTANCE = new SettingsIconLambda47();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // Emission is skipped only when the low two change bits equal 2 and the composer allows
        // skipping.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-407108506, $changed, -1, "com.briteren.app.ui.screens.ComposableSingletons$AppShellKt.lambda-47.<anonymous> (AppShell.kt:145)");
            }
            // Settings vector from Icons.Default, with a null description and constant flag words.
            IconKt.Icon_ww6aTOc(SettingsKt.getSettings(Icons.INSTANCE.getDefault()), null, null, 0L, $composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
