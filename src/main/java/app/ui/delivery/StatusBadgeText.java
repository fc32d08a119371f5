/*
 * Draws a short status label as a composable body, showing the stored text in the theme's small
 * label style with 8 dp horizontal and 4 dp vertical padding.
 */
package app.ui.delivery;

import app.compose.PaddingKt;
import androidx.compose.material3.MaterialTheme;
import app.compose.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import app.compose.Dp;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class StatusBadgeText implements Function2 {

    public final String text;

    public StatusBadgeText(String str) {
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        // When the low two bits of changed equal 2, no input changed, and if the composer allows
        // skipping, the previous output is kept.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Trace calls run only while a composition trace is recording, and the start and end
            // calls must stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1220863227, changed, -1, "com.example.app.ui.delivery.ShipmentStatusBadge.<anonymous> (DeliveryShipments.kt:423)");
            }
            TextStyle labelSmall = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getLabelSmall();
            Modifier modifier = PaddingKt.padding_VpY3zN4(Modifier.Companion, Dp.constructor_impl(8), Dp.constructor_impl(4));
            // Besides text, modifier and style, the arguments are zero or null placeholders.
            TextKt.Text__4IGK_g(this.text, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 48, 0, 65532);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
