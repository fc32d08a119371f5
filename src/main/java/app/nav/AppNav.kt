/*
 * Hosts the app's navigation root: it prepares the repository layer, runs profile updates and
 * notification refreshing for the signed-in id, consumes the pending deep link through a bootstrap
 * step, and mounts a NavHost that starts on the "bootstrap" route. One mutable flag,
 * deepLinkError, is shared by bootstrap, the nav graph, DeepLinkEffect and the retry logic. A
 * retry re-runs bootstrap indirectly by bumping the session's auth-state version that the
 * bootstrap effect is keyed on. RoleGuard and buildRoleSelectRoute are standalone helpers for role
 * gating and lot deep links.
 */
package app.nav

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.CurrentUserProfileSync
import com.briteren.app.data.repository.RepositoryProvider
import notifications.NotificationsRefresher
import app.navigation.appNavGraph
import app.ui.shared.ErrorReportSheet

@Composable
fun AppNav(
    pendingDeepLink: Uri?,
    bootstrapRetryKey: Int
) {
    val navController = rememberNavController()
    val context = LocalContext.current
    val currentRole = AppSession.currentRole

    // Re-runs only when the context instance changes.
    LaunchedEffect(context) {
        RepositoryProvider.initialize(context)
    }
    // Unkeyed, so the repository obtained on first composition is kept for the life of this
    // composition.
    val authRepository = remember { RepositoryProvider.auth(context) }
    val currentUserProfileSync = remember(context) {
        CurrentUserProfileSync(context.applicationContext)
    }
    // Passed to bootstrap as splashDone and to the graph as state; the retry effect reads it to
    // decide whether a deep link was pending.
    val deepLinkError = remember { mutableStateOf(false) }

    // Keyed on Unit, so push registration initializes once each time AppNav enters composition;
    // disposal does nothing.
    DisposableEffect(Unit) {
        FirebasePushRegistrar.initialize()
        onDispose {}
    }

    val currentUserId = AppSession.currentProfile().id
    // Keyed on the user id, so a user change disposes first (stopping the profile updates and the
    // refresher) and then restarts for the new id; a null id only stops it.
    DisposableEffect(currentUserId) {
        if (currentUserId != null) {
            currentUserProfileSync.startProfileRealtimeUpdates()
            NotificationsRefresher.start(
                currentUserId = currentUserId
            )
        } else {
            NotificationsRefresher.stop()
        }
        onDispose {
            currentUserProfileSync.stopProfileRealtimeUpdates()
            NotificationsRefresher.stop()
        }
    }

    // Keyed on the same id as the start effect, so an immediate refresh runs once for each new
    // non-null id.
    LaunchedEffect(currentUserId) {
        if (currentUserId != null) {
            NotificationsRefresher.refreshNow(currentUserId, context)
        }
    }
    // The signed-in user's push token goes to the server; a blank id registers none.
    LaunchedEffect(currentUserId) { registerToken(context, currentUserId) }

    // Keyed on the auth-state version, so the deep link is consumed once per entry into composition
    // and again when a retry notifies a changed auth state; a later pendingDeepLink alone is not.
    LaunchedEffect(AppSession.authStateVersion.value) {
        bootstrap(
            intentData = pendingDeepLink,
            authRepository = authRepository,
            navController = navController,
            splashDone = deepLinkError
        )
    }

    LaunchedEffect(bootstrapRetryKey) {
        // A key of 0 counts as no retry request, so nothing happens on first composition.
        if (bootstrapRetryKey == 0) return@LaunchedEffect
        val hadPendingDeepLink = pendingDeepLink != null || deepLinkError.value
        // The retry acts only while still on "bootstrap": with key 1 and a pending or failed link,
        // the auth-state version changes and the bootstrap effect above restarts; on any other
        // route the retry is ignored.
        if (hadPendingDeepLink && navController.currentDestination?.route == "bootstrap") {
            AppSession.notifyAuthStateChanged()
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        NavHost(
            navController = navController,
            startDestination = "bootstrap"
        ) {
            appNavGraph(
                navController = navController,
                state = deepLinkError,
                sessionState = currentRole,
                context = context
            )
        }
        // Placed after the NavHost in the Box, so these layers draw above the navigation content.
        DeepLinkEffect(deepLinkError, bootstrapRetryKey, pendingDeepLink, navController)
        RouteTracker(navController)
        ErrorReportSheet()
    }
}

/**
 * Shows allow() only when role exactly matches an entry in allowedRoles; otherwise shows a
 * restricted-access screen listing them, e.g. role "guest" with ["admin", "staff"] gives
 * "...disponible para: admin, staff.".
 */
@Composable
fun RoleGuard(
    navController: NavController,
    innerPadding: androidx.compose.foundation.layout.PaddingValues,
    role: String,
    allowedRoles: Collection<String>,
    allow: @Composable () -> Unit,
) {
    if (role in allowedRoles) {
        allow()
    } else {
        AppErrorScreen(
            navController = navController,
            innerPadding = innerPadding,
            title = "Acceso restringido",
            message = "Esta pantalla solo esta disponible para: ${allowedRoles.joinToString(", ")}."
        )
    }
}

/**
 * Returns null unless the link exists and both lot and code are present and non-blank. Each value
 * is URI-encoded, e.g. lot "A 1" and code "x&y" give role_select?lot=A%201&code=x%26y.
 */
fun buildRoleSelectRoute(incomingDeepLink: Uri?): String? {
    val lotId = incomingDeepLink
        ?.getQueryParameter("lot")
        ?.takeIf { it.isNotBlank() }
        ?: return null
    val lotCode = incomingDeepLink
        ?.getQueryParameter("code")
        ?.takeIf { it.isNotBlank() }
        ?: return null
    return "role_select?lot=" + Uri.encode(lotId) + "&code=" + Uri.encode(lotCode)
}
