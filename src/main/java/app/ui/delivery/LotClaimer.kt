/*
 * Claims the first delivery of a lot through the repository. On success it starts tracking if the
 * flag is set and then opens the shipments screen. On failure it stores the exception message, or
 * a fallback text, in errorState.
 */
package app.ui.delivery

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.tracking.TrackingControl
import com.briteren.app.data.lots.FirebaseFunctionsRepository

internal class LotClaimer(
  private val claimingState: MutableState<Boolean>,
  private val functionsRepository: FirebaseFunctionsRepository,
  private val lotId: String,
  private val trackingActive: MutableState<Boolean>,
  private val context: Context,
  private val navController: NavController,
  private val errorState: MutableState<String?>
) {
  suspend fun claim() {
    runCatching { functionsRepository.claimFirstDelivery(lotId) }
      .onSuccess {
        if (trackingActive.value) {
          TrackingControl.start(context)
        }
        navController.navigate("delivery_shipments")
      }
      .onFailure { errorState.value = it.message ?: "No se pudo aceptar el lote." }
    // runCatching absorbs the failure, so this reset runs after either outcome and always clears
    // the caller's busy flag.
    claimingState.value = false
  }
}
