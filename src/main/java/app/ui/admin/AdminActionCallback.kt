/*
 * Packs six admin UI actions into one no-argument callback. The integer kind picks the branch in
 * invoke, and the four untyped slots are cast back to the types that branch expects. A slot that
 * does not match its kind fails with a ClassCastException only when the callback runs, not when it
 * is built. Kinds 0 and 3 launch coroutines on the supplied scope and return at once. The other
 * kinds update Compose state, navigate or open maps directly.
 */
package app.ui.admin

import android.content.Context
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.logging.ErrorEvent
import app.logging.ErrorEventStore
import app.ui.shared.ErrorReportSubmitCoroutine
import app.ui.shell.closeDrawer
import app.ui.shell.DrawerItem
import app.ui.shipment.openMaps
import app.ui.supervisor.ShipmentRow
import com.google.firebase.auth.FirebaseAuth
import com.briteren.app.data.repository.ServerErrorReportsRepository
import com.briteren.app.model.Shipment
import com.briteren.app.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class AdminActionCallback private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
) : Function0<Unit> {

    /**
     * Takes the MutableState first in the argument list but stores it in the fourth slot.
     */
    constructor(kind: Int, fourth: MutableState<*>, first: Any?, second: Any?, third: Any?) :
        this(kind, first, second, third, fourth as Any?)

    /**
     * Same slot order as the primary constructor, with kind moved to the end.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) :
        this(kind, first, second, third, fourth)

    /**
     * Builds the status-change callback with kind fixed at 5, which invoke handles in its else
     * branch.
     */
    constructor(fourth: MutableState<*>, first: MutableState<*>, second: ShipmentRow, third: (Any?) -> Unit) :
        this(5, first as Any?, second, third, fourth)

    override fun invoke() {
        when (kind) {
            0 -> {
                val scope = first as CoroutineScope
                val targetProfile = second as UserProfile
                val errorState = fourth as MutableState<String?>
                val profile = third as UserProfile
                // Second holds the user whose password is reset, and third holds the acting admin,
                // whose id and role tag any published error.
                scope.launch {
                    try {
                        val auth = FirebaseAuth.getInstance()
                        val email = targetProfile.email
                        auth.sendPasswordResetEmail(email).await()
                    } catch (e: Exception) {
                        // A failed send with no exception message still shows this text, so
                        // errorState never receives null from a failure.
                        val msg = e.message ?: "Error reseteando contraseña"
                        errorState.value = msg
                        ErrorEventStore.publish(
                            message = msg,
                            screen = "admin_users",
                            uid = profile.id,
                            role = profile.role,
                        )
                    }
                }
            }

            1 -> {
                val pattern = first as String
                val title = second as String
                val patternState = fourth as MutableState<String>
                val titleState = third as MutableState<String>
                // Both states are set in the same call, so the pattern and its title change
                // together.
                patternState.value = pattern
                titleState.value = title
            }

            2 -> {
                val scope = first as CoroutineScope
                val nav = second as NavController
                val it = third as DrawerItem
                val drawerState = fourth as DrawerState
                // Closes the drawer before navigating. launchSingleTop stops a second copy of the
                // route from stacking when it is already on top.
                closeDrawer(scope, drawerState)
                nav.navigate(it.route) { launchSingleTop = true }
            }

            3 -> {
                val scope = first as CoroutineScope
                val repository = second as ServerErrorReportsRepository
                val errorEvent = third as ErrorEvent
                val isSubmitting = fourth as MutableState<*>
                @Suppress("UNCHECKED_CAST")
                scope.launch { ErrorReportSubmitCoroutine(repository, errorEvent, isSubmitting as MutableState<String>) }
            }

            4 -> {
                val maps = first as String
                val context = second as Context
                val destination = third as String
                val s = fourth as Shipment
                // Falls back to the typed destination, then to the shipment's own destination.
                val destinationParam = if (!maps.isBlank()) maps else if (!destination.isBlank()) destination else s.destination
                // Example: if maps is blank and destination is "Depot 3", openMaps receives "Depot
                // 3". A whitespace-only value counts as blank.
                openMaps(context, destinationParam)
            }

            else -> {
                val showDeliverDialog = fourth as MutableState<Boolean>
                val selectedDeliveryStatus = first as MutableState<String?>
                val target = second as ShipmentRow
                val onChangeShipmentStatus = third as (Any?) -> Unit
                // The dialog is closed first, so it closes even when the status is left unchanged.
                showDeliverDialog.value = false
                // Example: if the selection is null and the row status is "DELIVERED", the values
                // differ and the callback receives null. Equal values skip the callback.
                val changed = selectedDeliveryStatus.value != target.status
                if (changed) {
                    onChangeShipmentStatus(selectedDeliveryStatus.value)
                }
            }
        }
    }
}
