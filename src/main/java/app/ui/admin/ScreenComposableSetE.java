/*
 * Holds sixteen Compose lambdas as static fields, each created once by composableLambdaInstance at
 * class initialization and shared afterwards. They all have distinct integer keys and pass false
 * as the tracked flag. The blocks come from four holders: ItemContentLambdas for B, E, F, I, N, O
 * and P, SectionContentLambdas for C, D, G, H, J and K, ScreenContentLambdas for A and L, and
 * ExtraContentLambdas for M.
 */
package app.ui.admin;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ScreenComposableSetE {

    public static final ComposableLambda composableLambdaA = ComposableLambdaKt.composableLambdaInstance(-100229956, false, ScreenContentLambdas.setELambdaA);
    public static final ComposableLambda composableLambdaB = ComposableLambdaKt.composableLambdaInstance(-17568576, false, ItemContentLambdas.setELambdaB);
    public static final ComposableLambda composableLambdaC = ComposableLambdaKt.composableLambdaInstance(1172717008, false, SectionContentLambdas.setELambdaC);
    public static final ComposableLambda composableLambdaD = ComposableLambdaKt.composableLambdaInstance(812257297, false, SectionContentLambdas.setELambdaD);
    public static final ComposableLambda composableLambdaE = ComposableLambdaKt.composableLambdaInstance(-1490649421, false, ItemContentLambdas.setELambdaE);
    public static final ComposableLambda composableLambdaF = ComposableLambdaKt.composableLambdaInstance(637525431, false, ItemContentLambdas.setELambdaF);
    public static final ComposableLambda composableLambdaG = ComposableLambdaKt.composableLambdaInstance(2040670919, false, SectionContentLambdas.setELambdaG);
    public static final ComposableLambda composableLambdaH = ComposableLambdaKt.composableLambdaInstance(-763727672, false, SectionContentLambdas.setELambdaH);
    public static final ComposableLambda composableLambdaI = ComposableLambdaKt.composableLambdaInstance(-249012551, false, ItemContentLambdas.setELambdaI);
    public static final ComposableLambda composableLambdaJ = ComposableLambdaKt.composableLambdaInstance(-647208729, false, SectionContentLambdas.setELambdaJ);
    public static final ComposableLambda composableLambdaK = ComposableLambdaKt.composableLambdaInstance(1164461970, false, SectionContentLambdas.setELambdaK);
    public static final ComposableLambda composableLambdaL = ComposableLambdaKt.composableLambdaInstance(-498072749, false, ScreenContentLambdas.setELambdaL);
    /**
     * The only entry built from ExtraContentLambdas, so initializing this class also initializes
     * that holder.
     */
    public static final ComposableLambda composableLambdaM = ComposableLambdaKt.composableLambdaInstance(1175736789, false, ExtraContentLambdas.setELambdaM);
    public static final ComposableLambda composableLambdaN = ComposableLambdaKt.composableLambdaInstance(530007025, false, ItemContentLambdas.setELambdaN);
    public static final ComposableLambda composableLambdaO = ComposableLambdaKt.composableLambdaInstance(84518538, false, ItemContentLambdas.setELambdaO);
    public static final ComposableLambda composableLambdaP = ComposableLambdaKt.composableLambdaInstance(-1901052696, false, ItemContentLambdas.setELambdaP);
}
