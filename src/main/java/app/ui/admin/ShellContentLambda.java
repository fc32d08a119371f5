/*
 * Provides two composable bodies that share one class. Kind 0 draws a button on the role users
 * screen whose click action is remembered across recompositions. Kind 1 lays out the app shell as
 * a Scaffold with a top bar and content. The Object fields change role with kind: repository is a
 * UsersRepository or a DrawerState, stateOrNav a MutableState or a NavController, and
 * contentOrState a MutableState or a three-argument content function. invoke casts them according
 * to kind, so a field's type follows from which constructor ran.
 */
package app.ui.admin;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavController;
import com.briteren.app.data.repository.UsersRepository;
import app.ui.chat.ComposeContentLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShellContentLambda implements Function2 {
    // 0: role users action button, 1: app shell scaffold
    public final int kind;
    public final CoroutineScope scope;
    public final Object repository;
    public final String filter;
    public final Object stateOrNav;
    public final Object contentOrState;

    /**
     * Kind 0: both MutableStates go straight into the click action built in invoke.
     */
    public ShellContentLambda(CoroutineScope scope, UsersRepository repository, String filter, MutableState stateOrNav, MutableState contentOrState) {
        this.kind = 0;
        this.scope = scope;
        this.repository = repository;
        this.filter = filter;
        this.stateOrNav = stateOrNav;
        this.contentOrState = contentOrState;
    }

    /**
     * Kind 1: filter comes first here and is forwarded to the top bar.
     */
    public ShellContentLambda(String filter, CoroutineScope scope, DrawerState repository, NavController stateOrNav, kotlin.jvm.functions.Function3 contentOrState) {
        this.kind = 1;
        this.scope = scope;
        this.repository = repository;
        this.filter = filter;
        this.stateOrNav = stateOrNav;
        this.contentOrState = contentOrState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        switch (i) {
            case 0:
                // Low bits equal to 2, with skipping allowed, mean no input changed, so the button
                // is left untouched.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(373363395, intValue, -1, "com.briteren.app.ui.admin.AdminRoleUsersScreen.<anonymous>.<anonymous> (AdminRoleUsersScreen.kt:123)");
                    }
                    composer.startReplaceableGroup(-1418398993);
                    // Only scope, repository and filter are keys. The two states are not, so a
                    // remembered ClickActionLambda keeps the states it was built with.
                    boolean changedScope = composer.changedInstance(this.scope) | composer.changedInstance((UsersRepository) this.repository) | composer.changed(this.filter);
                    String filter = this.filter;
                    UsersRepository repository = (UsersRepository) this.repository;
                    MutableState stateOrNav = (MutableState) this.stateOrNav;
                    MutableState contentOrState = (MutableState) this.contentOrState;
                    Object rememberedValue = composer.rememberedValue();
                    if (changedScope || rememberedValue == Composer.Companion.getEmpty()) {
                        CoroutineScope scope = this.scope;
                        // The trailing 0 selects ClickActionLambda's kind.
                        rememberedValue = new ClickActionLambda(scope, repository, filter, stateOrNav, contentOrState, 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 action = (Function0) rememberedValue;
                    composer.endReplaceableGroup();
                    ButtonKt.Button(action, null, false, null, null, null, null, null, null, ScreenComposableSetE.composableLambdaE, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            default:
                // The shell branch uses the same skip check but remembers nothing itself.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(865032841, intValue, -1, "com.briteren.app.ui.screens.AppShell.<anonymous> (AppShell.kt:203)");
                    }
                    final String filter2 = this.filter;
                    final CoroutineScope scope2 = this.scope;
                    final DrawerState drawerState = (DrawerState) this.repository;
                    final NavController navController = (NavController) this.stateOrNav;
                    // The Scaffold's top bar is built by app.ui.shell.ShellContentLambda, a
                    // different class with the same simple name. Its content wraps the stored
                    // function in ComposeContentLambda kind 1. composableLambda gives each of the
                    // two a fixed integer key, so their slots stay stable across recompositions.
                    ScaffoldKt.Scaffold_TvnljyQ(null, ComposableLambdaKt.composableLambda(composer, -1096771251, true, new app.ui.shell.ShellContentLambda(filter2, scope2, drawerState, navController, 0)), null, null, null, 0, 0L, 0L, null, ComposableLambdaKt.composableLambda(composer, -1571769448, true, new ComposeContentLambda((kotlin.jvm.functions.Function3) this.contentOrState, 1)), composer, 805306416, 509);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
