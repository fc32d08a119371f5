/*
 * Holds the fields of a new cash payment session.
 */
package com.briteren.app.data.payments

data class CashSession(val sessionId: String, val expiresAtMillis: Long, val code: String, val qrToken: String)
