/*
 * Groups seventeen Compose lambdas, A through Q, as static fields built once during class
 * initialization with composableLambdaInstance and shared afterwards. Each field wraps the
 * ScreenContentLambdas block with the matching set-B letter, so composableLambdaC wraps
 * setBLambdaC. The class is abstract and only static, so it is never instantiated.
 */
package app.ui.admin;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScreenComposableSetB {

    /**
     * The integer key comes first and differs for each of the seventeen fields; every entry passes
     * false as the tracked flag.
     */
    public static final ComposableLambda composableLambdaA = ComposableLambdaKt.composableLambdaInstance(-100095686, false, ScreenContentLambdas.setBLambdaA);
    public static final ComposableLambda composableLambdaB = ComposableLambdaKt.composableLambdaInstance(813720159, false, ScreenContentLambdas.setBLambdaB);
    public static final ComposableLambda composableLambdaC = ComposableLambdaKt.composableLambdaInstance(406144200, false, ScreenContentLambdas.setBLambdaC);
    public static final ComposableLambda composableLambdaD = ComposableLambdaKt.composableLambdaInstance(1485686247, false, ScreenContentLambdas.setBLambdaD);
    public static final ComposableLambda composableLambdaE = ComposableLambdaKt.composableLambdaInstance(-1729739002, false, ScreenContentLambdas.setBLambdaE);
    public static final ComposableLambda composableLambdaF = ComposableLambdaKt.composableLambdaInstance(-650196955, false, ScreenContentLambdas.setBLambdaF);
    public static final ComposableLambda composableLambdaG = ComposableLambdaKt.composableLambdaInstance(429345092, false, ScreenContentLambdas.setBLambdaG);
    public static final ComposableLambda composableLambdaH = ComposableLambdaKt.composableLambdaInstance(925345437, false, ScreenContentLambdas.setBLambdaH);
    public static final ComposableLambda composableLambdaI = ComposableLambdaKt.composableLambdaInstance(303853958, false, ScreenContentLambdas.setBLambdaI);
    public static final ComposableLambda composableLambdaJ = ComposableLambdaKt.composableLambdaInstance(1383396005, false, ScreenContentLambdas.setBLambdaJ);
    public static final ComposableLambda composableLambdaK = ComposableLambdaKt.composableLambdaInstance(-1832029244, false, ScreenContentLambdas.setBLambdaK);
    public static final ComposableLambda composableLambdaL = ComposableLambdaKt.composableLambdaInstance(-752487197, false, ScreenContentLambdas.setBLambdaL);
    public static final ComposableLambda composableLambdaM = ComposableLambdaKt.composableLambdaInstance(327054850, false, ScreenContentLambdas.setBLambdaM);
    public static final ComposableLambda composableLambdaN = ComposableLambdaKt.composableLambdaInstance(1406596897, false, ScreenContentLambdas.setBLambdaN);
    public static final ComposableLambda composableLambdaO = ComposableLambdaKt.composableLambdaInstance(-1808828352, false, ScreenContentLambdas.setBLambdaO);
    public static final ComposableLambda composableLambdaP = ComposableLambdaKt.composableLambdaInstance(-729286305, false, ScreenContentLambdas.setBLambdaP);
    /**
     * Because every field is static final, reading any one of them initializes the whole class and
     * creates all seventeen instances.
     */
    public static final ComposableLambda composableLambdaQ = ComposableLambdaKt.composableLambdaInstance(350255742, false, ScreenContentLambdas.setBLambdaQ);
}
