/*
 * Holds one shared Compose lambda, created once at class initialization from
 * ScreenContentLambdas.setDLambdaA.
 */
package app.ui.admin;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScreenComposableSetD {

    public static final ComposableLambda composableLambdaA = ComposableLambdaKt.composableLambdaInstance(1851171812, false, ScreenContentLambdas.setDLambdaA);
}
