/*
 * Holds five shared composable lambdas for a dialog's title, body, actions and field label and
 * value. Each is wrapped once, on first use of the class, under its own fixed key.
 */
package app.ui.supervisor;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DialogComposables {
    public static final ComposableLambda dialogActionsLambda;
    public static final ComposableLambda dialogBodyLambda;
    public static final ComposableLambda dialogTitleLambda;
    public static final ComposableLambda fieldLabelLambda;
    public static final ComposableLambda fieldValueLambda;

    static {
        fieldLabelLambda = ComposableLambdaKt.composableLambdaInstance(-784993327, false, ComposableLambdaHolderD.lambda16);
        // fieldValueLambda is the only one taken from ComposableLambdaHolderF; the other four come
        // from ComposableLambdaHolderD.
        fieldValueLambda = ComposableLambdaKt.composableLambdaInstance(2006844671, false, ComposableLambdaHolderF.lambda9);
        dialogTitleLambda = ComposableLambdaKt.composableLambdaInstance(-1541570921, false, ComposableLambdaHolderD.lambda17);
        dialogBodyLambda = ComposableLambdaKt.composableLambdaInstance(1397040780, false, ComposableLambdaHolderD.lambda18);
        dialogActionsLambda = ComposableLambdaKt.composableLambdaInstance(2001111182, false, ComposableLambdaHolderD.lambda19);
    }
}
