/*
 * Holds two shared composable lambdas, one for a chip and one for a label, each wrapped once, on
 * first use of the class, from a holder lambda under its own fixed key.
 */
package app.ui.supervisor;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChipComposables {
    public static final ComposableLambda chipLambda;
    public static final ComposableLambda labelLambda;

    static {
        chipLambda = ComposableLambdaKt.composableLambdaInstance(-1374103418, false, ComposableLambdaHolderD.lambda14);
        labelLambda = ComposableLambdaKt.composableLambdaInstance(1718903677, false, ComposableLambdaHolderD.lambda15);
    }
}
