/*
 * Restarts one of two role screens with a stored NavController, padding, two strings and changed
 * bits. invoke takes a Composer and an int and discards the int's value. It passes the stored
 * values on, with the changed bits ORed with 1 and run through updateChangedFlags.
 */
package app.ui.admin;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.auth.RoleSelectScreenKt;

public final class NavScreenLambda implements Function2 {

    /**
     * The five-argument constructor fixes caseIndex at 2, which reaches the default branch and so
     * roleSelectScreen; the six-argument one takes the changed bits first and the caseIndex
     * second.
     */
    public final int caseIndex; public final String text1; public final String text2; public final NavController navController; public final PaddingValues paddingValues; public final int changedFlags; public NavScreenLambda(NavController navController, PaddingValues paddingValues, String text1, String text2, int changedFlags) { this.caseIndex = 2; this.navController = navController; this.paddingValues = paddingValues; this.text1 = text1; this.text2 = text2; this.changedFlags = changedFlags; } public NavScreenLambda(int changedFlags, int caseIndex, PaddingValues paddingValues, NavController navController, String text1, String text2) { this.caseIndex = caseIndex; this.text1 = text1; this.text2 = text2; this.navController = navController; this.paddingValues = paddingValues; this.changedFlags = changedFlags; }

    @Override
    public Object invoke(Object composer0, Object changed0) {
       // Cases 0 and 1 both call AdminRolePreviewScreen.Content, and every other value goes to
       // roleSelectScreen; both callees take the flags first, then padding, Composer,
       // NavController and the two strings.
       return switch (caseIndex) {
            case 1 ->  {Composer composer = (Composer) composer0; ((Number) changed0).intValue(); AdminRolePreviewScreen.Content(RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), paddingValues, composer, navController, text1, text2); yield Unit.INSTANCE;}
            case 0 -> {Composer composer = (Composer) composer0; ((Number) changed0).intValue(); AdminRolePreviewScreen.Content(RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), paddingValues, composer, navController, text1, text2); yield Unit.INSTANCE;}
            default ->  {Composer composer = (Composer) composer0; ((Number) changed0).intValue(); RoleSelectScreenKt.roleSelectScreen(RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), paddingValues, composer, navController, text1, text2); yield Unit.INSTANCE;}
        };
    }
}
