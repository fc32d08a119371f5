/*
 * Emits the filled Chat icon from the Material Icons default set as a stateless composable block.
 * AppShellLambdas.appShellChatLambda wraps its single INSTANCE under key 857239088, the same key
 * this block traces with.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ChatKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class AppShellChatIcon16 implements kotlin.jvm.functions.Function2 {
    public static final AppShellChatIcon16 INSTANCE = new AppShellChatIcon16();

    @Override
    public Object invoke(Object p0, Object p1) {
        // Unboxes the generic arguments. A p0 that is not a Composer, or a p1 that is not a
        // Number, throws ClassCastException, and a null p1 throws NullPointerException.
        return invoke((Composer) p0, ((Number) p1).intValue());
    }

    private Object invoke(Composer composer, int changed) {
        // Only draw when something changed or the composer cannot skip this group.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(857239088, changed, -1, "com.example.app.ui.screens.ComposableSingletons$AppShellKt.lambda-16.<anonymous> (AppShell.kt:110)");
            }
            IconKt.Icon_ww6aTOc(ChatKt.getChat(Icons.INSTANCE.getDefault()), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Reached when changed has low two bits equal to 2 (for example 2, 6 or 10, since 6 &
            // 3 = 2) and the composer is skipping. With changed = 0 the mask gives 0, so the icon
            // is drawn.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
