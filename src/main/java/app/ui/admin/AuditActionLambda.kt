package app.ui.admin

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.navigation.NavController

import app.location.LocationClient
import app.permissions.PermissionLauncher
import app.ui.auth.AuthRedirectCoroutine
import app.ui.auth.ChangePasswordCoroutine
import app.ui.lots.LotFunctionCoroutine
import app.ui.shipments.ShipmentLocationLambda
import app.ui.supervisor.SupervisorLotCoroutine
import app.ui.supervisor.SupervisorLotForm
import app.ui.tickets.TicketUpdateCoroutine

import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.lots.FirebaseFunctionsRepository
import com.briteren.app.data.repository.AuthRepository
import com.briteren.app.data.repository.ServerLotInviteRepository
import com.briteren.app.data.repository.ServerNotificationsRepository
import com.briteren.app.data.repository.ServerPasswordRepository
import com.briteren.app.data.repository.ServerRoleAccessRepository
import com.briteren.app.data.repository.ServerSupervisorLotRepository
import com.briteren.app.data.repository.ShipmentsRepository
import com.briteren.app.data.repository.TicketsRepository
import com.briteren.app.data.repository.UsersRepository
import com.briteren.app.model.Shipment
import com.briteren.app.model.TicketDoc
import com.briteren.app.model.UserProfile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Action handlers of several screens sharing one class; [kind] selects which one runs.
class AuditActionLambda : () -> Unit {
  /**
   * Chosen by the constructor used. Each constructor stores its arguments in these slots
   * regardless of the slot names, and invoke casts them back by kind.
   */
  private val kind: Int
  private val scope: CoroutineScope
  private val registration: MutableState<Any?>
  private val sessionManager: MutableState<Any?>
  private val functionsRepo: Any?
  private val lotId: Any?
  private val users: Any?
  private val context: Any?
  private val register: Any?

  constructor(scope: CoroutineScope, registration: MutableState<Any?>, sessionManager: MutableState<Any?>, functionsRepo: MutableState<Any?>, lotId: MutableState<Any?>, users: MutableState<Any?>, context: ServerPasswordRepository, register: NavController) {
    kind = 2
    this.scope = scope
    this.registration = registration
    this.sessionManager = sessionManager
    this.functionsRepo = functionsRepo
    this.lotId = lotId
    this.users = users
    this.context = context
    this.register = register
  }

  /**
   * The slots are typed Any? or MutableState<Any?>, so every branch casts to the types its own
   * constructor stored. A slot read under the wrong kind fails at the cast.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke() {
    when (kind) {
      0 -> {
        // Kind 0 uses registration as the typed rejection reason, and a blank entry becomes
        // "Rechazado".
        val value = registration.value as String
        val reason = if (value.isBlank()) "Rechazado" else value
// Both states are cleared before the launch, so the input is emptied even if the rejection later
// fails.
sessionManager.value = null
registration.value = ""
scope.launch(block = RejectUserCoroutine(users as FirebaseFirestore, context as UserProfile, reason, functionsRepo as MutableState<List<UserProfile>>, lotId as MutableState<String?>, register as UserProfile))
      }
      1 -> {
        scope.launch(block = UpdateUserCoroutine(registration, lotId as SnapshotStateMap<*, *>, users as UsersRepository, sessionManager, functionsRepo as MutableState<Any?>, context as UserProfile, register as String))
      }
      2 -> {
        // Kind 2 uses registration as the validation message and sessionManager as a second
        // message state. Both are cleared on each attempt.
        val currentPassword = functionsRepo as MutableState<String>
        val newPassword = lotId as MutableState<String>
        val confirmPassword = users as State<String>
        val passwordRepository = context as ServerPasswordRepository
        val navController = register as NavController
        registration.value = null
        sessionManager.value = null
        // Only the first failing check is reported, in this order: empty current password, new
        // password shorter than 8 characters, mismatched confirmation, new password equal to the
        // current one. The request is launched only when all of them pass.
        if (currentPassword.value.isBlank()) {
          registration.value = "Ingresa la contrasena actual"
        } else if (newPassword.value.length < 8) {
          registration.value = "La nueva contrasena debe tener al menos 8 caracteres"
        } else if (newPassword.value != confirmPassword.value) {
          registration.value = "Las contrasenas no coinciden"
        } else if (currentPassword.value == newPassword.value) {
          registration.value = "La nueva contrasena debe ser diferente"
        } else {
          scope.launch(block = ChangePasswordCoroutine(passwordRepository, navController, currentPassword, newPassword, sessionManager, registration))
        }
      }
      3 -> {
        // Kind 3 clears the message before redirecting. The true argument is passed fixed for this
        // caller.
        registration.value = null
        scope.launch(block = AuthRedirectCoroutine(lotId as AuthRepository, users as NavController, true, functionsRepo as String, sessionManager, register as ServerRoleAccessRepository, context as ServerLotInviteRepository))
      }
      4 -> {
        registration.value = null
        // Kind 4 sets this flag to true before the launch. It must be set before the coroutine
        // starts so it can be reset there.
        sessionManager.value = true
        scope.launch(block = LotFunctionCoroutine(sessionManager, lotId as FirebaseFunctionsRepository, users as String, functionsRepo as MutableState<Any?>, context as Context, register as NavController, registration))
      }
      5 -> {
        val permissionLauncher = functionsRepo as PermissionLauncher
        val locationClient = lotId as LocationClient
        // Kind 5 treats registration as whether permission is already granted. If it is not, it
        // only launches the fine-location permission request and does not read the location on
        // this call.
        if (!(registration.value as Boolean)) {
          permissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
        } else {
          sessionManager.value = null
          locationClient.requestLocation(ShipmentLocationLambda(locationClient, scope, users as ShipmentsRepository, context as Shipment, sessionManager, register as ServerNotificationsRepository, 4))
        }
      }
      6 -> {
        val errorState = functionsRepo as MutableState<Any?>
        // Kind 6 sets registration to true and clears both error states before launching, so a
        // previous failure is not shown during a new attempt.
        registration.value = true
        sessionManager.value = null
        errorState.value = null
        scope.launch(block = SupervisorLotCoroutine(registration, lotId as FirebaseFunctionsRepository, users as SupervisorLotForm, context as Context, errorState, register as ServerSupervisorLotRepository, sessionManager))
      }
      else -> {
        // Only the kind-7 constructor reaches this branch.
        registration.value = null
        scope.launch(block = TicketUpdateCoroutine(lotId as TicketsRepository, users as String, sessionManager, context as ServerNotificationsRepository, register as TicketDoc, functionsRepo as MutableState<Any?>, registration))
      }
    }
  }

  constructor(scope: CoroutineScope, registration: MutableState<Any?>, sessionManager: MutableState<Any?>, functionsRepo: MutableState<Any?>, lotId: MutableState<Any?>, users: FirebaseFirestore, context: UserProfile, register: UserProfile) {
    kind = 0
    this.registration = registration
    this.sessionManager = sessionManager
    this.scope = scope
    this.users = users
    this.context = context
    this.functionsRepo = functionsRepo
    this.lotId = lotId
    this.register = register
  }

  constructor(scope: CoroutineScope, registration: MutableState<Any?>, sessionManager: MutableState<Any?>, functionsRepo: MutableState<Any?>, lotId: SnapshotStateMap<*, *>, users: UsersRepository, context: UserProfile, register: String) {
    kind = 1
    this.scope = scope
    this.registration = registration
    this.lotId = lotId
    this.users = users
    this.sessionManager = sessionManager
    this.functionsRepo = functionsRepo
    this.context = context
    this.register = register
  }

  constructor(scope: CoroutineScope, registration: MutableState<Any?>, sessionManager: MutableState<Any?>, users: NavController, lotId: AuthRepository, context: ServerLotInviteRepository, register: ServerRoleAccessRepository, functionsRepo: String) {
    kind = 3
    this.registration = registration
    this.functionsRepo = functionsRepo
    this.sessionManager = sessionManager
    this.scope = scope
    this.lotId = lotId
    this.users = users
    this.context = context
    this.register = register
  }

  constructor(registration: MutableState<Any?>, scope: CoroutineScope, lotId: TicketsRepository, users: String, sessionManager: MutableState<Any?>, context: ServerNotificationsRepository, register: TicketDoc, functionsRepo: MutableState<Any?>) {
    kind = 7
    this.registration = registration
    this.scope = scope
    this.lotId = lotId
    this.users = users
    this.sessionManager = sessionManager
    this.context = context
    this.register = register
    this.functionsRepo = functionsRepo
  }

  constructor(registration: MutableState<Any?>, sessionManager: MutableState<Any?>, scope: CoroutineScope, lotId: FirebaseFunctionsRepository, users: String, functionsRepo: MutableState<Any?>, context: Context, register: NavController) {
    kind = 4
    this.registration = registration
    this.sessionManager = sessionManager
    this.scope = scope
    this.lotId = lotId
    this.users = users
    this.functionsRepo = functionsRepo
    this.context = context
    this.register = register
  }

  constructor(registration: MutableState<Any?>, sessionManager: MutableState<Any?>, functionsRepo: MutableState<Any?>, scope: CoroutineScope, lotId: FirebaseFunctionsRepository, users: SupervisorLotForm, context: Context, register: ServerSupervisorLotRepository) {
    kind = 6
    this.registration = registration
    this.sessionManager = sessionManager
    this.functionsRepo = functionsRepo
    this.scope = scope
    this.lotId = lotId
    this.users = users
    this.context = context
    this.register = register
  }

  constructor(registration: MutableState<Any?>, functionsRepo: PermissionLauncher, sessionManager: MutableState<Any?>, lotId: LocationClient, scope: CoroutineScope, users: ShipmentsRepository, context: Shipment, register: ServerNotificationsRepository) {
    kind = 5
    this.registration = registration
    this.functionsRepo = functionsRepo
    this.sessionManager = sessionManager
    this.lotId = lotId
    this.scope = scope
    this.users = users
    this.context = context
    this.register = register
  }
}
