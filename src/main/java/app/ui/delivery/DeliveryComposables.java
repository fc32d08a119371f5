/*
 * Holds four composable content lambdas as static singletons, each wrapped once at class load with
 * a fixed group key and tracking off, so callers reuse the same ComposableLambda instance on every
 * composition instead of allocating a new one.
 */
package app.ui.delivery;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DeliveryComposables {
    public static final ComposableLambda primaryContent = ComposableLambdaKt.composableLambdaInstance(29351526, false, ContentLambdas.primaryContentLambda);
    public static final ComposableLambda secondaryContent = ComposableLambdaKt.composableLambdaInstance(936265005, false, SecondaryContentLambda.INSTANCE);
    public static final ComposableLambda tertiaryContent = ComposableLambdaKt.composableLambdaInstance(-2038933329, false, ContentLambdas.tertiaryContentLambda);
    public static final ComposableLambda quaternaryContent = ComposableLambdaKt.composableLambdaInstance(-15394251, false, QuaternaryContentLambda.INSTANCE);
}
