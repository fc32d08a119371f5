/*
 * Serves as the body of a Compose DisposableEffect, keeping a user-related state in step with its
 * source and returning the cleanup for that source. Modes 0 and 1 follow one user. Any other mode,
 * such as the 2 fixed by the secondary constructor, follows every user whose role field equals the
 * string held in userId. Snapshot events go to SnapshotCallback2, which writes the shared profile
 * and error states. On the private provider, the single user is instead fetched once in a
 * coroutine.
 */
package app.ui.admin

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.google.firebase.firestore.FirebaseFirestore
import app.config.AppConfig
import com.briteren.app.data.repository.RepositoryProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import runtime.AppRuntime

/**
 * Modos 0 y 1: escucha el documento del usuario [userId].
 * Modo 2: escucha los usuarios cuyo rol es [userId].
 */
@Suppress("UNCHECKED_CAST")
class UserListenerEffect(
    private val userId: String,
    profile: MutableState<*>,
    private val errorState: MutableState<String?>,
    private val firestore: FirebaseFirestore,
    private val mode: Int
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    private val profileState = profile as MutableState<Any?>

    constructor(
        errorState: MutableState<String?>,
        firestore: FirebaseFirestore,
        role: String,
        usersState: MutableState<*>
    ) : this(role, usersState, errorState, firestore, 2)

    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        return when (mode) {
            // A blank userId installs no listener and clears both states, so nothing from a
            // previous user stays shown.
            0, 1 -> if (userId.isBlank()) {
                profileState.value = null
                errorState.value = null
                NoOpDisposable(mode)
            } else if (AppConfig.isPrivateProvider) {
                // The private server's user is read once through the users repository.
                errorState.value = null
                // This scope is not tied to composition, so the onDispose cancel is the only thing
                // that stops the load.
                val job = CoroutineScope(Dispatchers.Main).launch {
                    try {
                        profileState.value = RepositoryProvider.users(AppRuntime.app!!).getUser(userId)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        errorState.value = e.message ?: e.toString()
                    }
                }
                disposableEffectScope.onDispose { job.cancel() }
            } else {
                // Escucha perfil del usuario
                errorState.value = null
                val registration = firestore.collection("users").document(userId)
                    .addSnapshotListener(SnapshotCallback2(errorState, profileState, mode))
                ListenerRemover(registration, mode)
            }
            else -> {
                // Escucha los usuarios con el rol indicado
                errorState.value = null
                val registration = firestore.collection("users").whereEqualTo("role", userId)
                    .addSnapshotListener(SnapshotCallback2(errorState, profileState, 2))
                RemovableDisposer(registration, 0)
            }
        }
    }
}
