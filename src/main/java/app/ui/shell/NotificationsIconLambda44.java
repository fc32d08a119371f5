/*
 * Stateless composable body that renders the default filled Notifications icon. With nothing
 * captured, its one INSTANCE is shared across all call sites.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.NotificationsKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class NotificationsIconLambda44 implements kotlin.jvm.functions.Function2 {
    /**
     * Singleton, since the class carries no fields.
     */
    public static final NotificationsIconLambda44 INSTANCE = new NotificationsIconLambda44();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer $composer = (Composer) composerArg;
        int $changed = ((Number) changedArg).intValue();
        // Rendering is skipped only when the low two change bits equal 2 and the composer allows
        // skipping.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-591218512, $changed, -1, "com.briteren.app.ui.screens.ComposableSingletons$AppShellKt.lambda-44.<anonymous> (AppShell.kt:142)");
            }
            // The icon receives a null description and fixed flag values; only the Notifications
            // vector differs from the other icon bodies.
            IconKt.Icon_ww6aTOc(NotificationsKt.getNotifications(Icons.INSTANCE.getDefault()), null, null, 0L, $composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
