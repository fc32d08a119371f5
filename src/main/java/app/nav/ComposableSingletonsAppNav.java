/*
 * Holds nine composable lambdas as static finals, created once when the class is initialised.
 * lambda2 to lambda4 wrap the three ComposableSingletonLambda instances with
 * composableLambdaInstance, with tracked set to false. The others are AppNavLambdas fields cast
 * through Object, so any such field that is not a ComposableLambda throws ClassCastException
 * during initialisation.
 */
package app.nav;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletonsAppNav {
    public static final ComposableLambda lambda1 = (ComposableLambda) (Object) AppNavLambdas.lambdaOne;
    /**
     * The key 844830246 equals the trace key used inside zeroInstance.
     */
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(844830246, false, ComposableSingletonLambda.zeroInstance);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(499914501, false, ComposableSingletonLambda.oneInstance);
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-189916989, false, ComposableSingletonLambda.twoInstance);
    public static final ComposableLambda lambda5 = (ComposableLambda) (Object) AppNavLambdas.lambdaTwo;
    public static final ComposableLambda lambda6 = (ComposableLambda) (Object) AppNavLambdas.lambdaThree;
    public static final ComposableLambda lambda7 = (ComposableLambda) (Object) AppNavLambdas.lambdaFour;
    public static final ComposableLambda lambda8 = (ComposableLambda) (Object) AppNavLambdas.lambdaFive;
    public static final ComposableLambda lambda9 = (ComposableLambda) (Object) AppNavLambdas.lambdaSix;
}
