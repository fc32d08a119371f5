/*
 * Renders one lazy-list row by index, reading the three untyped constructor arguments differently
 * by mode. Payment modes take a client-name state, a date formatter and a NavController, and other
 * modes take two shipment callbacks and a role string. Callers must pass types that match the
 * mode, because each argument is cast only when the row is drawn and a mismatch fails there.
 */
package app.ui.supervisor

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.navigation.CustodiaShipmentCard
import com.briteren.app.model.Shipment
import java.text.SimpleDateFormat

// Lazy list item content; mode 0 and 1 render payment rows, any other mode renders a shipment card.
class ShipmentListItem(
    private val mode: Int,
    private val shipments: List<*>,
    private val stateOrCallback: Any,
    private val dateFormatOrCallback: Any,
    private val navControllerOrRole: Any
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when (mode) {
            0 -> {
                val payment = shipments[index] as PaymentRow
                // Reading value during composition means the row recomposes when the name map
                // changes.
                val names = (stateOrCallback as MutableState<Map<String, String>>).value
                // If no name is loaded yet, the raw uid is shown, so uid "u7" displays as "u7".
                val clientDisplay = names[payment.clientUid] ?: payment.clientUid
                val sdf = dateFormatOrCallback as SimpleDateFormat
                val nav = navControllerOrRole as NavController
                PaymentRowCard(payment, clientDisplay, sdf, OpenPaymentAction(nav, payment))
            }
            1 -> {
                val payment = shipments[index] as PaymentRow
                val names = (stateOrCallback as MutableState<Map<String, String>>).value
                val clientDisplay = names[payment.clientUid] ?: payment.clientUid
                val sdf = dateFormatOrCallback as SimpleDateFormat
                val nav = navControllerOrRole as NavController
                // Identical to mode 0 except clicking runs OpenPaymentDetailAction.
                PaymentRowCard(payment, clientDisplay, sdf, OpenPaymentDetailAction(nav, payment))
            }
            else -> {
                val shipment = shipments[index] as Shipment
                val callback = stateOrCallback as (Shipment) -> Unit
                val orderCallback = dateFormatOrCallback as (Shipment) -> Unit
                val role = navControllerOrRole as String
                // Role matching is exact and case-sensitive, so "admin" leaves the card disabled.
                // Every role other than DELIVERY, including disabled ones, gets the
                // manual-validation hint.
                CustodiaShipmentCard(
                    shipment = shipment,
                    onCustodia = callback,
                    onOrdenInicial = orderCallback,
                    enabled = role == "ADMIN" || role == "SUPERVISOR" || role == "DELIVERY",
                    accessHint = if (role == "DELIVERY") "Traspaso de responsabilidad" else "Validación manual"
                )
            }
        }
    }
}
