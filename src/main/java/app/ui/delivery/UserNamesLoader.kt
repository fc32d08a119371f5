/*
 * Looks up names and phones for client ids found in both shipment lists and merges them into a
 * cached map state, fetching only ids not already cached.
 */
package app.ui.delivery

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.UsersRepository

internal class UserNamesLoader(
    private val repository: UsersRepository,
    private val activeShipmentsState: MutableState<List<ShipmentRow>>,
    private val historyShipmentsState: MutableState<List<ShipmentRow>>,
    private val userNamesState: MutableState<Map<String, ClientMeta>>
) {
    suspend fun load() {
        val ids = (activeShipmentsState.value + historyShipmentsState.value)
            .map { it.clientUid }
            .filter { it.isNotBlank() }
            .distinct()
            .filter { !userNamesState.value.containsKey(it) }
        if (ids.isEmpty()) return
        // Built on a copy and published once at the end, so observers see one update.
        val next = userNamesState.value.toMutableMap()
        ids.forEach { id ->
            val user = runCatching { repository.getUser(id) }.getOrNull()
            next[id] = if (user != null) {
                ClientMeta(
                    name = user.name.ifBlank { user.email.ifBlank { id } },
                    phone = user.phone
                )
            } else {
                // A failed or null lookup caches the id itself as the name, so that id isn't
                // fetched again.
                ClientMeta(name = id, phone = "")
            }
        }
        userNamesState.value = next
    }
}
