/*
 * Holds three shared content lambdas, each built once at class initialization from a
 * ComposableLambdaHolderD block under a fixed integer key. There are no getters, so callers read
 * the fields directly.
 */
package ui.auth;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PermissionComposables {
    public static final ComposableLambda lambdaMinus307602567 = ComposableLambdaKt.composableLambdaInstance(-307602567, false, ComposableLambdaHolderD.permissionTitleContent);
    public static final ComposableLambda lambda390472059 = ComposableLambdaKt.composableLambdaInstance(390472059, false, ComposableLambdaHolderD.permissionBodyContent);
    public static final ComposableLambda lambda1482933013 = ComposableLambdaKt.composableLambdaInstance(1482933013, false, ComposableLambdaHolderD.content1482933013);
}
