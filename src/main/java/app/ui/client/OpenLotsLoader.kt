/*
 * Loads the lots open for joining from the repository into Compose state holders, raising a
 * loading flag around the call and storing a message on failure.
 */
package app.ui.client

import androidx.compose.runtime.MutableState
import com.briteren.app.data.lots.FirebaseFunctionsRepository
import com.briteren.app.data.lots.FirebaseFunctionsRepository.OpenLot

suspend fun OpenLotsLoader(
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    repo: FirebaseFunctionsRepository,
    lots: MutableState<List<OpenLot>>,
) {
    loading.value = true; error.value = null
    // On failure lots keeps its previous value; a null exception message falls back to a fixed
    // text.
    runCatching { repo.listOpenLotsForJoin() }
        .onSuccess { lots.value = it }
        .onFailure { error.value = it.message ?: "No se pudo cargar lotes abiertos." }
    loading.value = false
}
