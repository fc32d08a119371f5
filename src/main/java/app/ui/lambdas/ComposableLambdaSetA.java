/*
 * Holds three ComposableLambda wrappers. Each is built once, when the class loads, around a
 * content function from ShellLambdaSourceA or ShellLambdaSourceB. Each has its own fixed integer
 * key so the runtime can tell them apart.
 */
package app.ui.lambdas;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaSetA {
    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(864333735, false, ShellLambdaSourceA.setAFirstContent);
    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(-1168338461, false, ShellLambdaSourceA.setASecondContent);
    public static final ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(-1480911650, false, ShellLambdaSourceB.setAThirdContent);
}
