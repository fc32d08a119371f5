/*
 * Draws the filled Notifications icon as a composable block without state.
 * AppShellLambdas.appShellNotificationsLambda wraps its single shared INSTANCE under key
 * 1897530927, and the typed invoke either emits the icon or skips its group.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.NotificationsKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class AppShellNotificationsIcon15 implements kotlin.jvm.functions.Function2 {
    public static final AppShellNotificationsIcon15 INSTANCE = new AppShellNotificationsIcon15();

    @Override
    public Object invoke(Object p0, Object p1) {
        // Bridges the untyped Function2 call to the typed body. The second argument must be a
        // non-null Number.
        return invoke((Composer) p0, ((Number) p1).intValue());
    }

    private Object invoke(Composer composer, int changed) {
        // Only draw when something changed or the composer cannot skip this group.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1897530927, changed, -1, "com.example.app.ui.screens.ComposableSingletons$AppShellKt.lambda-15.<anonymous> (AppShell.kt:109)");
            }
            // Every argument except the composer is a constant, so the output depends only on
            // whether this branch runs.
            IconKt.Icon_ww6aTOc(NotificationsKt.getNotifications(Icons.INSTANCE.getDefault()), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // changed = 2 or 10 with a skipping composer arrives here. changed = 1 always draws,
            // since 1 & 3 = 1.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
