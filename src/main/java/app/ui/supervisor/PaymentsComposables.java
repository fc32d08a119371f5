/*
 * Holds two shared composable lambdas for the payments view, a header built from
 * ManageBatchButtonContent and a content body, each under its own fixed key.
 */
package app.ui.supervisor;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PaymentsComposables {
    public static final ComposableLambda headerLambda = ComposableLambdaKt.composableLambdaInstance(376500376, false, ManageBatchButtonContent.INSTANCE);
    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(-1324392072, false, ComposableLambdaHolderD.lambda1);
}
