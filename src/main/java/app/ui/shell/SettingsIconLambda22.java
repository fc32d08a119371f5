package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.SettingsKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import core.UnitValue;
import functions.TwoArgLambda;

/**
 * Draws the filled Settings icon. It has no fields, so one shared instance is enough.
 */
public final class SettingsIconLambda22 implements TwoArgLambda {
    public static final SettingsIconLambda22 instance = new SettingsIconLambda22();

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer it = (Composer) p1;
        // Bit 0 of i forces a run. With i = 2 the call may skip; with i = 3 it always draws.
        int i = ((Number) p2).intValue();
        // Skip only when the inputs are unchanged and the composer allows skipping
        if ((i & 3) != 2 || !it.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1460836789, i, -1, "com.example.app.ui.screens.ComposableSingletons$AppShellKt.lambda-22.<anonymous> (AppShell.kt:116)");
            }
            // Mask 12 sets bits 2 and 3, so modifier and tint use Icon's defaults. 48 marks the
            // null description as static.
            IconKt.Icon_ww6aTOc(SettingsKt.getSettings(Icons.INSTANCE.getDefault()), null, null, 0L, it, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            it.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
