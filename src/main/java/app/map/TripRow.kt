/*
 * Holds one display-ready row of the trip list, every field as text.
 */
package app.map

data class TripRow(
    val id: String,
    val code: String,
    val status: String,
    val clientName: String,
    val destination: String
)
