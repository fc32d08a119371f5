/*
 * Submits a login when invoked. It reads the current email and password from two Compose states
 * and passes them, with every other captured dependency, to LoginFlowHelper.attemptLogin. The
 * class does nothing but forward: all fifteen constructor values are stored unchanged and passed
 * on in a fixed order.
 */
package ui.auth;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavController;

import com.briteren.app.data.repository.AuthRepository;
import com.briteren.app.data.repository.ServerLotInviteRepository;
import com.briteren.app.data.repository.ServerRoleAccessRepository;
import com.briteren.app.data.repository.ServerSessionMetadataRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class LoginSubmitAction implements Function0 {
    public final MutableState emailState;
    public final MutableState passwordState;
    public final CoroutineScope scope;
    public final ErrorSink callbacks;
    public final MutableState errorState;
    public final MutableState loadingState;
    public final AuthRepository authRepository;
    public final boolean rememberFlag;
    public final MutableState statusState;
    public final Context context;
    public final NavController navController;
    public final ServerRoleAccessRepository roleAccessRepository;
    public final ServerLotInviteRepository inviteRepository;
    public final ServerSessionMetadataRepository sessionRepository;
    public final MutableState resultState;

    /**
     * Six parameters are MutableState and four are repositories, all matched only by position.
     * Swapping two states still compiles but wires the wrong state into the login flow.
     */
    public LoginSubmitAction(MutableState record, MutableState record2, CoroutineScope callback, ErrorSink loader, MutableState record3, MutableState record4, AuthRepository repository, boolean readable, MutableState record5, Context context, NavController navigator, ServerRoleAccessRepository roleAccess, ServerLotInviteRepository invite, ServerSessionMetadataRepository sessionMetadata, MutableState record6) {
        this.emailState = record;
        this.passwordState = record2;
        this.scope = callback;
        this.callbacks = loader;
        this.errorState = record3;
        this.loadingState = record4;
        this.authRepository = repository;
        this.rememberFlag = readable;
        this.statusState = record5;
        this.context = context;
        this.navController = navigator;
        this.roleAccessRepository = roleAccess;
        this.inviteRepository = invite;
        this.sessionRepository = sessionMetadata;
        this.resultState = record6;
    }

    @Override
    public final Object invoke() {
        // Both values are read at click time, not at construction, so the text typed last is what
        // gets sent. A state holding a value that is not a String fails this cast.
        String readValueRecord = (String) this.emailState.getValue();
        String readValueRecord2 = (String) this.passwordState.getValue();
        // The argument order here differs from the constructor: the two strings just read go last,
        // after resultState.
        LoginFlowHelper.attemptLogin(this.scope, this.callbacks, this.errorState, this.loadingState, this.authRepository, this.rememberFlag, this.statusState, this.context, this.navController, this.roleAccessRepository, this.inviteRepository, this.sessionRepository, this.resultState, readValueRecord, readValueRecord2);
        return Unit.INSTANCE;
    }
}
