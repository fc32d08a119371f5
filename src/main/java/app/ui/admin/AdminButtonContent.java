/*
 * Supplies the composable content of two admin buttons; Compose calls invoke with the current
 * Composer and a changed mask. Each branch either skips when nothing changed, or remembers an
 * AdminActionHandler keyed on its inputs and passes it to Button as onClick, with a shared label
 * lambda as the content. The kind chosen here decides which handler constructor runs, and so which
 * action a click starts. Kind 0 builds the delete-user handler from a second UserProfile, and kind
 * 1 builds the approve handler from a String.
 */
package app.ui.admin;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import com.briteren.app.data.repository.UsersRepository;
import com.briteren.app.model.UserProfile;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Implements the two-argument content signature (Composer and changed flags). The two constructors
 * differ only in the type of their last argument, which sets kind.
 */
public final class AdminButtonContent implements Function2 {
    // 0: user audit button, 1: users list button
    public final int kind;
    public final CoroutineScope scope;
    public final UsersRepository usersRepository;
    public final UserProfile profile;
    /**
     * Holds a UserProfile for kind 0 and a String for kind 1; invoke casts it according to kind.
     */
    public final Object selection;
    public final MutableState loadingState;
    public final MutableState errorState;
    public final MutableState resultState;

    public AdminButtonContent(CoroutineScope scope, MutableState loadingState, MutableState errorState, MutableState resultState, UsersRepository usersRepository, UserProfile userProfile, UserProfile userProfile2) {
        this.kind = 0;
        this.scope = scope;
        this.usersRepository = usersRepository;
        this.profile = userProfile;
        this.selection = userProfile2;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.resultState = resultState;
    }

    public AdminButtonContent(CoroutineScope scope, MutableState loadingState, MutableState errorState, MutableState resultState, UsersRepository usersRepository, UserProfile userProfile, String str) {
        this.kind = 1;
        this.scope = scope;
        this.selection = str;
        this.usersRepository = usersRepository;
        this.profile = userProfile;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Low two bits equal to 2 mean no argument changed, so when the composer also
                // allows skipping, the whole body is left as it was.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Trace start and end are guarded by the same check, so they always come in
                    // pairs.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-863771860, intValue, -1, "com.briteren.app.ui.admin.AdminUserAuditScreen.<anonymous>.<anonymous> (AdminUserAuditScreen.kt:62)");
                    }
                    // The replaceable group brackets the remembered slot, so the position that
                    // rememberedValue reads lines up on every recomposition.
                    composer.startReplaceableGroup(1882871662);
                    // The non-short-circuit | makes every changed call run each time. Each call
                    // also records its argument in the slot table, so skipping one would shift the
                    // slots read after it.
                    boolean changedScope = composer.changedInstance(this.scope) | composer.changedInstance(this.usersRepository) | composer.changed(this.profile) | composer.changed((UserProfile) this.selection);
                    CoroutineScope scope = this.scope;
                    UsersRepository usersRepository = this.usersRepository;
                    UserProfile profile = this.profile;
                    UserProfile us = (UserProfile) this.selection;
                    MutableState loadingState = this.loadingState;
                    MutableState errorState = this.errorState;
                    MutableState resultState = this.resultState;
                    Object rememberedValue = composer.rememberedValue();
                    // A new handler is built only on first composition or when a key changed. The
                    // three MutableState fields are not keys, so a cached handler keeps the states
                    // it was built with.
                    if (changedScope || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new AdminActionHandler(scope, loadingState, errorState, resultState, usersRepository, profile, us);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 onClick = (Function0) rememberedValue;
                    composer.endReplaceableGroup();
                    // Passing the remembered handler means Button sees the same onClick instance
                    // across recompositions until a key changes.
                    ButtonKt.Button(onClick, null, false, null, null, null, null, null, null, TextFieldDefaults.content, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            // Kind 1 follows the same steps as kind 0, but it keys on the String, builds the kind
            // 1 handler and labels the button with UserActionLabels.
            default:
                String str = (String) this.selection;
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1800400699, intValue2, -1, "com.briteren.app.ui.admin.AdminUsersScreen.<anonymous>.<anonymous>.<anonymous> (AdminUsersScreen.kt:151)");
                    }
                    composer2.startReplaceableGroup(-1917654337);
                    boolean changed = composer2.changedInstance(this.scope) | composer2.changed(str) | composer2.changedInstance(this.usersRepository) | composer2.changed(this.profile);
                    CoroutineScope coroutineScope = this.scope;
                    UsersRepository usersRepository2 = this.usersRepository;
                    UserProfile userProfile = this.profile;
                    MutableState loadingState2 = this.loadingState;
                    MutableState errorState2 = this.errorState;
                    MutableState resultState2 = this.resultState;
                    Object rememberedValue2 = composer2.rememberedValue();
                    if (changed || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new AdminActionHandler(coroutineScope, loadingState2, errorState2, resultState2, usersRepository2, userProfile, str);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    Function0 onClick2 = (Function0) rememberedValue2;
                    composer2.endReplaceableGroup();
                    ButtonKt.Button(onClick2, null, false, null, null, null, null, null, null, UserActionLabels.label, composer2, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
