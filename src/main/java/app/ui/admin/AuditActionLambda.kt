/*
 * Bundles five handlers into one () -> Unit. Each constructor stores its arguments in the same
 * shared fields and fixes kind. invoke switches on kind and casts the fields back to that
 * constructor's types. It then updates Compose state on the spot and launches the remaining work
 * in scope. Because the field names don't describe their contents, what each field holds depends
 * on which constructor filled it.
 */
package app.ui.admin


import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.navigation.NavController


import com.google.firebase.firestore.FirebaseFirestore
import com.briteren.app.data.repository.AuthRepository
import com.briteren.app.data.repository.ServerLotInviteRepository
import com.briteren.app.data.repository.ServerNotificationsRepository
import com.briteren.app.data.repository.ServerPasswordRepository
import com.briteren.app.data.repository.ServerRoleAccessRepository
import com.briteren.app.data.repository.TicketsRepository
import com.briteren.app.data.repository.UsersRepository
import com.briteren.app.model.TicketDoc
import com.briteren.app.model.UserProfile
import app.ui.ticketdetail.RejectTicketAction
import ui.auth.changePasswordContinuation
import ui.auth.roleSwitch

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Action handlers of several screens sharing one class; [kind] selects which one runs.
@Suppress("UNCHECKED_CAST")
class AuditActionLambda : () -> Unit {
  /**
   * Only the constructors set this, to 0, 1, 2, 3 or 7. invoke sends every value other than 0 to 3
   * to its else branch, which is where 7 lands.
   */
  private val kind: Int
  private val scope: CoroutineScope
  /**
   * For kind 0 this holds the typed reason and for kind 1 a user list. For kinds 2, 3 and 7 it
   * holds a message that invoke clears before any work starts.
   */
  private val registration: MutableState<Any?>
  private val sessionManager: MutableState<Any?>
  /**
   * These Any? fields carry only the types their constructor gave them. A cast under the wrong
   * kind throws ClassCastException when invoke runs, not at construction.
   */
  private val functionsRepo: Any?
  private val lotId: Any?
  private val users: Any?
  private val context: Any?
  private val register: Any?

  constructor(scope: CoroutineScope, registration: MutableState<*>, sessionManager: MutableState<*>, functionsRepo: MutableState<*>, lotId: MutableState<*>, users: MutableState<*>, context: ServerPasswordRepository, register: NavController) {
    // In the password handler, functionsRepo, lotId and users hold the current, new and confirm
    // values, context holds the password repository and register holds the NavController.
    kind = 2
    this.scope = scope
    this.registration = registration as MutableState<Any?>
    this.sessionManager = sessionManager as MutableState<Any?>
    this.functionsRepo = functionsRepo
    this.lotId = lotId
    this.users = users
    this.context = context
    this.register = register
  }

  @Suppress("UNCHECKED_CAST")
  override fun invoke() {
    when (kind) {
      0 -> {
        val value = registration.value as String
        // A blank or whitespace-only entry is replaced by the default, so this branch never passes
        // a blank reason on.
        val reason = if (value.isBlank()) "Rechazado" else value
// Both states are reset before the write is launched, so they stay reset even if the coroutine
// later fails and reports through lotId.
sessionManager.value = null
registration.value = ""
scope.launch(block = RejectUserCoroutine(users as FirebaseFirestore, context as UserProfile, reason, functionsRepo as MutableState<List<UserProfile>>, lotId as MutableState<String?>, register as UserProfile))
      }
      1 -> {
        scope.launch { RejectUserAction(registration as MutableState<List<UserProfile>>, lotId as SnapshotStateMap<String, String>, users as UsersRepository, sessionManager, functionsRepo as MutableState<String?>, context as UserProfile, register as String).invoke() }
      }
      2 -> {
        val currentPassword = functionsRepo as MutableState<String>
        val newPassword = lotId as MutableState<String>
        val confirmPassword = users as State<String>
        val passwordRepository = context as ServerPasswordRepository
        val navController = register as NavController
        registration.value = null
        sessionManager.value = null
        // Checks run in order and only the first failure is shown. For current "abc" and new
        // "pass12", the length check (6 < 8) fires whatever confirm holds.
        if (currentPassword.value.isBlank()) {
          registration.value = "Ingresa la contrasena actual"
        } else if (newPassword.value.length < 8) {
          registration.value = "La nueva contrasena debe tener al menos 8 caracteres"
        } else if (newPassword.value != confirmPassword.value) {
          registration.value = "Las contrasenas no coinciden"
        } else if (currentPassword.value == newPassword.value) {
          registration.value = "La nueva contrasena debe ser diferente"
        } else {
          // This runs only when all four checks pass. The same states are passed on, retyped as
          // nullable.
          scope.launch { changePasswordContinuation(passwordRepository, navController, currentPassword as MutableState<String?>, newPassword as MutableState<String?>, sessionManager as MutableState<String?>, registration as MutableState<String?>) }
        }
      }
      3 -> {
        registration.value = null
        scope.launch { roleSwitch(lotId as AuthRepository, users as NavController, true, functionsRepo as String, sessionManager as MutableState<String>, register as ServerRoleAccessRepository, context as ServerLotInviteRepository) }
      }
      else -> {
        registration.value = null
        // Kind 7 runs here. RejectTicketAction is built and then called with () inside the
        // coroutine.
        scope.launch { RejectTicketAction(lotId as TicketsRepository, users as String, sessionManager as MutableState<String>, context as ServerNotificationsRepository, register as TicketDoc, functionsRepo as MutableState<TicketDoc?>, registration as MutableState<String?>)() }
      }
    }
  }

  /**
   * In the rejection handler, registration holds the typed reason, users the Firestore instance,
   * context the profile being rejected, and register the profile whose id and role tag error
   * events.
   */
  constructor(scope: CoroutineScope, registration: MutableState<*>, sessionManager: MutableState<*>, functionsRepo: MutableState<*>, lotId: MutableState<*>, users: FirebaseFirestore, context: UserProfile, register: UserProfile) {
    kind = 0
    this.registration = registration as MutableState<Any?>
    this.sessionManager = sessionManager as MutableState<Any?>
    this.scope = scope
    this.users = users
    this.context = context
    this.functionsRepo = functionsRepo
    this.lotId = lotId
    this.register = register
  }

  constructor(scope: CoroutineScope, registration: MutableState<*>, sessionManager: MutableState<*>, functionsRepo: MutableState<*>, lotId: SnapshotStateMap<*, *>, users: UsersRepository, context: UserProfile, register: String) {
    kind = 1
    this.scope = scope
    this.registration = registration as MutableState<Any?>
    this.lotId = lotId
    this.users = users
    this.sessionManager = sessionManager as MutableState<Any?>
    this.functionsRepo = functionsRepo
    this.context = context
    this.register = register
  }

  constructor(scope: CoroutineScope, registration: MutableState<*>, sessionManager: MutableState<*>, users: NavController, lotId: AuthRepository, context: ServerLotInviteRepository, register: ServerRoleAccessRepository, functionsRepo: String) {
    kind = 3
    this.registration = registration as MutableState<Any?>
    this.functionsRepo = functionsRepo
    this.sessionManager = sessionManager as MutableState<Any?>
    this.scope = scope
    this.lotId = lotId
    this.users = users
    this.context = context
    this.register = register
  }

  /**
   * This sets kind 7. scope is the second parameter here, unlike in every other constructor.
   */
  constructor(registration: MutableState<*>, scope: CoroutineScope, lotId: TicketsRepository, users: String, sessionManager: MutableState<*>, context: ServerNotificationsRepository, register: TicketDoc, functionsRepo: MutableState<*>) {
    kind = 7
    this.registration = registration as MutableState<Any?>
    this.scope = scope
    this.lotId = lotId
    this.users = users
    this.sessionManager = sessionManager as MutableState<Any?>
    this.context = context
    this.register = register
    this.functionsRepo = functionsRepo
  }
}
