/*
 * Registers a new account and finishes the signup as a suspend function object whose invoke writes
 * Compose MutableState values that the calling screen reads. Registration runs first, and only a
 * returned profile id lets the document upload and, when AppSession holds an invite, the lot join
 * go ahead. Once registration succeeds, the user gets a pending-validation message, is signed out,
 * has session and invite data cleared and is sent to role selection.
 */
package ui.auth

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.AuthRepository
import com.briteren.app.data.repository.ServerLotInviteRepository
import com.briteren.app.data.repository.ServerRegistrationDocumentsRepository
import com.briteren.app.model.UserProfile
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing suspend (CoroutineScope) -> Unit lets an instance be passed wherever such a suspend
 * lambda is expected; invoke never uses the scope it receives.
 */
class AccountRegistration(
    private val authRepository: AuthRepository,
    private val email: String,
    private val displayName: String,
    private val accountType: String,
    private val documentsRepository: ServerRegistrationDocumentsRepository,
    private val navController: NavController,
    private val loadingState: MutableState<Boolean>,
    private val passwordState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val frontImageState: MutableState<Uri?>,
    private val backImageState: MutableState<Uri?>,
    private val selfieImageState: MutableState<Uri?>,
    private val documentTypeState: MutableState<String>,
    private val incomeState: MutableState<Double?>,
    private val bankAccountState: MutableState<String?>,
    private val termsAcceptedState: MutableState<Boolean>,
    private val lotInviteRepository: ServerLotInviteRepository,
    private val inviteRole: String,
    private val successMessageState: MutableState<String?>,
    private val refreshState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        loadingState.value = true
        val password = passwordState.value
        val result = authRepository.register(email, password, displayName, accountType)
        if (result.isFailure) {
            // On a failed Result exceptionOrNull is not null, so the fallback exception only
            // satisfies the nullable type.
            errorState.value = errorMessage(result.exceptionOrNull() ?: Exception("No se pudo crear la cuenta"))
            loadingState.value = false
            return
        }
        val user: UserProfile? = result.getOrNull()
        val id = user?.id
        // A null profile or id skips documents and invite, but the flow still reaches the success
        // and sign-out steps below.
        if (id != null) {
            try {
                // A null front, back or selfie image makes the !! throw, which the catch below
                // turns into the upload message, and the invite join is then not attempted.
                documentsRepository.uploadRegistrationDocuments(id, frontImageState.value!!, backImageState.value!!, selfieImageState.value!!, documentTypeState.value, incomeState.value, bankAccountState.value, termsAcceptedState.value)
                // Join the invited lot only when both invite values are present
                val inviteLotId = AppSession.inviteLotId.value
                val inviteCode = AppSession.inviteCode.value
                if (inviteLotId != null && inviteLotId.isNotBlank() && inviteCode != null && inviteCode.isNotBlank()) {
                    // runCatching keeps a join failure out of the outer catch, so the lot message
                    // is shown instead of the upload message.
                    val joinResult = runCatching {
                        lotInviteRepository.joinLotByInvite(inviteLotId, inviteCode, inviteRole)
                    }
                    val joinError = joinResult.exceptionOrNull()
                    if (joinError != null) {
                        errorState.value = "Cuenta creada, pero no se pudo vincular al lote: " + joinError.message
                    }
                }
            }
            catch (e: Exception) {
                errorState.value = "Cuenta creada, pero falló la subida de documentos"
            }
        }
        loadingState.value = false
        successMessageState.value = "Cuenta creada. Pendiente de validación."
        setFlag(refreshState, false)
        authRepository.logout()
        AppSession.clearAuthState()
        // Clearing the invite after the join attempt stops a later registration from reading the
        // same lot id and code.
        AppSession.setInvite(null, null)
        // popUpTo(0) with inclusive removes the registration screens from the back stack, so Back
        // does not return to them.
        navController.navigate("role_select") {
            popUpTo(0) { inclusive = true }
        }
    }
}
