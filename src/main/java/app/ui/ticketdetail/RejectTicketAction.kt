/*
 * Rejects a ticket with the reason held in reasonState, shows the ticket as REJECTED, then
 * notifies the ticket's uid; any failure ends up as text in errorState.
 */
package app.ui.ticketdetail

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.ServerNotificationsRepository
import com.briteren.app.data.repository.TicketsRepository
import com.briteren.app.model.TicketDoc

class RejectTicketAction(
    private val ticketsRepository: TicketsRepository,
    private val ticketId: String,
    private val reasonState: MutableState<String>,
    private val notificationsRepository: ServerNotificationsRepository,
    private val ticket: TicketDoc,
    private val ticketState: MutableState<TicketDoc?>,
    private val errorState: MutableState<String?>
) {
    suspend operator fun invoke() {
        try {
            // The reason is read when invoke runs, so whatever reasonState holds at that moment is
            // sent, an empty string included.
            val reason = reasonState.value
            ticketsRepository.rejectTicket(ticketId, reason)
            // The new status is set on a copy of the ticket passed to the constructor, not on a
            // fresh fetch, and only after rejectTicket returns without throwing.
            ticketState.value = ticket.copy(status = "REJECTED")
            // If sending throws, the rejection is already stored and ticketState already shows the
            // new status.
            try {
                notificationsRepository.send(ticket.uid, "Ticket rechazado", "Tu ticket $ticketId fue rechazado.")
            } catch (e: Exception) {
                errorState.value = e.message ?: "Error enviando notificación"
            }
        } catch (e: Exception) {
            errorState.value = e.message ?: "Error rechazando"
        }
    }
}
