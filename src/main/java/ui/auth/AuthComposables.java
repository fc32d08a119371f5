/*
 * Holds four Compose content lambdas that are built once when the class is initialized. Each wraps
 * a block from ComposableLambdaHolderC or ComposableLambdaHolderD under a fixed integer key, so
 * every caller reuses the same instance.
 */
package ui.auth;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class AuthComposables {
    public static final ComposableLambda lambdaMinus1186726075 = ComposableLambdaKt.composableLambdaInstance(-1186726075, false, ComposableLambdaHolderC.passwordToggleContent);
    public static final ComposableLambda lambdaMinus399132228 = ComposableLambdaKt.composableLambdaInstance(-399132228, false, ComposableLambdaHolderC.authButtonContent);
    public static final ComposableLambda lambdaMinus135435203 = ComposableLambdaKt.composableLambdaInstance(-135435203, false, ComposableLambdaHolderC.authHeaderContent);
    /**
     * The only entry here that is built from ComposableLambdaHolderD.
     */
    public static final ComposableLambda lambda856363931 = ComposableLambdaKt.composableLambdaInstance(856363931, false, ComposableLambdaHolderD.authFooterContent);
}
