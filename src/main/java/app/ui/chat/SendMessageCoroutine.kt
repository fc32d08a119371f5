/*
 * Sends one chat message using the user's name, id and role, the message text, and the current
 * values of three fields. On success it empties the input and clears any error. On failure it
 * stores the exception message, or a Spanish fallback, as the error. The filter sent is "LOT" in
 * LOT mode and otherwise whatever fallbackFilter holds, which may be null.
 */
package app.ui.chat

import androidx.compose.runtime.MutableState
import com.briteren.app.data.repository.ServerChatRepository
import com.briteren.app.model.UserProfile

internal class SendMessageCoroutine(
    private val repository: ServerChatRepository,
    private val userProfile: UserProfile,
    private val messageText: String,
    private val primaryField: MutableState<String?>,
    private val secondaryField: MutableState<String?>,
    private val tertiaryField: MutableState<String?>,
    private val filterMode: MutableState<String?>,
    private val fallbackFilter: MutableState<String?>,
    private val inputText: MutableState<String?>,
    private val errorMessage: MutableState<String?>
) {
    suspend operator fun invoke() {
        // Any exception from sendMessage is caught, so a failed send only sets the error state.
        runCatching {
            repository.sendMessage(
                userProfile.name,
                userProfile.id,
                userProfile.role,
                messageText,
                primaryField.value,
                secondaryField.value,
                tertiaryField.value,
                if (filterMode.value == "LOT") "LOT" else (fallbackFilter.value)
            )
        }.onSuccess {
            // The input is emptied only on success, so after a failure the typed text stays
            // available to resend.
            inputText.value = ""
            errorMessage.value = null
        }.onFailure { error ->
            errorMessage.value = error.message ?: "No se pudo enviar el mensaje."
        }
    }
}
