/*
 * Recomposes one of three composables with the captured text, secondary text and a target. The
 * target is a Modifier or a NavController, depending on which constructor was used. Kind 0 calls
 * StatCard, kind 1 calls MapScreenComponents.metricCard, and any other kind calls
 * RoleUsersSection. Each call gets the stored flags with bit 0 set.
 */
package app.ui.admin;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.map.MapScreenComponents;

public final class ScreenArgsContent implements Function2 {
    public final int kind;
    public final String text;
    /**
     * target must match the kind: kinds 0 and 1 cast it to Modifier, and every other kind casts it
     * to NavController. A wrong pairing throws ClassCastException in invoke.
     */
    public final Object target;
    public final String secondaryText;
    public final int changed;

    /**
     * This constructor always sets kind 2, so it reaches only RoleUsersSection, with the
     * NavController in target.
     */
    public ScreenArgsContent(String text, NavController navController, String secondaryText, int changed) {
        this.kind = 2;
        this.text = text;
        this.target = navController;
        this.secondaryText = secondaryText;
        this.changed = changed;
    }

    /**
     * Pass kind 0 or 1 here; any other kind would cast the Modifier to NavController and throw.
     */
    public ScreenArgsContent(String text, String secondaryText, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.secondaryText = secondaryText;
        this.target = modifier;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.kind) {
            case 0:
                Modifier modifier = (Modifier) this.target;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AdminDashboardKt.StatCard(this.text, this.secondaryText, modifier, (Composer) composerArg, updateChangedFlags);
                break;
            case 1:
                Modifier modifier2 = (Modifier) this.target;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                MapScreenComponents.metricCard(this.text, this.secondaryText, modifier2, (Composer) composerArg, updateChangedFlags2);
                break;
            default:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AdminDashboardKt.RoleUsersSection(this.text, (NavController) this.target, this.secondaryText, (Composer) composerArg, updateChangedFlags3);
                break;
        }
        return Unit.INSTANCE;
    }
}
