package com.briteren.app.data.repository;

import android.net.Uri;

import java.io.IOException;

import org.json.JSONException;

import w4.Continuation;

/**
 * submitTicket and rejectTicket declare checked exceptions that callers handle besides the
 * Continuation outcome.
 */
public interface TicketsRepository {
    Object submitTicket(double amount, String description, Uri imageUri, Continuation continuation) throws IOException;
    Object listPendingTickets(Continuation continuation);
    Object getTicket(String ticketId, Continuation continuation);
    Object approveTicket(String ticketId, Continuation continuation);
    Object rejectTicket(String ticketId, String reason, Continuation continuation) throws JSONException;
}
