/*
 * Supplies the content of one of three button slots as a composable Function2, with the behaviour
 * picked by the variant number fixed in the constructor. Each constructor stores its arguments
 * into shared generic fields, and invoke casts them back using the same layout. Every branch
 * remembers a click action built from those fields and rebuilds it only when the checked inputs
 * change. It then draws a Material Button with that action and a fixed content slot.
 */
package app.ui.admin;

import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import androidx.navigation.NavController;

import com.google.firebase.firestore.FirebaseFirestore;
import com.briteren.app.data.repository.AuthRepository;
import com.briteren.app.data.repository.ServerLotInviteRepository;
import com.briteren.app.data.repository.ServerRoleAccessRepository;
import com.briteren.app.data.repository.UsersRepository;
import com.briteren.app.model.UserProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ui.auth.ProfileComposables;

public final class ActionButtonContent implements Function2 {
    /**
     * Selects the invoke branch: 0 and 1 come from their own constructors, and any other value
     * takes the default branch, which only the navigation constructor sets, as 2.
     */
    public final int variant;
    /**
     * Passed to every click action and part of every branch's change check, compared by identity.
     */
    public final CoroutineScope coroutineScope;
    // Captured values; their types depend on the variant.
    public final Object source;
    public final Object target;
    public final Object related;
    /**
     * Every variant passes the first two states to the click action in the same position, but no
     * branch includes them in its change check.
     */
    public final MutableState firstState;
    public final MutableState secondState;
    public final Object extra;
    public final Object detail;

    /**
     * Variant 0: the Firestore goes to source, the two profiles to target and related, and the
     * third and fourth states to extra and detail, which invoke casts back to MutableState.
     */
    public ActionButtonContent(CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, FirebaseFirestore firebaseFirestore, UserProfile userProfile, UserProfile userProfile2) {
        this.variant = 0;
        this.coroutineScope = coroutineScope;
        this.source = firebaseFirestore;
        this.target = userProfile;
        this.related = userProfile2;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.extra = mutableState3;
        this.detail = mutableState4;
    }

    /**
     * Variant 2: source holds the AuthRepository, target the NavController, related and extra the
     * two server repositories, and detail the string; the default branch reads them back in that
     * layout.
     */
    public ActionButtonContent(CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, NavController navController, AuthRepository authRepository, ServerLotInviteRepository serverLotInviteRepository, ServerRoleAccessRepository serverRoleAccessRepository, String str) {
        this.variant = 2;
        this.coroutineScope = coroutineScope;
        this.source = authRepository;
        this.target = navController;
        this.related = serverLotInviteRepository;
        this.extra = serverRoleAccessRepository;
        this.detail = str;
        this.firstState = mutableState;
        this.secondState = mutableState2;
    }

    /**
     * Variant 1: the string goes to source, the state map to detail and the third state to extra,
     * while target is the profile and related the UsersRepository.
     */
    public ActionButtonContent(CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, SnapshotStateMap snapshotStateMap, UsersRepository usersRepository, UserProfile userProfile, String str) {
        this.variant = 1;
        this.coroutineScope = coroutineScope;
        this.source = str;
        this.related = usersRepository;
        this.target = userProfile;
        this.firstState = mutableState;
        this.detail = snapshotStateMap;
        this.secondState = mutableState2;
        this.extra = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        switch (i) {
            case 0:
                // When the low two bits equal 2 (a flags value of 6, for example, since 6 & 3 = 2)
                // and the composer allows skipping, the whole body is skipped and the button from
                // the last composition stays.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // Tracing calls are paired: an event is opened only while tracing is active and
                // closed under the same check before returning.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1350330124, intValue, -1, "com.briteren.app.ui.admin.AdminUserAuditScreen.<anonymous>.<anonymous> (AdminUserAuditScreen.kt:116)");
                }
                // The replaceable group holds the remembered action for this call site, and it is
                // closed before the Button call so the groups stay balanced.
                composer.startReplaceableGroup(1882948066);
                // changedInstance compares the scope and the Firestore by identity, and changed
                // compares the two profiles by equality; the bitwise OR evaluates every check, so
                // each slot's stored value is updated.
                boolean changedInstance = composer.changedInstance(this.coroutineScope) | composer.changedInstance(this.source) | composer.changed(this.target) | composer.changed(this.related);
                MutableState mutableState = (MutableState) this.extra;
                MutableState mutableState2 = (MutableState) this.detail;
                UserProfile userProfile = (UserProfile) this.related;
                Object rememberedValue = composer.rememberedValue();
                // A new action is built when any checked input changed, or on first composition
                // while the slot still holds the empty marker; otherwise the remembered action is
                // reused.
                if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                    // The arguments go in the same order in which this variant's constructor
                    // received them.
                    rememberedValue = new AuditActionLambda(this.coroutineScope, this.firstState, this.secondState, mutableState, mutableState2, (FirebaseFirestore) this.source, (UserProfile) this.target, userProfile);
                    composer.updateRememberedValue(rememberedValue);
                }
                Function0 function0 = (Function0) rememberedValue;
                composer.endReplaceableGroup();
                // The Button receives the remembered action as onClick and a fixed content slot;
                // the remaining arguments are passed as null or false.
                ButtonKt.Button(function0, null, false, null, null, null, null, null, null, ComposableLambdaHolderA.contentSlot06, composer, 805306368, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            case 1:
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-853233756, intValue, -1, "com.briteren.app.ui.admin.AdminUsersScreen.<anonymous>.<anonymous>.<anonymous> (AdminUsersScreen.kt:189)");
                }
                // Only the container colour is supplied, taken from the current scheme's error
                // colour, so this variant's button is drawn in the error colour.
                ButtonColors colors = ButtonDefaults.INSTANCE.buttonColors_ro_MJ88(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getError_0d7_KjU(), 0L, 0L, 0L, composer, ButtonDefaults.$stable << 12, 14);
                composer.startReplaceableGroup(-1917586037);
                // Here source is a String, so it is compared with changed (equality) rather than
                // by identity; a different but equal string does not rebuild the action.
                boolean changedInstance2 = composer.changedInstance(this.coroutineScope) | composer.changed(this.source) | composer.changedInstance(this.related) | composer.changed(this.target);
                SnapshotStateMap snapshotStateMap = (SnapshotStateMap) this.detail;
                UsersRepository usersRepository = (UsersRepository) this.related;
                MutableState mutableState3 = (MutableState) this.extra;
                UserProfile userProfile2 = (UserProfile) this.target;
                Object rememberedValue2 = composer.rememberedValue();
                if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                    // The argument order matches variant 1's constructor: scope, three states,
                    // map, repository, profile, string.
                    rememberedValue2 = new AuditActionLambda(this.coroutineScope, this.firstState, this.secondState, mutableState3, snapshotStateMap, usersRepository, userProfile2, (String) this.source);
                    composer.updateRememberedValue(rememberedValue2);
                }
                Function0 function02 = (Function0) rememberedValue2;
                composer.endReplaceableGroup();
                // The error colours are passed as the fifth Button argument.
                ButtonKt.Button(function02, null, false, null, colors, null, null, null, null, ComposableLambdaHolderB.contentSlot10, composer, 805306368, 494);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
            default:
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1809555576, intValue, -1, "com.briteren.app.ui.auth.RoleSelectScreen.<anonymous>.<anonymous> (RoleSelectScreen.kt:237)");
                }
                composer.startReplaceableGroup(760040940);
                // All six captured values are checked, the string by equality and the rest by
                // identity, so a change in any of them rebuilds the action.
                boolean changedInstance3 = composer.changedInstance(this.coroutineScope) | composer.changedInstance(this.source) | composer.changedInstance(this.target) | composer.changedInstance(this.related) | composer.changedInstance(this.extra) | composer.changed(this.detail);
                AuthRepository authRepository = (AuthRepository) this.source;
                NavController navController = (NavController) this.target;
                ServerLotInviteRepository serverLotInviteRepository = (ServerLotInviteRepository) this.related;
                ServerRoleAccessRepository serverRoleAccessRepository = (ServerRoleAccessRepository) this.extra;
                Object rememberedValue3 = composer.rememberedValue();
                if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                    // Passed in the same order as the variant 2 constructor's parameters.
                    AuditActionLambda auditActionLambda = new AuditActionLambda(this.coroutineScope, this.firstState, this.secondState, navController, authRepository, serverLotInviteRepository, serverRoleAccessRepository, (String) this.detail);
                    composer.updateRememberedValue(auditActionLambda);
                    rememberedValue3 = auditActionLambda;
                }
                Function0 function03 = (Function0) rememberedValue3;
                composer.endReplaceableGroup();
                ButtonKt.Button(function03, null, false, null, null, null, null, null, null, ProfileComposables.profileFooterLambda, composer, 805306368, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
