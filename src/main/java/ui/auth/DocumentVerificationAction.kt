/*
 * On invoke, checks that the documents are complete, then reads the selfie and the document image
 * bytes through the content resolver. Either read yielding null reports its own error and stops.
 * If both reads succeed, it records status PENDING with manual review required and clears the
 * rejection reason and the error.
 */
package ui.auth

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableState
import app.config.AppConfig

class DocumentVerificationAction(
    private val documentsComplete: Boolean,
    private val columnScope: ColumnScope,
    private val errorState: MutableState<String?>,
    private val selfieUri: MutableState<Uri?>,
    private val context: Context,
    private val loadingState: MutableState<Boolean>,
    private val documentUri: MutableState<Uri?>,
    private val statusState: MutableState<String?>,
    private val rejectionReason: MutableState<String?>,
    private val aiMessage: MutableState<String?>,
    private val manualReviewRequired: MutableState<Boolean>,
    private val readyMessage: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        if (!documentsComplete) {
            errorState.value = "Completa documento frente, dorso y selfie."
            return
        }
        // Both Uris are force-unwrapped, so documentsComplete must only be true once both are set.
        // A null Uri throws NullPointerException instead of reaching the error branches below.
        val selfieBytes = context.contentResolver.openInputStream(selfieUri.value!!)?.use { input -> input.readBytes() }
        // The loading flag is cleared on both read failures as well as on success. The early
        // return for incomplete documents leaves it untouched.
        if (selfieBytes == null) {
            errorState.value = "No se pudo leer la selfie para validaci\u00f3n."
            loadingState.value = false
            return
        }
        val docBytes = context.contentResolver.openInputStream(documentUri.value!!)?.use { input -> input.readBytes() }
        if (docBytes == null) {
            errorState.value = "No se pudo leer la foto del documento."
            loadingState.value = false
            return
        }
        val backend = AppConfig.backend
        val status: String = "PENDING"
        statusState.value = status
        // The status here is always PENDING with manualReviewRequired true. The rejection reason
        // is cleared so that an earlier reason is not shown next to it.
        rejectionReason.value = null
        aiMessage.value = "IA deshabilitada en cliente: validaci\u00f3n manual requerida."
        manualReviewRequired.value = true
        loadingState.value = false
        readyMessage.value = "Documentaci\u00f3n lista para enviar."
        // This second write replaces the previous one, so observers end up with the manual-review
        // text.
        readyMessage.value = "Documentacion lista para enviar. Quedara pendiente de revision manual."
        errorState.value = null
    }
}
