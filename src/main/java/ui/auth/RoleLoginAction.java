/*
 * Applies a fixed role choice when invoked, passing every captured dependency and a role string to
 * RoleSelectScreenKt.selectRole. The variant only decides which string is sent. The scope, states,
 * nav controller and repositories pass through unchanged.
 */
package ui.auth;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavController;

import com.briteren.app.data.repository.AuthRepository;
import com.briteren.app.data.repository.ServerLotInviteRepository;
import com.briteren.app.data.repository.ServerRoleAccessRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class RoleLoginAction implements Function0 {
    public final int variant;
    public final MutableState roleState;
    public final MutableState loadingState;
    public final CoroutineScope scope;
    public final AuthRepository authRepository;
    public final NavController navController;
    public final ServerLotInviteRepository inviteRepository;
    public final ServerRoleAccessRepository roleAccessRepository;

    /**
     * Parameters are taken by position, but selectRole takes them in a different order. It wants
     * the scope first, then the two states, then navController, then the repositories.
     */
    public RoleLoginAction(MutableState callback, MutableState callback2, CoroutineScope callback3, AuthRepository repository, NavController navigator, ServerLotInviteRepository invite, ServerRoleAccessRepository roleAccess, int reader) {
        variant = reader;
        roleState = callback;
        loadingState = callback2;
        scope = callback3;
        authRepository = repository;
        navController = navigator;
        inviteRepository = invite;
        roleAccessRepository = roleAccess;
    }

    @Override
    public final Object invoke() {
        // Mapping: 0 and 4 send DELIVERY, 2 sends ADMIN and 3 sends SUPERVISOR. Variant 1 and any
        // value outside 0 to 4 send CLIENT, so 5 and -1 both end up as CLIENT.
        switch (variant) {
            case 0:
                RoleSelectScreenKt.selectRole(scope, roleState, loadingState, navController, authRepository, inviteRepository, roleAccessRepository, "DELIVERY");
                break;
            case 1:
                RoleSelectScreenKt.selectRole(scope, roleState, loadingState, navController, authRepository, inviteRepository, roleAccessRepository, "CLIENT");
                break;
            case 2:
                RoleSelectScreenKt.selectRole(scope, roleState, loadingState, navController, authRepository, inviteRepository, roleAccessRepository, "ADMIN");
                break;
            case 3:
                RoleSelectScreenKt.selectRole(scope, roleState, loadingState, navController, authRepository, inviteRepository, roleAccessRepository, "SUPERVISOR");
                break;
            case 4:
                RoleSelectScreenKt.selectRole(scope, roleState, loadingState, navController, authRepository, inviteRepository, roleAccessRepository, "DELIVERY");
                break;
            default:
                RoleSelectScreenKt.selectRole(scope, roleState, loadingState, navController, authRepository, inviteRepository, roleAccessRepository, "CLIENT");
                break;
        }
        return Unit.INSTANCE;
    }
}
