package app.nav

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope

/** Turns on push-token generation where Firebase was set up for this build. */
internal object FirebasePushRegistrar {
    fun initialize() {
        val context = runtime.AppRuntime.appContext ?: return
        if (FirebaseApp.getApps(context).isNotEmpty()) {
            FirebaseMessaging.getInstance().isAutoInitEnabled = true
        }
    }
}

/** A deep link that arrives while the app runs (event count above zero) opens role selection. */
@Composable
internal fun DeepLinkEffect(splashDone: MutableState<Boolean>, eventCount: Int, deepLink: Uri?, nav: NavHostController) {
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(eventCount, block = DeepLinkNavigationEffect(splashDone, eventCount, deepLink, nav, null) as suspend CoroutineScope.() -> Unit)
}

/** Logs each destination the user reaches. */
@Composable
internal fun RouteTracker(nav: NavController) {
    DisposableEffect(nav) {
        val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
            Log.d("ROUTE", "route=${destination.route}")
        }
        nav.addOnDestinationChangedListener(listener)
        onDispose { nav.removeOnDestinationChangedListener(listener) }
    }
}

/** A full-screen message with the way back. */
@Composable
fun AppErrorScreen(navController: NavController, innerPadding: PaddingValues, title: String, message: String) {
    Column(
        modifier = Modifier.fillMaxSize().padding(innerPadding).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(title, style = MaterialTheme.typography.titleLarge)
        Text(message)
        Button(onClick = { navController.popBackStack() }) { Text("Volver") }
    }
}

/** Runs a decompiled Java composable body (Composer, changed flags) from Kotlin. */
@Composable
internal operator fun Function2<Composer, Int, *>.invoke() {
    invoke(currentComposer, 0)
}

/** [RoleGuard] for the decompiled Java bodies that the route classes hand in. */
@Composable
fun RoleGuard(
    navController: NavController,
    innerPadding: PaddingValues,
    role: String,
    allowedRoles: Collection<String>,
    allow: Function2<Composer, Int, *>,
) = RoleGuard(navController, innerPadding, role, allowedRoles) { allow() }

/** Runs a decompiled Java destination body (scope, entry, Composer, changed flags) from Kotlin. */
@Composable
operator fun Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, *>.invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    invoke(scope, entry, currentComposer, 0)
}

/** Runs [body] for a content class that the decompiled Java hands on as a Function3 (padding, Composer, changed flags). */
fun composeWith(pad: PaddingValues, composer: Composer, changed: Int, body: @Composable (PaddingValues) -> Unit) {
    (body as androidx.compose.runtime.internal.ComposableLambda).invoke(pad, composer, changed)
}
