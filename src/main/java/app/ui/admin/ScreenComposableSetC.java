/*
 * Keeps three shared Compose lambdas built once at class initialization: A and B wrap
 * SectionContentLambdas blocks, while C wraps a ScreenContentLambdas block.
 */
package app.ui.admin;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScreenComposableSetC {

    public static final ComposableLambda composableLambdaA = ComposableLambdaKt.composableLambdaInstance(-695289107, false, SectionContentLambdas.setCLambdaA);
    public static final ComposableLambda composableLambdaB = ComposableLambdaKt.composableLambdaInstance(-985348202, false, SectionContentLambdas.setCLambdaB);
    public static final ComposableLambda composableLambdaC = ComposableLambdaKt.composableLambdaInstance(914085847, false, ScreenContentLambdas.setCLambdaC);
}
