/*
 * Builds fourteen composable lambda instances once, when the class is first loaded, by wrapping
 * bodies from ComposableBodies and ComposableContents with composableLambdaInstance. Each gets its
 * own fixed integer key, and tracking is set to false. Callers read these static fields, so every
 * recomposition receives the same instance instead of a new lambda object. The class is abstract
 * and has only static fields, so it is used only through those fields.
 */
package app.ui.admin;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// Composable lambda singletons shared by the screens of this package.
public abstract class ComposableLambdas {
/**
 * Each field's integer key differs from the others in this class, and composableLambdaInstance
 * uses it as the key for that lambda's group.
 */
public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(1570790172, false, ComposableBodies.lambda1);
public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(1231058720, false, ComposableBodies.lambda2);
/**
 * lambda3, lambda5, lambda8 and lambda9 take their bodies from ComposableContents; the other ten
 * use ComposableBodies.
 */
public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(1451292720, false, ComposableContents.lambda3);
public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-1563222905, false, ComposableBodies.lambda4);
public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-379745383, false, ComposableContents.lambda5);
public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(1801573604, false, ComposableBodies.lambda6);
public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(1737162728, false, ComposableBodies.lambda7);
public static final ComposableLambda lambda8 = ComposableLambdaKt.composableLambdaInstance(-1366328072, false, ComposableContents.lambda8);
public static final ComposableLambda lambda9 = ComposableLambdaKt.composableLambdaInstance(-397448055, false, ComposableContents.lambda9);
public static final ComposableLambda lambda10 = ComposableLambdaKt.composableLambdaInstance(-1695050578, false, ComposableBodies.lambda10);
public static final ComposableLambda lambda11 = ComposableLambdaKt.composableLambdaInstance(-1804914395, false, ComposableBodies.lambda11);
public static final ComposableLambda lambda12 = ComposableLambdaKt.composableLambdaInstance(-1583002714, false, ComposableBodies.lambda12);
public static final ComposableLambda lambda13 = ComposableLambdaKt.composableLambdaInstance(-1361091033, false, ComposableBodies.lambda13);
public static final ComposableLambda lambda14 = ComposableLambdaKt.composableLambdaInstance(-1139179352, false, ComposableBodies.lambda14);
}
