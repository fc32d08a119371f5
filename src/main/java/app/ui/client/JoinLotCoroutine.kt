/*
 * Joins the current client to an open lot through the repository and reports the outcome through
 * Compose state holders. On success it updates the session profile, sets a confirmation message
 * and bumps a refresh counter. On failure it maps known server error codes in the message to
 * user-facing text.
 */
package app.ui.client

import androidx.compose.runtime.MutableState
import com.briteren.app.data.AppSession
import com.briteren.app.data.lots.FirebaseFunctionsRepository
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.joinLot(
    lotId: String?,
    repository: FirebaseFunctionsRepository,
    messageState: MutableState<String?>,
    refreshCountState: MutableState<Int>,
    errorState: MutableState<String?>,
    pendingJoinState: MutableState<String?>
) {
    // A null or blank lot id returns at once without touching any state, so the pending join
    // marker is left as it was.
    val targetLotId = lotId ?: return
    if (targetLotId.isBlank()) return

    // The pending join marker is cleared whatever the outcome.
    try {
        runCatching {
            repository.joinOpenLotAsClient(targetLotId)
        }.onSuccess {
            // The session profile is replaced by a copy that records the joined lot and that it
            // was joined from the open list.
            AppSession.setUser(AppSession.currentProfile().copy(
                lotId = targetLotId,
                lotJoinSource = "OPEN_LOTS"
            ))
            messageState.value = "Listo. Entraste al lote ${targetLotId}."
            // The count only ever grows, for example 3 to 4, so each success yields a new value.
            refreshCountState.value += 1
        }.onFailure { error ->
            errorState.value = when {
                // Codes are matched as substrings of the message. Anything unmatched shows the raw
                // message, or a generic text when the message is null.
                error.message?.contains("USER_ALREADY_ASSIGNED_TO_OTHER_LOT") == true ->
                    "Tu usuario ya esta vinculado a otro lote. Contacta al supervisor."
                error.message?.contains("LOT_NOT_OPEN") == true ->
                    "El lote ya no esta abierto."
                else ->
                    error.message ?: "No se pudo entrar al lote."
            }
        }
    } finally {
        pendingJoinState.value = null
    }
}
