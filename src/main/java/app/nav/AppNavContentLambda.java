/*
 * Wraps one of five screens as a composable content lambda that a host calls with a Composer and
 * an int flags value. The constructor fixes which screen through kind and captures a
 * NavHostController and PaddingValues, and every branch of invoke hands those same two values to
 * its screen. Each branch either skips when the flags and composer allow it, or calls its screen
 * between optional trace start and end events, and then returns Unit.INSTANCE.
 */
package app.nav;

import app.ui.admin.AdminDashboardKt;
import app.ui.otp.QrScanScreenKt;
import app.ui.shipment.ShipmentCreateScreenKt;
import app.ui.ticketdetail.TicketListScreenKt;
import app.ui.supervisor.SupervisorPaymentsKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Implements the untyped Function2, so invoke takes Objects: the first must be a Composer and the
 * second a Number, or the casts in each branch throw ClassCastException.
 */
public final class AppNavContentLambda implements Function2 {
    // Selects which screen this lambda renders.
    public final int kind;
    public final NavHostController navController;
    public final androidx.compose.foundation.layout.PaddingValues paddingValues;

    /**
     * The selector comes last in the arguments. Values are stored as given with no null check, so
     * a null controller reaches the screen unchanged.
     */
    public AppNavContentLambda(NavHostController navHostController, androidx.compose.foundation.layout.PaddingValues paddingValues, int i) {
        this.kind = i;
        this.navController = navHostController;
        this.paddingValues = paddingValues;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        androidx.compose.foundation.layout.PaddingValues paddingValues = this.paddingValues;
        NavHostController navHostController = this.navController;
        // Kinds 0 to 3 pick the admin dashboard, supervisor payments, ticket list and shipment
        // creation screens; any other value, such as 4 or -1, falls to the default branch.
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                // Skip when nothing changed and the composer allows skipping.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    // Only the low two bits of the flags decide: flags 6 gives 6 & 3 = 2 and skips
                    // if the composer allows it, while flags 3 or 0 give 3 or 0 and always render.
                    composer.skipToGroupEnd();
                } else {
                    // The start event is recorded only while a trace is running, and the end check
                    // repeats that query, so the end is recorded under the same condition.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-837972637, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:240)");
                    }
                    // The trailing 0 is the callee's own flags int and passes no change
                    // information for the controller or padding, so the screen does its own
                    // comparison.
                    AdminDashboardKt.AdminDashboard(navHostController, paddingValues, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2127575327, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:382)");
                    }
                    SupervisorPaymentsKt.SupervisorPaymentsScreen(navHostController, paddingValues, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(787728989, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:405)");
                    }
                    TicketListScreenKt.TicketListScreen(navHostController, paddingValues, composer3, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1099685701, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:426)");
                    }
                    ShipmentCreateScreenKt.ShipmentCreateScreen(navHostController, paddingValues, composer4, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1189745991, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:622)");
                    }
                    // Reached for kind 4 and for any unexpected kind, so a wrong selector shows
                    // this screen rather than failing.
                    QrScanScreenKt.QrScanScreen(navHostController, paddingValues, composer5, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
