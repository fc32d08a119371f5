/*
 * Builds twenty more composable lambda instances when the class is first loaded. Each wraps a body
 * from ComposableBodies, ComposableContents or ComposableItemContent under its own fixed integer
 * key, with tracking set to false. Static fields initialise in declaration order, so lambda1 is
 * created before lambda2 and so on. The names lambda1 to lambda14 repeat those in
 * ComposableLambdas, so a reference must name the class to get the intended instance.
 */
package app.ui.admin;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// Further composable lambda singletons shared by the screens of this package.
public abstract class ExtraComposableLambdas {
/**
 * Every field lambdaN wraps the body named extraLambdaN, so the two numberings stay aligned from 1
 * to 20.
 */
public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1283374611, false, ComposableContents.extraLambda1);
public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-609280968, false, ComposableBodies.extraLambda2);
public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-1776837107, false, ComposableBodies.extraLambda3);
public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-1138009007, false, ComposableBodies.extraLambda4);
/**
 * Bodies from ComposableContents back lambda1, 5, 8, 9, 12, 13 and 14, and lambda7 uses
 * ComposableItemContent. The other twelve come from ComposableBodies.
 */
public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(1868101731, false, ComposableContents.extraLambda5);
public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(-307804459, false, ComposableBodies.extraLambda6);
/**
 * lambda7 is the only entry whose body comes from ComposableItemContent.
 */
public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(1766555473, false, ComposableItemContent.extraLambda7);
public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(373518401, false, ComposableContents.extraLambda8);
public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(-1230485472, false, ComposableContents.extraLambda9);
public static final ComposableLambda lambda10 = ComposableLambdaKt.composableLambdaInstance(639362484, false, ComposableBodies.extraLambda10);
public static final ComposableLambda lambda11 = ComposableLambdaKt.composableLambdaInstance(-1581244880, false, ComposableBodies.extraLambda11);
public static final ComposableLambda lambda12 = ComposableLambdaKt.composableLambdaInstance(1320685344, false, ComposableContents.extraLambda12);
public static final ComposableLambda lambda13 = ComposableLambdaKt.composableLambdaInstance(-283318529, false, ComposableContents.extraLambda13);
public static final ComposableLambda lambda14 = ComposableLambdaKt.composableLambdaInstance(1033468318, false, ComposableContents.extraLambda14);
public static final ComposableLambda lambda15 = ComposableLambdaKt.composableLambdaInstance(-813914142, false, ComposableBodies.extraLambda15);
public static final ComposableLambda lambda16 = ComposableLambdaKt.composableLambdaInstance(376113255, false, ComposableBodies.extraLambda16);
public static final ComposableLambda lambda17 = ComposableLambdaKt.composableLambdaInstance(-915753843, false, ComposableBodies.extraLambda17);
public static final ComposableLambda lambda18 = ComposableLambdaKt.composableLambdaInstance(-1310339381, false, ComposableBodies.extraLambda18);
public static final ComposableLambda lambda19 = ComposableLambdaKt.composableLambdaInstance(-495436462, false, ComposableBodies.extraLambda19);
public static final ComposableLambda lambda20 = ComposableLambdaKt.composableLambdaInstance(-1264987146, false, ComposableBodies.extraLambda20);
}
