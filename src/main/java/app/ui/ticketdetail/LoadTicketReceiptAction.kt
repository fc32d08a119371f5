/*
 * Fetches a ticket and, if it has a receipt path, resolves that path to a URL, reporting progress
 * through the given Compose states; loadingState is cleared in finally on every exit path.
 */
package app.ui.ticketdetail

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.ServerTicketReceiptRepository
import com.briteren.app.data.repository.TicketsRepository
import com.briteren.app.model.TicketDoc

class LoadTicketReceiptAction(
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val urlState: MutableState<String?>,
    private val ticketsRepository: TicketsRepository,
    private val ticketId: String,
    private val ticketState: MutableState<TicketDoc?>,
    private val serverReceiptRepository: ServerTicketReceiptRepository
) {
    suspend operator fun invoke() {
        loadingState.value = true
        // Old error and URL values are cleared so a previous load's results don't show while this
        // one runs.
        errorState.value = null
        urlState.value = null
        try {
            val t = ticketsRepository.getTicket(ticketId)
            ticketState.value = t
            // A null ticket or a missing path ends the load at the blank check below, with no URL
            // and no error set.
            val path = t?.receiptPath ?: ""
            if (path.isBlank()) return
            val resolved = serverReceiptRepository.resolveUrl(ticketId, path)
            urlState.value = resolved
        } catch (e: Exception) {
            errorState.value = e.message ?: "Error cargando ticket"
        } finally {
            loadingState.value = false
        }
    }
}
