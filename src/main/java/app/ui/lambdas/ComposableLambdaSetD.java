/*
 * Holds three ComposableLambda wrappers, built once when the class loads. The first two wrap
 * content functions from ShellLambdaSourceA and the third wraps one from ShellLambdaSourceB. Each
 * has its own fixed integer key.
 */
package app.ui.lambdas;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaSetD {
    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(-827977877, false, ShellLambdaSourceA.setDFirstContent);
    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(1900630183, false, ShellLambdaSourceA.setDSecondContent);
    public static final ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(483546722, false, ShellLambdaSourceB.setDThirdContent);
}
