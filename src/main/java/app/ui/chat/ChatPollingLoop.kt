/*
 * Polls the chat repository for messages in an endless loop and publishes each result into shared
 * Compose state that the screen observes. Each pass reads the two code inputs and the filter mode
 * fresh from their MutableStates, so edits made between passes take effect on the next poll
 * without restarting the loop. A successful load replaces the message list and clears the error
 * state. A failure writes only the error text and leaves the messages already shown in place.
 */
package app.ui.chat

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.ChatEntry
import com.briteren.app.data.repository.ServerChatRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class ChatPollingLoop(
    private val primaryInput: MutableState<String?>,
    private val secondaryInput: MutableState<String?>,
    private val filterMode: MutableState<String?>,
    private val messages: MutableState<List<ChatEntry>?>,
    private val chatRepository: ServerChatRepository,
    private val errorMessage: MutableState<String?>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Consulta el chat cada 5 s mientras el ámbito siga activo; sin código para el filtro actual, vacía la lista.
        while (scope.isActive) {
            val primary = primaryInput.value
            val secondary = secondaryInput.value
            val activeFilter = filterMode.value

            // In "LOT" mode only the secondary code matters, and in every other mode, including a
            // null filter, only the primary code does. So LOT with secondary "" empties the list
            // even when primary is filled.
            if ((activeFilter == "LOT" && secondary.isNullOrBlank()) || (activeFilter != "LOT" && primary.isNullOrBlank())) {
                messages.value = emptyList()
            } else {
                // A null filter is sent to the repository as "SHIPMENT". Any exception from the
                // call is caught here, so one failed poll does not end the loop.
                runCatching {
                    chatRepository.listMessages(
                        primary,
                        secondary,
                        activeFilter ?: "SHIPMENT"
                    )
                }.onSuccess { mapped ->
                    messages.value = mapped.map { row ->
                        ChatEntry(
                            row.id,
                            row.author,
                            row.message,
                            row.role,
                            row.createdAt
                        )
                    }
                    // Clearing the error on success removes a message left over from an earlier
                    // failed poll.
                    errorMessage.value = null
                }.onFailure { error ->
                    errorMessage.value = error.message ?: "No se pudo cargar el chat."
                }
            }
            // The wait runs after every pass, including the one that empties the list.
            delay(5000)
        }
    }
}
