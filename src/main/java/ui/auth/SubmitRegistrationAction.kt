/*
 * Validates a registration form in a fixed order. If every check passes and documents are either
 * not required or already uploaded, it launches AccountRegistration in scope. Each failed check
 * writes one message to errorMessage and returns, so only the first problem is reported. Name,
 * phone and email are plain strings fixed at construction, while the passwords, the upload flag
 * and the status holders are MutableState objects read or passed on at invoke time. The role comes
 * from AppSession.selectedRole.
 */
package ui.auth

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.AuthRepository
import com.briteren.app.data.repository.ServerLotInviteRepository
import com.briteren.app.data.repository.ServerRegistrationDocumentsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SubmitRegistrationAction(
    private val firstName: String,
    private val phone: String,
    private val email: String,
    private val documentsRequired: Boolean,
    private val scope: CoroutineScope,
    private val host: ErrorSink,
    private val errorMessage: MutableState<String?>,
    private val infoMessage: MutableState<String?>,
    private val password: MutableState<String>,
    private val confirmPassword: MutableState<String>,
    private val documentsUploaded: MutableState<Boolean>,
    private val authRepository: AuthRepository,
    private val documentsRepository: ServerRegistrationDocumentsRepository,
    private val navController: NavController,
    private val frontUri: MutableState<String?>,
    private val backUri: MutableState<String?>,
    private val selfieUri: MutableState<String?>,
    private val isSubmitting: MutableState<Boolean>,
    private val docStatus: MutableState<String?>,
    private val docStatusNote: MutableState<String?>,
    private val reviewStatus: MutableState<String?>,
    private val reviewNote: MutableState<String?>,
    private val lotInviteRepository: ServerLotInviteRepository,
) : () -> Unit {
    override fun invoke() {
        // Both messages are cleared first, so text from an earlier attempt does not linger beside
        // this attempt's outcome.
        errorMessage.value = null
        infoMessage.value = null
        val selectedRole = AppSession.selectedRole.value
        // Branches are tested top to bottom. With name "Ana" (3 characters) and a valid email, the
        // name check fails, and the phone and password checks are never reached.
        when {
            selectedRole.isNullOrBlank() -> {
                errorMessage.value = "Selecciona un rol primero"
                return
            }
            selectedRole == "ADMIN" -> {
                errorMessage.value = "La cuenta ADMIN no se crea desde esta pantalla."
                return
            }
            // Length counts every character, spaces included: "Ana Paz" has 7 and passes, "Ana"
            // has 3 and fails.
            firstName.length < 6 -> {
                errorMessage.value = "Ingresa tu nombre completo tal como figura en el documento."
                return
            }
            phone.length < 8 -> {
                errorMessage.value = "El número de teléfono es obligatorio."
                return
            }
            // Email is only checked for being non-blank. For the password, "abcdefgh" (8
            // characters) passes and "abcdefg" (7) fails.
            email.isBlank() || password.value.length < 8 -> {
                errorMessage.value = "Email válido y contraseña mínima de 8 caracteres"
                return
            }
            password.value != confirmPassword.value -> {
                errorMessage.value = "Las contraseñas no coinciden"
                return
            }
            // Only this branch submits. It runs when documentsRequired is false, or when it is
            // true and documentsUploaded is true.
            !documentsRequired || documentsUploaded.value -> {
                // Host is passed as the launch context, so it is combined with scope's own context
                // for this coroutine. The already-validated selectedRole is captured here, so a
                // later role change does not alter this submission.
                scope.launch(
                    context = host,
                    block = AccountRegistration(
                        authRepository = authRepository,
                        email = email,
                        firstName = firstName,
                        phone = phone,
                        documentsRepository = documentsRepository,
                        navController = navController,
                        frontUri = frontUri,
                        password = password,
                        errorMessage = errorMessage,
                        backUri = backUri,
                        selfieUri = selfieUri,
                        isSubmitting = isSubmitting,
                        docStatus = docStatus,
                        docStatusNote = docStatusNote,
                        reviewStatus = reviewStatus,
                        reviewNote = reviewNote,
                        lotInviteRepository = lotInviteRepository,
                        selectedRole = selectedRole,
                        infoMessage = infoMessage,
                        documentsUploaded = documentsUploaded,
                    ),
                )
            }
            else -> {
                // Reached only when documents are required and documentsUploaded is still false.
                errorMessage.value = "Debes subir documento frente, dorso y selfie antes de crear cuenta"
            }
        }
    }
}
