/*
 * Draws the payment QR creation screen inside the given padding for the current user, passing a
 * navigator built on the captured NavHostController. The navigator is remembered in a replaceable
 * group and rebuilt only when the controller instance changes or nothing has been remembered yet.
 */
package app.nav;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavHostController;

import app.ui.payments.PaymentQrCreateScreenKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PaddedNavHostContent implements Function2<Composer, Integer, Unit> {
    public final PaddingValues $padding;
    public final String $currentUid;
    public final NavHostController $navController;

    /**
     * Arguments come as padding, controller, uid, unlike the field order.
     */
    public PaddedNavHostContent(PaddingValues paddingValues, NavHostController navHostController, String currentUid) {
        this.$padding = paddingValues;
        this.$currentUid = currentUid;
        this.$navController = navHostController;
    }

    @Override
    public final Unit invoke(Composer composer, Integer i) {
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2037515037, i, -1, "com.example.courier.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:536)");
            }
            composer.startReplaceableGroup(-1749579044);
            final NavHostController navHostController = this.$navController;
            boolean changedInstance = composer.changedInstance(navHostController);
            Object rememberedValue = composer.rememberedValue();
            // On first composition rememberedValue is the Empty marker, so a navigator is created.
            // A later composition with the same controller reuses the stored one, and a different
            // controller instance replaces it.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new PaymentQrNavigator(navHostController);
                composer.updateRememberedValue(rememberedValue);
            }
            composer.endReplaceableGroup();
            // The remembered value is cast to Function2, so PaymentQrNavigator must implement it;
            // the screen receives true as its third argument.
            PaymentQrCreateScreenKt.PaymentQrCreateScreen(this.$padding, this.$currentUid, true, (Function2) rememberedValue, composer, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
