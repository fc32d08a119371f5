/*
 * Describes one lot with its supervisor, status, prices and notes; every field has a default, so
 * Kotlin also provides a no-argument constructor.
 */
package com.briteren.app.model

import androidx.annotation.Keep

@Keep
data class Lot(
    val id: String = "",
    val supervisorUid: String = "",
    val status: String = "OPEN",
    val openedAtMillis: Long? = null,     // NO Timestamp (nullable)
    val closedAtMillis: Long? = null,     // NO Timestamp (nullable)
    val currency: String = "UYU",
    val basePrice: Double = 0.0,
    val notes: String = ""
)
