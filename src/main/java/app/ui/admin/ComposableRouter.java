/*
 * Restarts one of many screen-level composables with the same padding and change flags it was
 * first called with. One Function2 instance stores a caseIndex, the PaddingValues and the caller's
 * changed bits. Compose later calls invoke with a Composer and an int, and the switch picks a
 * private helper. That helper forwards the stored padding, that Composer and the adjusted flags to
 * one screen function. Several caseIndex values lead to the same screen, and the helper suffixes
 * do not match the case numbers, so the switch is the only table to check when adding or moving a
 * screen.
 */
package app.ui.admin;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.chat.ChatScreenKt;
import app.ui.client.ClientOpenLotsScreen;
import app.ui.client.ClientReceptionScreenKt;
import app.ui.delivery.DeliveryHistoryKt;
import app.selnotia.SelnoTiaScreenKt;
import notifications.NotificationsRefresher;
import app.ui.payments.CashCollectScreenKt;
import app.ui.payments.PaymentQrScanScreenKt;
import app.ui.settings.SettingsScreenKt;
import app.ui.supervisor.SupervisorLotScreenKt;
import app.ui.supervisor.SupervisorMetricsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Raw Function2 whose first argument must be a Composer and whose second must be a Number; any
 * other type fails with ClassCastException inside invoke, and every path returns Unit.INSTANCE.
 */
public final class ComposableRouter implements Function2 {

    /**
     * Selects the screen in invoke; values 0 to 28 have their own case, and any other value,
     * negatives included, falls through to SupervisorMetricsScreen.
     */
    public final int caseIndex;
    /**
     * Handed unchanged to whichever screen is chosen, so the restarted screen lays out with the
     * same insets as the first call.
     */
    public final PaddingValues paddingValues;
    /**
     * Changed bits of the first call; each helper ORs in 1 before passing them through
     * updateChangedFlags, so a stored 6 goes in as 7.
     */
    public final int changedFlags;

    /**
     * Argument order differs from field order: the second argument is the changed bits and the
     * third is the caseIndex, so new ComposableRouter(p, 6, 2) routes to AdminMetricsScreen with
     * flags 6 before the OR.
     */
    public ComposableRouter(PaddingValues paddingValues, int changed, int value) {
        this.caseIndex = value;
        this.paddingValues = paddingValues;
        this.changedFlags = changed;
    }

    /**
     * Reached from caseIndex 0; the int argument from invoke is ignored here and in every other
     * helper, since only the stored flags are passed on.
     */
    private final Object invoke0(Composer composer, int i) {
        ComposableLambdaHolderD.Content(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    /**
     * Reached from caseIndex 1 and identical to invoke0, so cases 0 and 1 render the same content.
     */
    private final Object invoke1(Composer composer, int i) {
        ComposableLambdaHolderD.Content(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    /**
     * Cases 2 and 3 reach invoke6 and invoke7, which both call AdminMetricsScreen; case 4 reaches
     * AdminMetricsContent through invoke14 instead.
     */
    private final Object invoke6(Composer composer, int i) {
        AdminMetricsComposables.AdminMetricsScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    private final Object invoke7(Composer composer, int i) {
        AdminMetricsComposables.AdminMetricsScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    /**
     * Cases 5 and 6 both land on AdminInsightsScreen, while case 7 reaches AdminInsightsContent
     * through invoke10 with the same arguments.
     */
    private final Object invoke8(Composer composer, int i) {
        AdminInsightsScreenKt.AdminInsightsScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    private final Object invoke9(Composer composer, int i) {
        AdminInsightsScreenKt.AdminInsightsScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    private final Object invoke10(Composer composer, int i) {
        AdminInsightsScreenKt.AdminInsightsContent(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    /**
     * Cases 8 and 9 call LotMetricsScreen; case 10 reaches FirebaseLotMetrics from the same class
     * through invoke13.
     */
    private final Object invoke11(Composer composer, int i) {
        AdminLotMetricsScreenKt.LotMetricsScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    private final Object invoke12(Composer composer, int i) {
        AdminLotMetricsScreenKt.LotMetricsScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    private final Object invoke13(Composer composer, int i) {
        AdminLotMetricsScreenKt.FirebaseLotMetrics(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    private final Object invoke14(Composer composer, int i) {
        AdminMetricsComposables.AdminMetricsContent(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    /**
     * Cases 11 and 12 both reach AdminPricingScreen, through invoke15 and invoke16.
     */
    private final Object invoke15(Composer composer, int i) {
        AdminPricingScreenKt.AdminPricingScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    private final Object invoke16(Composer composer, int i) {
        AdminPricingScreenKt.AdminPricingScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    /**
     * Case 13; calls the content function of AdminUserAuditScreen rather than a screen wrapper,
     * with the same three arguments.
     */
    private final Object invoke17(Composer composer, int i) {
        AdminUserAuditScreen.AdminUserAuditContent(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    /**
     * Case 14, the only path to AdminUsersScreen.
     */
    private final Object invoke18(Composer composer, int i) {
        AdminUsersScreenKt.AdminUsersScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    /**
     * Cases 15 and 16 both render SecurityLogScreen.
     */
    private final Object invoke19(Composer composer, int i) {
        SecurityLogScreenKt.SecurityLogScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    private final Object invoke20(Composer composer, int i) {
        SecurityLogScreenKt.SecurityLogScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    /**
     * Cases 17 to 22 each reach one function outside this package, in this order: ChatScreen,
     * ClientOpenLotsContent, ClientReceptionScreen, DeliveryHistoryScreen, SelnoTiaScreen and
     * NotificationsScreen.
     */
    private final Object invoke21(Composer composer, int i) {
        ChatScreenKt.ChatScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    private final Object invoke22(Composer composer, int i) {
        ClientOpenLotsScreen.ClientOpenLotsContent(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    private final Object invoke23(Composer composer, int i) {
        ClientReceptionScreenKt.ClientReceptionScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    private final Object invoke24(Composer composer, int i) {
        DeliveryHistoryKt.DeliveryHistoryScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    private final Object invoke25(Composer composer, int i) {
        SelnoTiaScreenKt.SelnoTiaScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    private final Object invoke26(Composer composer, int i) {
        NotificationsRefresher.NotificationsScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    /**
     * Cases 23 and 24 both call CashCollectScreen; case 25 goes to PaymentQrScanScreen and case 26
     * to SettingsScreen.
     */
    private final Object invoke27(Composer composer, int i) {
        CashCollectScreenKt.CashCollectScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    private final Object invoke28(Composer composer, int i) {
        CashCollectScreenKt.CashCollectScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    private final Object invoke29(Composer composer, int i) {
        PaymentQrScanScreenKt.PaymentQrScanScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    private final Object invoke30(Composer composer, int i) {
        SettingsScreenKt.SettingsScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    /**
     * Cases 27 and 28 call supervisorLotScreen, whose lower-case name is used exactly as declared
     * in SupervisorLotScreenKt.
     */
    private final Object invoke31(Composer composer, int i) {
        SupervisorLotScreenKt.supervisorLotScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    private final Object invoke32(Composer composer, int i) {
        SupervisorLotScreenKt.supervisorLotScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    /**
     * Reached only through the default branch, so it also receives any caseIndex outside 0 to 28.
     */
    private final Object invoke33(Composer composer, int i) {
        SupervisorMetricsScreenKt.SupervisorMetricsScreen(this.paddingValues, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }

    // Re-invokes the screen composable selected by caseIndex on recomposition
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {

        // Each branch casts obj to Composer and unboxes obj2 before calling its helper, so a wrong
        // argument type fails before any screen code runs.
        return switch (caseIndex) {
            case 0 -> invoke0((Composer) obj, ((Number) obj2).intValue());
            case 1 -> invoke1((Composer) obj, ((Number) obj2).intValue());
            case 2 -> invoke6((Composer) obj, ((Number) obj2).intValue());
            case 3 -> invoke7((Composer) obj, ((Number) obj2).intValue());
            case 4 -> invoke14((Composer) obj, ((Number) obj2).intValue());
            case 5 -> invoke8((Composer) obj, ((Number) obj2).intValue());
            case 6 -> invoke9((Composer) obj, ((Number) obj2).intValue());
            case 7 -> invoke10((Composer) obj, ((Number) obj2).intValue());
            case 8 -> invoke11((Composer) obj, ((Number) obj2).intValue());
            case 9 -> invoke12((Composer) obj, ((Number) obj2).intValue());
            case 10 -> invoke13((Composer) obj, ((Number) obj2).intValue());
            case 11 -> invoke15((Composer) obj, ((Number) obj2).intValue());
            case 12 -> invoke16((Composer) obj, ((Number) obj2).intValue());
            case 13 -> invoke17((Composer) obj, ((Number) obj2).intValue());
            case 14 -> invoke18((Composer) obj, ((Number) obj2).intValue());
            case 15 -> invoke19((Composer) obj, ((Number) obj2).intValue());
            case 16 -> invoke20((Composer) obj, ((Number) obj2).intValue());
            case 17 -> invoke21((Composer) obj, ((Number) obj2).intValue());
            case 18 -> invoke22((Composer) obj, ((Number) obj2).intValue());
            case 19 -> invoke23((Composer) obj, ((Number) obj2).intValue());
            case 20 -> invoke24((Composer) obj, ((Number) obj2).intValue());
            case 21 -> invoke25((Composer) obj, ((Number) obj2).intValue());
            case 22 -> invoke26((Composer) obj, ((Number) obj2).intValue());
            case 23-> invoke27((Composer) obj, ((Number) obj2).intValue());
            case 24 -> invoke28((Composer) obj, ((Number) obj2).intValue());
            case 25->  invoke29((Composer) obj, ((Number) obj2).intValue());
            case 26-> invoke30((Composer) obj, ((Number) obj2).intValue());
            case 27-> invoke31((Composer) obj, ((Number) obj2).intValue());
            case 28-> invoke32((Composer) obj, ((Number) obj2).intValue());
            // A default instead of a case 29 means a mistyped or out-of-range caseIndex shows
            // SupervisorMetricsScreen rather than throwing.
            default -> invoke33((Composer) obj, ((Number) obj2).intValue());
        };
    }
}
