/*
 * Fetches pending tickets from the repository into shared Compose state. The loading flag is
 * raised for the duration of the call, and on failure the exception's message, or a fixed Spanish
 * fallback, is stored as the error.
 */
package app.ui.ticketdetail

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.TicketsRepository
import com.briteren.app.model.TicketDoc

class PendingTicketsLoader(
    private val loading: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val tickets: MutableState<List<Pair<String, TicketDoc>>>,
    private val repo: TicketsRepository
) {
    suspend fun run() {
        loading.value = true
        error.value = null
        try {
            tickets.value = repo.listPendingTickets()
        } catch (e: Exception) {
            error.value = e.message ?: "Error cargando tickets"
        } finally {
            loading.value = false
        }
    }
}
