package app.ui.delivery

import androidx.compose.runtime.MutableState
import com.briteren.app.data.lots.LotRepository

internal class LotStatusLoader(
  private val statusState: MutableState<String?>,
  private val deliveryIdState: MutableState<String?>,
  private val lotId: String?,
  private val lotRepository: LotRepository
) {
  suspend fun load() {
    // Clearing before the id check means a null or blank lot id leaves no stale status or delivery
    // id from an earlier load.
    statusState.value = null
    deliveryIdState.value = null
    val id = lotId
    if (id.isNullOrBlank()) return
    // Failures while loading or applying the lot are ignored; the fields stay cleared.
    runCatching {
      val lot = lotRepository.getLot(id)
      statusState.value = lot.status
      deliveryIdState.value = lot.assignedDeliveryId
    }
  }
}
