/*
 * One payment listed for supervisor review; its clientUid feeds LoadUserNamesCoroutine's name
 * lookup.
 */
package app.ui.supervisor

data class PaymentRow(
    val id: String,
    val clientUid: String,
    val shipmentId: String,
    val amount: Double,
    val currency: String,
    val confirmedAt: Long,
    val reviewStatus: String
)
