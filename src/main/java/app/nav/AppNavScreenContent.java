/*
 * Draws one of eleven screens with a shared NavHostController, chosen by an integer id fixed at
 * construction. Compose calls invoke with a Composer and a changed bitmask, and invoke dispatches
 * on the id to one helper per screen. Each helper follows the same pattern: skip when allowed;
 * otherwise bracket the screen call with trace events when tracing is on, and pass changed flags 0
 * to the screen. Ids 0 to 9 map to the four home screens, the four shipment lists, the dispute
 * list and dispute creation. Any other id, negative ones included, falls through to the OTP input
 * screen.
 */
package app.nav;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavHostController;

import app.ui.admin.AdminHomeKt;
import app.ui.admin.AdminShipmentsKt;
import app.ui.client.ClientHomeKt;
import app.ui.client.ClientShipmentsKt;
import app.ui.delivery.DeliveryHomeKt;
import app.ui.delivery.DeliveryShipmentsKt;
import app.ui.dispute.DisputeCreateKt;
import app.ui.dispute.DisputeListKt;
import app.ui.otp.OtpInputScreenKt;
import app.ui.supervisor.SupervisorHomeScreen;
import app.ui.supervisor.SupervisorShipmentsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AppNavScreenContent implements Function2<Composer, Integer, Unit> {
    /**
     * Selects the screen in invoke; it is final, so one instance always draws the same screen.
     */
    public final int id;
    /**
     * Handed unchanged to whichever screen is drawn, so navigation from any of these screens goes
     * through this one controller.
     */
    public final NavHostController $navController;

    /**
     * Parameter order is controller then id, the reverse of the field assignments below.
     */
    public AppNavScreenContent(NavHostController $navController, int i) {
        this.id = i;
        this.$navController = $navController;
    }

   /**
    * The body runs unless the low two bits of $changed equal 2 and the composer allows skipping.
    * With $changed 2 and skipping on, it calls skipToGroupEnd; with $changed 3 (3 & 3 = 3) or
    * skipping off, it draws AdminHome. traceEventStart and traceEventEnd must stay paired inside
    * the same branch, which is why both are guarded by the isTraceInProgress check.
    */
   private final Unit showAdminHome(NavHostController $navController, Composer $composer, int $changed) {
        if ((3 & $changed) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-606981872, $changed, -1, "com.example.courier.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:219)");
            }
            AdminHomeKt.AdminHome($navController, $composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Same skip and trace pattern as showAdminHome; the supervisor screen also takes two false
     * arguments, then 0 as changed flags followed by a second int, 6 (binary 110).
     */
    private final Unit showSupervisorHome(NavHostController $navController, Composer $composer, int $changed) {
        if ((3 & $changed) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-951897617, $changed, -1, "com.example.courier.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:224)");
            }
            SupervisorHomeScreen.supervisorHome($navController, false, false, $composer, 0, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Delivery home is called with the same false, false, 0, 6 argument shape as the supervisor
     * home, so a change to either signature must be mirrored in its call here.
     */
    final Unit showDeliveryHome(NavHostController $navController, Composer $composer, int $changed) {
        if ((3 & $changed) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1296813362, $changed, -1, "com.example.courier.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:229)");
            }
            DeliveryHomeKt.DeliveryHome($navController, false, false, $composer, 0, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Client home uses that same argument shape; only the trace key and the screen differ from the
     * helper above.
     */
    final Unit showClientHome(NavHostController $navController, Composer $composer, int $changed) {
        if ((3 & $changed) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1641729107, $changed, -1, "com.example.courier.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:234)");
            }
            ClientHomeKt.ClientHome($navController, false, false, $composer, 0, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * From here on, the shipment lists and later screens take only the controller, the composer
     * and changed flags 0, like AdminHome.
     */
    final Unit showAdminShipments(NavHostController $navController, Composer $composer, int $changed) {
        if ((3 & $changed) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1182888382, $changed, -1, "com.example.courier.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:245)");
            }
            AdminShipmentsKt.AdminShipments($navController, $composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Reached from id 5; when skipping, skipToGroupEnd leaves the previously composed client list
     * in place instead of redrawing it.
     */
    final Unit showClientShipments(NavHostController $navController, Composer $composer, int $changed) {
        if ((3 & $changed) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1059869059, $changed, -1, "com.example.courier.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:345)");
            }
            ClientShipmentsKt.ClientShipments($navController, $composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Reached from id 6; the label passed to traceEventStart is a fixed string and does not affect
     * what is drawn.
     */
    final Unit showDeliveryShipments(NavHostController $navController, Composer $composer, int $changed) {
        if ((3 & $changed) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-747912347, $changed, -1, "com.example.courier.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:361)");
            }
            DeliveryShipmentsKt.DeliveryShipments($navController, $composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Reached from id 7, the last of the four shipment-list screens.
     */
    final Unit showSupervisorShipments(NavHostController $navController, Composer $composer, int $changed) {
        if ((3 & $changed) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1437743837, $changed, -1, "com.example.courier.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:372)");
            }
            SupervisorShipmentsKt.SupervisorShipments($navController, $composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Reached from id 8, drawing the dispute list.
     */
    final Unit showDisputeList(NavHostController $navController, Composer $composer, int $changed) {
        if ((3 & $changed) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1659640259, $changed, -1, "com.example.courier.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:500)");
            }
            DisputeListKt.DisputeList($navController, $composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Reached from id 9, the highest explicit id.
     */
    final Unit showDisputeCreate(NavHostController $navController, Composer $composer, int $changed) {
        if ((3 & $changed) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-657852057, $changed, -1, "com.example.courier.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:507)");
            }
            DisputeCreateKt.DisputeCreate($navController, $composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Fallback for every id outside 0 to 9, so an unexpected id such as 11 or -1 still draws a
     * screen rather than throwing.
     */
    final Unit showOtpInput(NavHostController $navController, Composer $composer, int $changed) {
        if ((3 & $changed) != 2 || !$composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(154998756, $changed, -1, "com.example.courier.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:643)");
            }
            OtpInputScreenKt.OtpInputScreen($navController, $composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Unit invoke(Composer $composer, Integer $changed) {
        // $changed is unboxed when passed to the int parameter, so a null Integer throws
        // NullPointerException before any screen is drawn. Each helper returns Unit.INSTANCE,
        // which becomes the switch result.
        return switch (this.id) {
            case 0 ->

                    this.showAdminHome($navController, $composer, $changed);
            case 1 ->

                    this.showSupervisorHome($navController, $composer, $changed);
            case 2 ->

                    this.showDeliveryHome($navController, $composer, $changed);
            case 3 ->

                    this.showClientHome($navController, $composer, $changed);
            case 4 ->

                    this.showAdminShipments($navController, $composer, $changed);
            case 5 ->

                    this.showClientShipments($navController, $composer, $changed);
            case 6 ->

                    this.showDeliveryShipments($navController, $composer, $changed);
            case 7 ->

                    this.showSupervisorShipments($navController, $composer, $changed);
            case 8 ->

                    this.showDisputeList($navController, $composer, $changed);
            case 9 ->

                    this.showDisputeCreate($navController, $composer, $changed);
            // default catches every id not listed above, including 10.
            default ->

                    this.showOtpInput($navController, $composer, $changed);
        };
    }
}
