/*
 * Holds three shared composable lambdas for a top bar, a row and a footer, each wrapped once under
 * its own fixed key.
 */
package app.ui.supervisor;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SupervisorComposables {
    public static final ComposableLambda footerLambda;
    public static final ComposableLambda rowLambda;
    public static final ComposableLambda topBarLambda;

    static {
        // topBarLambda is the only one taken from ComposableLambdaHolderF; the row and footer come
        // from ComposableLambdaHolderD.
        topBarLambda = ComposableLambdaKt.composableLambdaInstance(-1716248826, false, ComposableLambdaHolderF.lambda8);
        rowLambda = ComposableLambdaKt.composableLambdaInstance(-109099595, false, ComposableLambdaHolderD.lambda12);
        footerLambda = ComposableLambdaKt.composableLambdaInstance(1530235763, false, ComposableLambdaHolderD.lambda13);
    }
}
