/*
 * Immutable custody step; holder and location fields are optional and default to null.
 */
package com.briteren.app.model

data class CustodyEvent(
    val type: String,
    val description: String,
    val timestamp: String,
    val fromHolder: String? = null,
    val toHolder: String? = null,
    val location: String? = null
)
