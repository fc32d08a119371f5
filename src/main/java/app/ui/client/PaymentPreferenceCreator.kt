/*
 * Suspend block that asks the payments repository for a payment preference for one shipment and
 * reacts to the result. On success it records the shipment as unpaid in paidStatusMap, then either
 * marks it in alreadyPaidMap or opens the preference's initPoint in an ACTION_VIEW activity; on
 * failure it records unpaid and shows a long toast with the error message, or the Spanish fallback
 * when the message is null.
 */
package app.ui.client

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.briteren.app.data.payments.PaymentsRepository
import com.briteren.app.model.Shipment
import kotlinx.coroutines.CoroutineScope

internal class PaymentPreferenceCreator(
    private val paymentsRepository: PaymentsRepository,
    private val shipment: Shipment,
    private val paidStatusMap: SnapshotStateMap<String, Boolean>,
    private val alreadyPaidMap: SnapshotStateMap<String, Boolean>,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = paymentsRepository.createMpPreference(shipment.id)
        result.onSuccess { pref ->
            paidStatusMap[shipment.id] = false
            if (pref.alreadyPaid) {
                alreadyPaidMap[shipment.id] = true
            } else if (pref.initPoint.isNotBlank()) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(pref.initPoint))
                context.startActivity(intent)
            }
        }
        result.onFailure { error ->
            paidStatusMap[shipment.id] = false
            Toast.makeText(
                context,
                error.message ?: "No se pudo crear el pago.",
                Toast.LENGTH_LONG,
            ).show()
        }
    }
}
