package app.ui.lambdas

import androidx.compose.runtime.MutableState
import com.briteren.app.data.custody.CustodyRepository

class PickupValidateCoroutine(val payload: PickupPayload?, val repository: CustodyRepository, val pickupId: String, val token: String, val successState: MutableState<String?>, val errorState: MutableState<String?>) {
   suspend operator fun invoke() {
       try {
           // With a payload, its id and token are sent along with the screen's pickupId. Without
           // one, the typed token is sent as the 6-digit code.
           if (payload != null) {
               repository.validatePickup(shipmentId = pickupId, pickupId = payload.pickupId, qrToken = payload.token)
           } else {
               repository.validatePickup(shipmentId = pickupId, code6 = token)
           }
           successState.value = "✅ Recolección confirmada"
       } catch (e: Throwable) {
           errorState.value = e.message ?: "Error validando"
       }
   }
}
