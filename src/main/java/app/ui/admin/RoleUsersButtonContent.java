/*
 * Draws one action button on the role users screen: a Material 3 Button in the theme's error
 * color, enabled only while inProgress holds false. Its click handler is a ScreenActionLambda
 * built from the six captured values. The handler is kept in the composition's remembered slot, so
 * recompositions reuse it. The button's label comes from
 * ComposableSingletons$AdminRoleUsersScreenKt.lambda1.
 */
package app.ui.admin;

import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import com.briteren.app.data.repository.UsersRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RoleUsersButtonContent implements Function2 {
    public final MutableState inProgress;
    public final D_2 scope;
    public final UsersRepository usersRepository;
    public final String role;
    public final MutableState pendingState;
    public final MutableState resultState;

    public RoleUsersButtonContent(MutableState inProgress, D_2 scope, UsersRepository usersRepository, String role, MutableState pendingState, MutableState resultState) {
        this.inProgress = inProgress;
        this.scope = scope;
        this.usersRepository = usersRepository;
        this.role = role;
        this.pendingState = pendingState;
        this.resultState = resultState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) flagsArg).intValue();
        // When the low two bits of the flags equal 2 and the composer allows skipping, the whole
        // body is skipped and the earlier output is kept.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The trace start and end calls run only while a Compose trace is recording, and they
            // are paired inside the same branch.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1680411444, intValue, -1, "com.example.app.ui.admin.AdminRoleUsersScreen.<anonymous>.<anonymous> (AdminRoleUsersScreen.kt:89)");
            }
            // The button stays disabled while an operation is running.
            boolean booleanValue = ((Boolean) this.inProgress.getValue()).booleanValue() ^ true;
            // Only the container color is supplied. The mask 14 marks the other three color
            // parameters as defaults, so the three 0L values are not used.
            ButtonColors buttonColors_ro_MJ88 = ButtonDefaults.INSTANCE.buttonColors_ro_MJ88(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getError_0d7_KjU(), 0L, 0L, 0L, composer, ButtonDefaults.$stable << 12, 14);
            composer.startReplaceableGroup(-1418434529);
            // The handler is rebuilt on first composition, or when scope, usersRepository or role
            // changes. The three MutableState fields are not part of this check.
            boolean changedInstance = composer.changedInstance(this.scope) | composer.changedInstance(this.usersRepository) | composer.changed(this.role);
            Object rememberedValue = composer.rememberedValue();
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ScreenActionLambda(this.inProgress, this.scope, this.usersRepository, this.role, this.pendingState, this.resultState);
                composer.updateRememberedValue(rememberedValue);
            }
            composer.endReplaceableGroup();
            // The remembered handler is passed as onClick, and booleanValue as the enabled flag.
            ButtonKt.Button((Function0) rememberedValue, null, booleanValue, null, buttonColors_ro_MJ88, null, null, null, null, ComposableSingletons$AdminRoleUsersScreenKt.lambda1, composer, 805306368, 490);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return Unit.INSTANCE;
    }
}
