package app.nav;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Composable lambdas created once, at class load.
 */
public abstract class ComposableSingletonsAppNav {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-676739647, false, AppNavLambdas.lambdaOne);
    /**
     * For lambda2 to lambda4 the key passed here equals the trace key used by the matching
     * ComposableSingletonLambda branch. Change both together.
     */
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(844830246, false, ComposableSingletonLambda.zeroInstance);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(499914501, false, ComposableSingletonLambda.oneInstance);
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-189916989, false, ComposableSingletonLambda.twoInstance);
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(1515774146, false, AppNavLambdas.lambdaTwo);
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(1170858401, false, AppNavLambdas.lambdaThree);
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(825942656, false, AppNavLambdas.lambdaFour);
    public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(481026911, false, AppNavLambdas.lambdaFive);
    public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(1137899368, false, AppNavLambdas.lambdaSix);
}
