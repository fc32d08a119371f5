/*
 * Emits the filled Person icon from the default Material set, or skips its composition group when
 * nothing changed. It holds no state, so one shared instance serves every caller.
 */
package app.ui.shell;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PersonKt;
import app.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PersonIconLambda34 implements Function2 {
    public static final PersonIconLambda34 INSTANCE = new PersonIconLambda34();

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer it = (Composer) p1;
        // Example: changed 2 gives 2 & 3 == 2, so the group is skipped if the composer is
        // skipping; 0 or 3 always draw.
        int i = ((Number) p2).intValue();
        // Skip only when the inputs are unchanged and the composer allows skipping
        if ((i & 3) != 2 || !it.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1442799651, i, -1, "com.example.app.ui.screens.ComposableSingletons$AppShellKt.lambda-34.<anonymous> (AppShell.kt:130)");
            }
            IconKt.Icon_ww6aTOc(PersonKt.getPerson(Icons.INSTANCE.getDefault()), null, null, 0L, it, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Advances past this group's stored slots so later groups stay aligned.
            it.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
