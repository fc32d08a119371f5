/*
 * Holds one shared Compose lambda, built once at class initialization from
 * ItemContentLambdas.setFLambdaA.
 */
package app.ui.admin;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScreenComposableSetF {

    public static final ComposableLambda composableLambdaA = ComposableLambdaKt.composableLambdaInstance(-1733539581, false, ItemContentLambdas.setFLambdaA);
}
