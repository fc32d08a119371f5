/*
 * Holds nine Compose lambdas as static fields. Each is made once by composableLambdaInstance when
 * the class is first initialized and then shared by every caller. Each wraps its block with an
 * integer key and false as the tracked flag. The class is abstract and has only static members, so
 * it is never instantiated.
 */
package app.ui.admin;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScreenComposableSetA {

    /**
     * The only entry whose block is ServerModeCardContent.INSTANCE; the other eight wrap fields of
     * ScreenContentLambdas.
     */
    public static final ComposableLambda composableLambdaA = ComposableLambdaKt.composableLambdaInstance(-1558052522, false, ServerModeCardContent.INSTANCE);
    public static final ComposableLambda composableLambdaB = ComposableLambdaKt.composableLambdaInstance(1057566957, false, ScreenContentLambdas.setALambdaB);
    public static final ComposableLambda composableLambdaC = ComposableLambdaKt.composableLambdaInstance(-1198665130, false, ScreenContentLambdas.setALambdaC);
    public static final ComposableLambda composableLambdaD = ComposableLambdaKt.composableLambdaInstance(1342702860, false, ScreenContentLambdas.setALambdaD);
    public static final ComposableLambda composableLambdaE = ComposableLambdaKt.composableLambdaInstance(-913529227, false, ScreenContentLambdas.setALambdaE);
    public static final ComposableLambda composableLambdaF = ComposableLambdaKt.composableLambdaInstance(-1950539628, false, ScreenContentLambdas.setALambdaF);
    public static final ComposableLambda composableLambdaG = ComposableLambdaKt.composableLambdaInstance(1769067957, false, ScreenContentLambdas.setALambdaG);
    public static final ComposableLambda composableLambdaH = ComposableLambdaKt.composableLambdaInstance(-925425356, false, ScreenContentLambdas.setALambdaH);
    public static final ComposableLambda composableLambdaI = ComposableLambdaKt.composableLambdaInstance(-977049614, false, ScreenContentLambdas.setALambdaI);
}
