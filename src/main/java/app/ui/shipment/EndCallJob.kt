/*
 * Reports an active call's duration, then clears the error and call-active flags even if that
 * report threw.
 */
package app.ui.shipment

import androidx.compose.runtime.MutableState
import com.briteren.app.data.contact.CallEventsRepository

private suspend fun endCall(
    activeCallLocal: ActiveCallLog,
    callEventsRepo: CallEventsRepository,
    callActiveState: MutableState<Boolean>,
    uiError: MutableState<Any?>,
) {
    runCatching {
        val ended = System.currentTimeMillis()
        // Truncated to whole seconds and floored at zero: started 10_000 ms, ended 12_999 ms gives
        // 2.
        val durSec = ((ended - activeCallLocal.startedAtMs) / 1000L).coerceAtLeast(0L)
        callEventsRepo.endCall(activeCallLocal.eventId, durSec)
    }
    uiError.value = null
    callActiveState.value = false
}
