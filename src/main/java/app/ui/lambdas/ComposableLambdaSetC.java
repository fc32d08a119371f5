/*
 * Holds two ComposableLambda wrappers, built once at class load. One wraps content from
 * ShellLambdaSourceA and one from ShellLambdaSourceB, each with its own fixed key.
 */
package app.ui.lambdas;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaSetC {
    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(-2060120908, false, ShellLambdaSourceA.setCFirstContent);
    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(-1038345570, false, ShellLambdaSourceB.setCSecondContent);
}
