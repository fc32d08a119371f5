/*
 * Holds four ComposableLambda wrappers, built once when the class loads. The first three wrap
 * content functions from ShellLambdaSourceA and the fourth wraps one from ShellLambdaSourceB. Each
 * has its own fixed integer key so the runtime can tell them apart.
 */
package app.ui.lambdas;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaSetB {
    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(-1746807067, false, ShellLambdaSourceA.setBFirstContent);
    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(515488033, false, ShellLambdaSourceA.setBSecondContent);
    public static final ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(914786118, false, ShellLambdaSourceA.setBThirdContent);
    public static final ComposableLambda fourthLambda = ComposableLambdaKt.composableLambdaInstance(202914844, false, ShellLambdaSourceB.setBFourthContent);
}
