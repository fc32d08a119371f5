/*
 * Holds a NavController, PaddingValues, a stored changed-flags value and a screen number. When
 * invoked with a Composer, it renders the matching screen composable with those arguments. Numbers
 * 0 and 1 go to AdminDashboard, 2 to changePasswordScreen, 3 to loginScreen, 4 to QrScanScreen and
 * 5 to ShipmentCreateScreen. Numbers 6 and 7 go to supervisorPaymentsScreen, and 8 or any other
 * value goes to TicketDetailScreen. Every branch passes the same three captured values, so only
 * the number decides the destination.
 */
package app.ui.admin;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui.ticketdetail.TicketDetailScreenKt;
import app.ui.otp.QrScanScreenKt;
import app.ui.shipment.ShipmentCreateScreenKt;
import app.ui.supervisor.SupervisorPaymentsKt;
import ui.auth.LoginScreen;
import ui.auth.ChangePasswordScreenKt;

// Recomposes one of the screens that take a NavController and PaddingValues; the screen number picks which.
public final class NavScreenContent implements Function2 {
    public final int screen;
    public final NavController navController;
    public final PaddingValues paddingValues;
    /**
     * Changed flags from the composition that created this object; invoke reuses these rather than
     * the flags it is given.
     */
    public final int changed;

    /**
     * The screen number is the last constructor parameter, although it is the first field.
     */
    public NavScreenContent(NavController navController, PaddingValues paddingValues, int changed, int screen) {
        this.screen = screen;
        this.navController = navController;
        this.paddingValues = paddingValues;
        this.changed = changed;
    }

    /**
     * composerArg must be a Composer because every branch casts it; flagsArg is never read.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Numbers outside 0 to 8, including negatives, fall to the default branch and show
        // TicketDetailScreen, the same as 8.
        switch (this.screen) {
            case 0:
                // OR-ing 1 into the stored flags sets the low bit, which tells the called
                // composable to run its body instead of skipping. updateChangedFlags then adjusts
                // the value for the new call.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AdminDashboardKt.AdminDashboard(this.navController, this.paddingValues, (Composer) composerArg, updateChangedFlags);
                break;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AdminDashboardKt.AdminDashboard(this.navController, this.paddingValues, (Composer) composerArg, updateChangedFlags2);
                break;
            case 2:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChangePasswordScreenKt.changePasswordScreen(this.navController, this.paddingValues, (Composer) composerArg, updateChangedFlags3);
                break;
            case 3:
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                LoginScreen.loginScreen(this.navController, this.paddingValues, (Composer) composerArg, updateChangedFlags4);
                break;
            case 4:
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                QrScanScreenKt.QrScanScreen(this.navController, this.paddingValues, (Composer) composerArg, updateChangedFlags5);
                break;
            case 5:
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ShipmentCreateScreenKt.ShipmentCreateScreen(this.navController, this.paddingValues, (Composer) composerArg, updateChangedFlags6);
                break;
            case 6:
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SupervisorPaymentsKt.supervisorPaymentsScreen(this.navController, this.paddingValues, (Composer) composerArg, updateChangedFlags7);
                break;
            case 7:
                int updateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SupervisorPaymentsKt.supervisorPaymentsScreen(this.navController, this.paddingValues, (Composer) composerArg, updateChangedFlags8);
                break;
            case 8:
                int updateChangedFlags9 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                TicketDetailScreenKt.TicketDetailScreen(this.navController, this.paddingValues, (Composer) composerArg, updateChangedFlags9);
                break;
            default:
                int updateChangedFlags10 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                TicketDetailScreenKt.TicketDetailScreen(this.navController, this.paddingValues, (Composer) composerArg, updateChangedFlags10);
                break;
        }
        // The result is always Unit; the screen draws through the Composer, not through the return
        // value.
        return Unit.INSTANCE;
    }
}
