/*
 * Shows the shared role user-list screen for one of four roles, chosen by the kind given at
 * construction. The Context, NavHostController and PaddingValues captured by the constructor go
 * unchanged to every branch, and only the literal role string differs between branches. Each
 * invoke skips or renders by the same flags test, wraps the screen call in optional trace events
 * and returns Unit.INSTANCE.
 */
package app.nav;

import app.ui.admin.AdminRoleUsersScreenKt;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Instances sharing context, controller and padding differ only in kind, so four of them give the
 * four role lists.
 */
public final class RoleScreenLambda implements Function2 {
    /**
     * First argument of every screen call; held for as long as this lambda is kept.
     */
    public final Context context;
    // Selects which role's user list is shown.
    public final int kind;
    public final NavHostController navController;
    public final androidx.compose.foundation.layout.PaddingValues paddingValues;

    /**
     * kind is not range-checked here; invoke routes any value outside 0 to 2 to the CLIENT list.
     */
    public RoleScreenLambda(Context context, NavHostController navHostController, androidx.compose.foundation.layout.PaddingValues paddingValues, int i) {
        this.kind = i;
        this.context = context;
        this.navController = navHostController;
        this.paddingValues = paddingValues;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        androidx.compose.foundation.layout.PaddingValues paddingValues = this.paddingValues;
        NavHostController navHostController = this.navController;
        Context context = this.context;
        // 0 maps to ADMIN, 1 to SUPERVISOR, 2 to DELIVERY, and anything else to CLIENT.
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                // Skip when nothing changed and the composer allows skipping.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(697668699, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:281)");
                    }
                    // The role goes in as a fixed literal between the controller and the padding,
                    // and it is the only argument that tells the screen which role this branch
                    // stands for.
                    AdminRoleUsersScreenKt.AdminRoleUsersScreen(context, navHostController, "ADMIN", paddingValues, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(319793921, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:315)");
                    }
                    AdminRoleUsersScreenKt.AdminRoleUsersScreen(context, navHostController, "SUPERVISOR", paddingValues, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-25121824, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:322)");
                    }
                    AdminRoleUsersScreenKt.AdminRoleUsersScreen(context, navHostController, "DELIVERY", paddingValues, composer3, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            // Covers kind 3 and every out-of-range value, for example 9 or -2, which also show the
            // CLIENT list.
            default:
                Composer composer4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-370037569, ((Number) obj2).intValue(), -1, "com.example.app.AppNav.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNav.kt:329)");
                    }
                    // Same argument order as the other branches, so renaming a role means changing
                    // the literal in its branch.
                    AdminRoleUsersScreenKt.AdminRoleUsersScreen(context, navHostController, "CLIENT", paddingValues, composer4, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
