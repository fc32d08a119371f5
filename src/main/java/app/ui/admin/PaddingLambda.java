/*
 * Restarts a screen that takes padding and two strings, choosing it by caseIndex. invoke ignores
 * its int argument. It forwards the stored changed bits, ORed with 1 and passed through
 * updateChangedFlags, followed by the padding, the Composer and both strings, and it always
 * returns Unit.INSTANCE.
 */
package app.ui.admin;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.payments.CashConfirmScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PaddingLambda implements Function2 {

    public final int caseIndex;
    public final PaddingValues paddingValues;
    public final String primaryText;
    public final String secondaryText;
    public final int changedFlags;

    /**
     * Takes the two strings first and caseIndex last; 0 or 1 selects AdminRolePanelScreen.Content,
     * and any other value selects CashConfirmScreen.
     */
    public PaddingLambda(String str, String str2, PaddingValues paddingValues, int i, int caseIndex) {
        this.caseIndex = caseIndex;
        this.primaryText = str;
        this.secondaryText = str2;
        this.paddingValues = paddingValues;
        this.changedFlags =i;
    }

    /**
     * Fixes caseIndex at 2, which hits the default branch, so this constructor always builds a
     * CashConfirmScreen restarter.
     */
    public PaddingLambda(PaddingValues paddingValues, String str, String str2, int i) {
        this.caseIndex = 2;
        this.paddingValues = paddingValues;
        this.primaryText = str;
        this.secondaryText = str2;
        this.changedFlags =i;
    }

    private final Object invoke2(Composer composer, int i) {
        CashConfirmScreenKt.CashConfirmScreen(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags |1), this.paddingValues, composer, this.primaryText, this.secondaryText);
        return Unit.INSTANCE;
    }

    private final Object invoke1(Composer composer, int i) {
        AdminRolePanelScreen.Content(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags |1), this.paddingValues, composer, this.primaryText, this.secondaryText);
        return Unit.INSTANCE;
    }

    /**
     * Identical to invoke1, so cases 0 and 1 render the same panel; the callee takes the flags
     * before the padding, unlike the screens that take padding first.
     */
    private final Object invoke0(Composer composer, int i) {
        AdminRolePanelScreen.Content(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags |1), this.paddingValues, composer, this.primaryText, this.secondaryText);
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {

        return switch (caseIndex) {
            case 0 -> invoke0((Composer) obj, ((Number) obj2).intValue());
            case 1 -> invoke1((Composer) obj, ((Number) obj2).intValue());
            default -> invoke2((Composer) obj, ((Number) obj2).intValue());
        };
    }
}
