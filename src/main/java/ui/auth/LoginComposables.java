/*
 * Keeps twenty-five content lambdas as static fields. Each is built by composableLambdaInstance
 * from a block in ComposableLambdaHolderC or ComposableLambdaHolderD, with a fixed integer key and
 * the tracked flag set to false. They are all created during class initialization, so the first
 * read of any field or getter builds every one of them. Eighteen fields have a static getter. The
 * other seven are read straight from the field, as PermissionButton does with
 * lambdaMinus343035133.
 */
package ui.auth;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// Composable content lambdas created once and shared between recompositions.
public abstract class LoginComposables {
    /**
     * This field and the next have no getter. In every field, the key passed first is the number
     * that names the field.
     */
    public static final ComposableLambda lambdaMinus1253679024 = ComposableLambdaKt.composableLambdaInstance(-1253679024, false, ComposableLambdaHolderD.fieldContent);
    public static final ComposableLambda lambdaMinus1358936761 = ComposableLambdaKt.composableLambdaInstance(-1358936761, false, ComposableLambdaHolderD.contentMinus1358936761);
    /**
     * Has a getter, placed with three others at the end of the class rather than in declaration
     * order.
     */
    public static final ComposableLambda lambdaMinus1918484937 = ComposableLambdaKt.composableLambdaInstance(-1918484937, false, ComposableLambdaHolderD.contentMinus1918484937);
    /**
     * This field, lambda1143025030 and lambda1124927496 have no getter.
     */
    public static final ComposableLambda lambdaMinus1779147041 = ComposableLambdaKt.composableLambdaInstance(-1779147041, false, ComposableLambdaHolderD.contentMinus1779147041);
    public static final ComposableLambda lambda1143025030 = ComposableLambdaKt.composableLambdaInstance(1143025030, false, ComposableLambdaHolderD.content1143025030);
    public static final ComposableLambda lambda1124927496 = ComposableLambdaKt.composableLambdaInstance(1124927496, false, ComposableLambdaHolderD.content1124927496);
    /**
     * Two of the entries built from ComposableLambdaHolderC, and both have getters.
     */
    public static final ComposableLambda lambda1454643002 = ComposableLambdaKt.composableLambdaInstance(1454643002, false, ComposableLambdaHolderC.submitContent);
    public static final ComposableLambda lambda1250375857 = ComposableLambdaKt.composableLambdaInstance(1250375857, false, ComposableLambdaHolderC.hintContent);
    /**
     * Built from ComposableLambdaHolderD and reachable through getLambdaMinus454565488.
     */
    public static final ComposableLambda lambdaMinus454565488 = ComposableLambdaKt.composableLambdaInstance(-454565488, false, ComposableLambdaHolderD.iconContent);
    /**
     * No getter. PermissionButton passes this field directly as the button content in its variant
     * 0 branch.
     */
    public static final ComposableLambda lambdaMinus343035133 = ComposableLambdaKt.composableLambdaInstance(-343035133, false, ComposableLambdaHolderD.contentMinus343035133);
    /**
     * No getter, like the field above.
     */
    public static final ComposableLambda lambda290642815 = ComposableLambdaKt.composableLambdaInstance(290642815, false, ComposableLambdaHolderD.content290642815);
    /**
     * From here through lambdaMinus1115736304 every field has a getter, and those getters follow
     * in the same order below.
     */
    public static final ComposableLambda lambda248155247 = ComposableLambdaKt.composableLambdaInstance(248155247, false, ComposableLambdaHolderC.bannerContent);
    public static final ComposableLambda lambda491692110 = ComposableLambdaKt.composableLambdaInstance(491692110, false, ComposableLambdaHolderC.content491692110);
    public static final ComposableLambda lambda2037820351 = ComposableLambdaKt.composableLambdaInstance(2037820351, false, ComposableLambdaHolderD.content2037820351);
    public static final ComposableLambda lambda1287209142 = ComposableLambdaKt.composableLambdaInstance(1287209142, false, ComposableLambdaHolderD.content1287209142);
    public static final ComposableLambda lambdaMinus1888083978 = ComposableLambdaKt.composableLambdaInstance(-1888083978, false, ComposableLambdaHolderD.contentMinus1888083978);
    public static final ComposableLambda lambdaMinus1670950099 = ComposableLambdaKt.composableLambdaInstance(-1670950099, false, ComposableLambdaHolderD.contentMinus1670950099);
    public static final ComposableLambda lambdaMinus1638805577 = ComposableLambdaKt.composableLambdaInstance(-1638805577, false, ComposableLambdaHolderD.contentMinus1638805577);
    public static final ComposableLambda lambdaMinus1255227047 = ComposableLambdaKt.composableLambdaInstance(-1255227047, false, ComposableLambdaHolderD.contentMinus1255227047);
    /**
     * Five fields in a row, from this one through lambda1541307389, are built from
     * ComposableLambdaHolderC.
     */
    public static final ComposableLambda lambdaMinus721397373 = ComposableLambdaKt.composableLambdaInstance(-721397373, false, ComposableLambdaHolderC.contentMinus721397373);
    public static final ComposableLambda lambda793472186 = ComposableLambdaKt.composableLambdaInstance(793472186, false, ComposableLambdaHolderC.content793472186);
    public static final ComposableLambda lambda1042750587 = ComposableLambdaKt.composableLambdaInstance(1042750587, false, ComposableLambdaHolderC.content1042750587);
    public static final ComposableLambda lambda1292028988 = ComposableLambdaKt.composableLambdaInstance(1292028988, false, ComposableLambdaHolderC.content1292028988);
    public static final ComposableLambda lambda1541307389 = ComposableLambdaKt.composableLambdaInstance(1541307389, false, ComposableLambdaHolderC.dialogContent);
    /**
     * The last field, and the only one built from menuContent.
     */
    public static final ComposableLambda lambdaMinus1115736304 = ComposableLambdaKt.composableLambdaInstance(-1115736304, false, ComposableLambdaHolderD.menuContent);

    /**
     * Each getter returns the shared static instance, so every caller gets the same object and no
     * new lambda is built per call.
     */
    public static ComposableLambda getLambda248155247() {
        return lambda248155247;
    }

    public static ComposableLambda getLambda491692110() {
        return lambda491692110;
    }

    public static ComposableLambda getLambda2037820351() {
        return lambda2037820351;
    }

    public static ComposableLambda getLambda1287209142() {
        return lambda1287209142;
    }

    public static ComposableLambda getLambdaMinus1888083978() {
        return lambdaMinus1888083978;
    }

    public static ComposableLambda getLambdaMinus1670950099() {
        return lambdaMinus1670950099;
    }

    public static ComposableLambda getLambdaMinus1638805577() {
        return lambdaMinus1638805577;
    }

    public static ComposableLambda getLambdaMinus1255227047() {
        return lambdaMinus1255227047;
    }

    public static ComposableLambda getLambdaMinus721397373() {
        return lambdaMinus721397373;
    }

    public static ComposableLambda getLambda793472186() {
        return lambda793472186;
    }

    public static ComposableLambda getLambda1042750587() {
        return lambda1042750587;
    }

    public static ComposableLambda getLambda1292028988() {
        return lambda1292028988;
    }

    /**
     * Getter for the field built from ComposableLambdaHolderC.dialogContent.
     */
    public static ComposableLambda getLambda1541307389() {
        return lambda1541307389;
    }

    public static ComposableLambda getLambdaMinus1115736304() {
        return lambdaMinus1115736304;
    }

    /**
     * These last four getters cover fields declared earlier in the class, out of declaration
     * order.
     */
    public static ComposableLambda getLambdaMinus1918484937() {
        return lambdaMinus1918484937;
    }

    public static ComposableLambda getLambda1454643002() {
        return lambda1454643002;
    }

    public static ComposableLambda getLambda1250375857() {
        return lambda1250375857;
    }

    public static ComposableLambda getLambdaMinus454565488() {
        return lambdaMinus454565488;
    }
}
