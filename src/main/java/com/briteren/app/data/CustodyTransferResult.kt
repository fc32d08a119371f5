package com.briteren.app.data

/**
 * Outcome of a custody transfer: a success flag and an accompanying message.
 */
data class CustodyTransferResult(
    val ok: Boolean,
    val message: String
)
