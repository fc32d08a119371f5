package app.ui.ticketdetail

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.ServerNotificationsRepository
import com.briteren.app.data.repository.TicketsRepository
import com.briteren.app.model.TicketDoc

class ApproveTicketAction(
    private val ticketsRepository: TicketsRepository,
    private val ticketId: String,
    private val notificationsRepository: ServerNotificationsRepository,
    private val ticket: TicketDoc,
    private val ticketState: MutableState<TicketDoc?>,
    private val errorState: MutableState<String?>
) {
    suspend operator fun invoke() {
        try {
            ticketsRepository.approveTicket(ticketId)
            ticketState.value = ticket.copy(status = "APPROVED")
            // The notification goes out only after the approval succeeds. If sending throws, the
            // approval is already stored and ticketState already shows the new status.
            try {
                notificationsRepository.send(ticket.uid, "Ticket aprobado", "Tu ticket $ticketId fue aprobado.")
            } catch (e: Exception) {
                errorState.value = e.message ?: "Error enviando notificación"
            }
        } catch (e: Exception) {
            errorState.value = e.message ?: "Error aprobando"
        }
    }
}
