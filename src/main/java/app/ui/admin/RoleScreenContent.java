/*
 * Renders AdminRoleUsersScreen with the Context, NavController, role string and PaddingValues
 * captured at construction. It passes the stored changed flags, with bit 0 set, through
 * updateChangedFlags. The kind field chooses a switch branch, but both branches make the same
 * call, so every kind value gives the same result.
 */
package app.ui.admin;

import android.content.Context;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RoleScreenContent implements Function2 {
    public final int kind;
    public final int changed;
    public final Context context;
    public final NavController navController;
    public final String role;
    public final PaddingValues paddingValues;

    public RoleScreenContent(Context context, NavController navController, String role, PaddingValues paddingValues, int changed, int kind) {
        this.kind = kind;
        this.context = context;
        this.navController = navController;
        this.role = role;
        this.paddingValues = paddingValues;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Case 0 and default are identical; a kind only behaves differently once it has its own
        // distinct case.
        switch (this.kind) {
            case 0:
                // Both arguments are cast first: composerArg must be a Composer and flagsArg a
                // non-null Integer, or a ClassCastException or NullPointerException is thrown. The
                // flag value itself is discarded.
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AdminRoleUsersScreenKt.AdminRoleUsersScreen(this.context, this.navController, this.role, this.paddingValues, composer, updateChangedFlags);
                break;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AdminRoleUsersScreenKt.AdminRoleUsersScreen(this.context, this.navController, this.role, this.paddingValues, composer2, updateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
