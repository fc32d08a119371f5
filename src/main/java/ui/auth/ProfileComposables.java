/*
 * Holds ten shared content lambdas that are built once when the class is initialized. Each comes
 * from a block in ComposableLambdaHolderD or ComposableLambdaHolderC, under a fixed integer key
 * and with tracking off. There are no getters, so callers read the static fields directly.
 */
package ui.auth;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ProfileComposables {
    /**
     * The first eight fields wrap blocks from ComposableLambdaHolderD.
     */
    public static final ComposableLambda lambdaMinus296228609 = ComposableLambdaKt.composableLambdaInstance(-296228609, false, ComposableLambdaHolderD.contentMinus296228609);
    public static final ComposableLambda lambda1781741110 = ComposableLambdaKt.composableLambdaInstance(1781741110, false, ComposableLambdaHolderD.content1781741110);
    public static final ComposableLambda lambdaMinus245616760 = ComposableLambdaKt.composableLambdaInstance(-245616760, false, ComposableLambdaHolderD.contentMinus245616760);
    public static final ComposableLambda lambda994532991 = ComposableLambdaKt.composableLambdaInstance(994532991, false, ComposableLambdaHolderD.content994532991);
    public static final ComposableLambda lambdaMinus1091309824 = ComposableLambdaKt.composableLambdaInstance(-1091309824, false, ComposableLambdaHolderD.contentMinus1091309824);
    public static final ComposableLambda lambda1117814657 = ComposableLambdaKt.composableLambdaInstance(1117814657, false, ComposableLambdaHolderD.content1117814657);
    public static final ComposableLambda lambdaMinus68569704 = ComposableLambdaKt.composableLambdaInstance(-68569704, false, ComposableLambdaHolderD.contentMinus68569704);
    public static final ComposableLambda lambdaMinus1801034220 = ComposableLambdaKt.composableLambdaInstance(-1801034220, false, ComposableLambdaHolderD.contentMinus1801034220);
    /**
     * The last two fields wrap blocks from ComposableLambdaHolderC.
     */
    public static final ComposableLambda lambda738080516 = ComposableLambdaKt.composableLambdaInstance(738080516, false, ComposableLambdaHolderC.profileCardContent);
    public static final ComposableLambda lambdaMinus1846235933 = ComposableLambdaKt.composableLambdaInstance(-1846235933, false, ComposableLambdaHolderC.contentMinus1846235933);
}
