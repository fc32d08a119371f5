/*
 * Holds eight composable content lambdas as static singletons built once when the class loads,
 * each under its own fixed group key with tracking off, so screens reuse one instance per slot.
 */
package app.ui.delivery;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ShipmentComposables {
    /**
     * Keys must stay distinct from each other and from other composable groups, since Compose
     * matches groups across recompositions by key.
     */
    public static final ComposableLambda headerContent = ComposableLambdaKt.composableLambdaInstance(1470703012, false, HeaderContentLambda.INSTANCE);
    public static final ComposableLambda footerContent = ComposableLambdaKt.composableLambdaInstance(-928518754, false, ContentLambdas.footerContentLambda);
    public static final ComposableLambda bodyContent = ComposableLambdaKt.composableLambdaInstance(1930745839, false, ContentLambdas.bodyContentLambda);
    public static final ComposableLambda overlayContent = ComposableLambdaKt.composableLambdaInstance(-133782479, false, ContentLambdas.overlayContentLambda);
    public static final ComposableLambda sheetContent = ComposableLambdaKt.composableLambdaInstance(230790263, false, ContentLambdas.sheetContentLambda);
    public static final ComposableLambda emptyContent = ComposableLambdaKt.composableLambdaInstance(-787968619, false, ButtonContent.INSTANCE);
    public static final ComposableLambda cardContent = ComposableLambdaKt.composableLambdaInstance(1774085305, false, ContentLambdas.cardContentLambda);
    public static final ComposableLambda bannerContent = ComposableLambdaKt.composableLambdaInstance(1999103894, false, ContentLambdas.bannerContentLambda);
}
