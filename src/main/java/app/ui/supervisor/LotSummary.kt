/*
 * A reduced lot view that LoadLotStateCoroutine builds for the supervisor's open lot.
 */
package app.ui.supervisor

data class LotSummary(
    val id: String,
    val status: String,
    val origin: String,
    val destination: String,
    val assignedDelivery: String,
    val assignedDeliveryName: String,
    val departureText: String
)
