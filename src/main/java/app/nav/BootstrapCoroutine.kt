package app.nav

import android.net.Uri
import android.util.Log

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.AuthRepository

internal suspend fun bootstrap(
    authRepository: AuthRepository,
    intentData: Uri?,
    navController: NavHostController,
    splashDone: MutableState<Boolean>,
) {
    val currentUser = authRepository.currentUser()
    if (currentUser != null) {
        AppSession.setUser(currentUser)
    }

    // A route from the link wins; when buildRoleSelectRoute gives null, start at role selection.
    val route = buildRoleSelectRoute(intentData) ?: "role_select"
    Log.d("DEEPLINK", "bootstrap route=$route deepLink=$intentData")
    // Inclusive pop drops bootstrap from the back stack.
    navController.navigate(route) { popUpTo("bootstrap") { inclusive = true } }
    // Another link the graph declares (the cash session link) opens its screen over role select.
    if (intentData != null && route == "role_select" && navController.graph.hasDeepLink(intentData)) {
        navController.navigate(intentData)
    }
    // Set only after navigating, which hides the loading spinner.
    splashDone.value = true
}
