/*
 * Picks one of sixteen screens that need only the padding from the surrounding layout and exposes
 * it as a composable Function2 lambda. kind, fixed at construction, chooses the branch: values 0
 * to 14 each have a case and every other value falls to the payment QR creation screen. No
 * controller or context is captured, so a screen gets only the PaddingValues, the Composer and a
 * flags int from this lambda. Each branch repeats one skip-or-render pattern with its own trace
 * key and returns Unit.INSTANCE.
 */
package app.nav;

import app.ui.admin.AdminMetricsComposables;
import app.ui.admin.AdminInsightsScreenKt;
import app.ui.admin.AdminLotMetricsScreenKt;
import app.ui.admin.AdminCallEventsScreenKt;
import app.ui.admin.AdminPricingScreenKt;
import app.ui.admin.AdminUsersScreenKt;
import app.ui.admin.AdminUserAuditScreen;
import app.ui.admin.SecurityLogScreenKt;
import app.ui.client.ClientReceptionScreenKt;
import app.ui.client.ClientOpenLotsScreenKt;
import app.ui.delivery.DeliveryHistoryKt;
import app.ui.supervisor.SupervisorLotScreenKt;
import app.ui.supervisor.SupervisorMetricsScreenKt;
import app.ui.supervisor.SupervisorUsersScreenKt;
import app.ui.payments.CashCollectScreenKt;
import app.ui.payments.PaymentQrCreateScreenKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds just kind and paddingValues; one instance per screen is enough because invoke reads
 * nothing else.
 */
public final class ScreenContentLambda2 implements Function2 {
    // Selects which screen this lambda renders.
    public final int kind;
    /**
     * Given to every screen as it is; each recomposition of one instance passes the same object.
     */
    public final androidx.compose.foundation.layout.PaddingValues paddingValues;

    /**
     * Padding comes first and the selector second; any int is accepted, and invoke decides where
     * it goes.
     */
    public ScreenContentLambda2(androidx.compose.foundation.layout.PaddingValues paddingValues, int i) {
        this.kind = i;
        this.paddingValues = paddingValues;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        androidx.compose.foundation.layout.PaddingValues paddingValues = this.paddingValues;
        // By package, kinds 0 to 7 are admin screens, 8 and 9 client screens, 10 delivery history,
        // 11 to 13 supervisor screens, 14 cash collection, and the default is payment QR creation.
        switch (i) {
            case 0:
                // obj serves twice, for the skip test and as the composer argument of the screen
                // call, so it must be a Composer.
                Composer composer = (Composer) obj;
                // Skip when nothing changed and the composer allows skipping.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    // Skipping keeps what this group emitted last time. Flags 2 gives 2 & 3 = 2
                    // and skips when the composer allows it; flags 1 gives 1 and always renders.
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // The constant key and source-location string label this screen's trace
                        // span and differ in every branch; the flags int is forwarded as received.
                        ComposerKt.traceEventStart(-1527804127, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:250)");
                    }
                    // Every screen call here except the default has the shape (padding, composer,
                    // 0); the 0 gives the callee no change information, so it compares the padding
                    // itself.
                    AdminMetricsComposables.AdminMetricsScreen(paddingValues, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            // From here on, each case differs from case 0 only in its trace key, location string
            // and screen call; keep those three in step when adding or moving a case.
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1872719872, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:255)");
                    }
                    // Kinds 1 to 5 render insights, lot metrics, call events, pricing and users,
                    // each from padding alone, so reordering them only means moving whole cases.
                    AdminInsightsScreenKt.AdminInsightsScreen(paddingValues, composer2, 0);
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
                        ComposerKt.traceEventStart(2077331679, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:260)");
                    }
                    AdminLotMetricsScreenKt.AdminLotMetricsScreen(paddingValues, composer3, 0);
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
                        ComposerKt.traceEventStart(1732415934, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:265)");
                    }
                    AdminCallEventsScreenKt.AdminCallEventsScreen(paddingValues, composer4, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1387500189, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:270)");
                    }
                    AdminPricingScreenKt.AdminPricingScreen(paddingValues, composer5, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1042584444, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:275)");
                    }
                    AdminUsersScreenKt.AdminUsersScreen(paddingValues, composer6, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1009625411, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:304)");
                    }
                    // Unlike its neighbours, this call goes to AdminUserAuditContent on
                    // AdminUserAuditScreen rather than to a Kt holder, but it takes the same
                    // padding, composer and 0.
                    AdminUserAuditScreen.AdminUserAuditContent(paddingValues, composer7, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(664709666, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:309)");
                    }
                    // Kind 7 is the last admin screen, the security log.
                    SecurityLogScreenKt.SecurityLogScreen(paddingValues, composer8, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer9.getSkipping()) {
                    composer9.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1404784804, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:350)");
                    }
                    // Kinds 8 and 9 are the client screens and get the same padding object as the
                    // admin ones.
                    ClientReceptionScreenKt.ClientReceptionScreen(paddingValues, composer9, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer10.getSkipping()) {
                    composer10.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1749700549, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:355)");
                    }
                    ClientOpenLotsScreenKt.ClientOpenLotsScreen(paddingValues, composer10, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer11.getSkipping()) {
                    composer11.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1092828092, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:366)");
                    }
                    // Kind 10 is the only delivery screen reached through this class.
                    DeliveryHistoryKt.DeliveryHistoryScreen(paddingValues, composer11, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer12.getSkipping()) {
                    composer12.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1782659582, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:377)");
                    }
                    // Kinds 11 to 13 are the supervisor screens, starting with the lot screen.
                    SupervisorLotScreenKt.SupervisorLotScreen(paddingValues, composer12, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer13.getSkipping()) {
                    composer13.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1822476224, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:387)");
                    }
                    SupervisorMetricsScreenKt.SupervisorMetricsScreen(paddingValues, composer13, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer14.getSkipping()) {
                    composer14.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1132644734, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:398)");
                    }
                    // Kind 13, the supervisor users screen, closes the supervisor group.
                    SupervisorUsersScreenKt.SupervisorUsersScreen(paddingValues, composer14, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer15.getSkipping()) {
                    composer15.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1347683547, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:522)");
                    }
                    // Kind 14 is the last explicit case; a kind of 15 or more goes to the default
                    // branch.
                    CashCollectScreenKt.CashCollectScreen(paddingValues, composer15, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            // Any kind not matched above, for example 15, 100 or -1, lands here and shows the
            // payment QR creation screen.
            default:
                Composer composer16 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer16.getSkipping()) {
                    composer16.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1692599292, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:528)");
                    }
                    // Unlike the other calls, this one passes extra arguments: null, false and
                    // null after the padding, then 0 and 14. Read as a bit mask, 14 is 8 + 4 + 2,
                    // setting bits 1, 2 and 3 to match those three positions, which under the
                    // Compose default-argument convention makes the screen use its declared
                    // defaults for them instead of the passed values.
                    PaymentQrCreateScreenKt.PaymentQrCreateScreen(paddingValues, null, false, null, composer16, 0, 14);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                // Returned whether the branch skipped or rendered, since Function2 must yield an
                // Object.
                return Unit.INSTANCE;
        }
    }
}
