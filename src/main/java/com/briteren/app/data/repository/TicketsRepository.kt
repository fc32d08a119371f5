/*
 * Ticket operations as suspend calls: submit an amount and currency with a file, then list, fetch,
 * approve or reject tickets by id.
 */
package com.briteren.app.data.repository

import android.net.Uri

import com.briteren.app.model.TicketDoc

import java.io.IOException

import org.json.JSONException

interface TicketsRepository {
    @Throws(IOException::class)
    suspend fun submitTicket(amount: Double, currency: String, uri: Uri): String
    /**
     * Each pending ticket comes paired with its id.
     */
    suspend fun listPendingTickets(): List<Pair<String, TicketDoc>>
    suspend fun getTicket(ticketId: String): TicketDoc?
    suspend fun approveTicket(ticketId: String)
    @Throws(JSONException::class)
    suspend fun rejectTicket(ticketId: String, reason: String)
}
