/*
 * Holds seventeen shared composable lambdas for the lot screen's pieces, such as summary, empty,
 * loading and error views, rows and dialogs. Each is wrapped once, when the class is first used,
 * from a lambda in ComposableLambdaHolderF or ComposableLambdaHolderD under a fixed key. Callers
 * reach them through the public fields or, for thirteen of them, through static getters. Every
 * caller gets the same instance, so the runtime can match these lambdas across recompositions.
 */
package app.ui.supervisor;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class LotComposables {
    /**
     * The fields are final and set only in the static block below, so none of them changes after
     * the class is loaded.
     */
    public static final ComposableLambda badgeLambda;
    public static final ComposableLambda bannerLambda;
    public static final ComposableLambda buttonLambda;
    public static final ComposableLambda cardLambda;
    public static final ComposableLambda chipLambda;
    public static final ComposableLambda dialogLambda;
    public static final ComposableLambda dividerLambda;
    public static final ComposableLambda emptyLambda;
    public static final ComposableLambda errorLambda;
    public static final ComposableLambda footerLambda;
    public static final ComposableLambda headerLambda;
    public static final ComposableLambda loadingLambda;
    public static final ComposableLambda rowLambda;
    public static final ComposableLambda sheetLambda;
    public static final ComposableLambda summaryLambda;
    public static final ComposableLambda tagLambda;
    public static final ComposableLambda totalLambda;

    static {
        // Each key must stay distinct and unchanged, since the runtime uses it to tell these
        // lambda groups apart. The false argument creates the lambda without tracking.
        summaryLambda = ComposableLambdaKt.composableLambdaInstance(-1532350489, false, ComposableLambdaHolderF.lambda1);
        emptyLambda = ComposableLambdaKt.composableLambdaInstance(-744756642, false, ComposableLambdaHolderF.lambda2);
        loadingLambda = ComposableLambdaKt.composableLambdaInstance(-481059617, false, ComposableLambdaHolderF.lambda3);
        errorLambda = ComposableLambdaKt.composableLambdaInstance(-217362592, false, ComposableLambdaHolderF.lambda4);
        totalLambda = ComposableLambdaKt.composableLambdaInstance(46334433, false, ComposableLambdaHolderF.lambda5);
        headerLambda = ComposableLambdaKt.composableLambdaInstance(310031458, false, ComposableLambdaHolderF.lambda6);
        footerLambda = ComposableLambdaKt.composableLambdaInstance(573728483, false, ComposableLambdaHolderF.lambda7);
        // From here on the bodies come from ComposableLambdaHolderD; the seven above come from
        // ComposableLambdaHolderF.
        rowLambda = ComposableLambdaKt.composableLambdaInstance(510739517, false, ComposableLambdaHolderD.lambda10);
        dividerLambda = ComposableLambdaKt.composableLambdaInstance(925304456, false, ComposableLambdaHolderD.lambda11);
        cardLambda = ComposableLambdaKt.composableLambdaInstance(403216611, false, ComposableLambdaHolderD.lambda2);
        badgeLambda = ComposableLambdaKt.composableLambdaInstance(1814258778, false, ComposableLambdaHolderD.lambda3);
        dialogLambda = ComposableLambdaKt.composableLambdaInstance(-8928485, false, ComposableLambdaHolderD.lambda4);
        sheetLambda = ComposableLambdaKt.composableLambdaInstance(-100282589, false, ComposableLambdaHolderD.lambda5);
        chipLambda = ComposableLambdaKt.composableLambdaInstance(-201950386, false, ComposableLambdaHolderD.lambda6);
        tagLambda = ComposableLambdaKt.composableLambdaInstance(198480607, false, ComposableLambdaHolderD.lambda7);
        buttonLambda = ComposableLambdaKt.composableLambdaInstance(-198939469, false, ComposableLambdaHolderD.lambda8);
        bannerLambda = ComposableLambdaKt.composableLambdaInstance(480876277, false, ComposableLambdaHolderD.lambda9);
    }

    /**
     * The getters return the same instances as the fields. badgeLambda through totalLambda have
     * one each, but bannerLambda, buttonLambda, chipLambda and tagLambda are reached only through
     * their fields.
     */
    public static ComposableLambda getBadgeLambda() {
        return badgeLambda;
    }

    public static ComposableLambda getCardLambda() {
        return cardLambda;
    }

    public static ComposableLambda getDialogLambda() {
        return dialogLambda;
    }

    public static ComposableLambda getDividerLambda() {
        return dividerLambda;
    }

    public static ComposableLambda getEmptyLambda() {
        return emptyLambda;
    }

    public static ComposableLambda getErrorLambda() {
        return errorLambda;
    }

    public static ComposableLambda getFooterLambda() {
        return footerLambda;
    }

    public static ComposableLambda getHeaderLambda() {
        return headerLambda;
    }

    public static ComposableLambda getLoadingLambda() {
        return loadingLambda;
    }

    public static ComposableLambda getRowLambda() {
        return rowLambda;
    }

    public static ComposableLambda getSheetLambda() {
        return sheetLambda;
    }

    public static ComposableLambda getSummaryLambda() {
        return summaryLambda;
    }

    public static ComposableLambda getTotalLambda() {
        return totalLambda;
    }
}
