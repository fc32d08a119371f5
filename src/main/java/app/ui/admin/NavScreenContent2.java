/*
 * Calls one of several navigation screens as a composable. invoke takes the Composer and unboxes
 * the second argument without using it. It then calls the screen picked by kind with the stored
 * NavController and a changed mask derived from the stored one. Each call passes every screen the
 * same three values, so one object can call its screen again later with identical inputs.
 */
package app.ui.admin;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavController;
import app.ui.client.ClientShipmentsKt;
import app.ui.delivery.DeliveryShipmentsKt;
import app.ui.dispute.DisputeCreateKt;
import app.ui.dispute.DisputeListKt;
import app.ui.otp.OtpInputScreenKt;
import app.ui.supervisor.SupervisorShipmentsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NavScreenContent2 implements Function2 {
    // Selects which screen is recomposed
    public final int kind;
    public final NavController navController;
    public final int changedBits;

    /**
     * Parameter order is navController, then the changed mask, then kind.
     */
    public NavScreenContent2(NavController navController, int i, int i2) {
        this.kind = i2;
        this.navController = navController;
        this.changedBits = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // Bit 0 of the saved mask is forced on before updateChangedFlags adjusts it, so
                // the screen is called as a forced rerun rather than one that may be skipped;
                // every branch uses this same expression.
                AdminHomeKt.adminHome(this.navController, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                break;
            // Kinds 1 and 2 both render AdminShipments, while kind 8 and every unlisted value
            // render SupervisorShipments.
            case 1:
                AdminShipmentsKt.AdminShipments(this.navController, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                break;
            case 2:
                AdminShipmentsKt.AdminShipments(this.navController, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                break;
            case 3:
                ClientShipmentsKt.ClientShipments(this.navController, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                break;
            case 4:
                DeliveryShipmentsKt.DeliveryShipments(this.navController, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                break;
            case 5:
                DisputeCreateKt.DisputeCreate(this.navController, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                break;
            case 6:
                DisputeListKt.DisputeList(this.navController, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                break;
            case 7:
                OtpInputScreenKt.OtpInputScreen(this.navController, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                break;
            case 8:
                SupervisorShipmentsKt.SupervisorShipments(this.navController, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                break;
            default:
                SupervisorShipmentsKt.SupervisorShipments(this.navController, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
