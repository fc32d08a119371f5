package com.briteren.app.testing

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import java.io.File
import kotlinx.coroutines.runBlocking
import com.briteren.app.data.repository.RepositoryProvider
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import com.briteren.app.data.AppSession
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf

/**
 * Base of the screen tests: the server stand-in reset to its seed, a signed-out app, and a compose
 * rule whose host activity Robolectric knows (aapt merges no library manifest).
 */
@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h1600dp")
abstract class ScreenTest {
    protected val context: Context = ApplicationProvider.getApplicationContext()
    protected val compose = createAndroidComposeRule<ComponentActivity>(Dispatchers.Main)

    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
            TestServer.reset()
            AppSession.clearAuthState()
            forgetRepositories()
            runtime.AppRuntime.app = context
        }
    }).around(compose)

    /**
     * Shows [screen] as the start of a small graph whose other routes only print their name, so a
     * test sees where the screen navigates.
     */
    protected fun showRoute(routes: List<String>, screen: @Composable (NavHostController) -> Unit) = compose.setContent {
        val nav = rememberNavController()
        NavHost(nav, startDestination = "screen") {
            composable("screen") { screen(nav) }
            for (route in routes) composable(route) { Text("route:$route") }
        }
    }

    /** Signs a seeded user in against the stand-in, as the login screen does, and returns it. */
    protected fun signedIn(email: String, password: String) = runBlocking {
        RepositoryProvider.auth(context).login(email, password).getOrThrow().also { AppSession.setUser(it) }
    }

    /** Hands [uri] back to the activity-result request the screen made last, as the host would. */
    protected fun answerPick(uri: Uri) {
        val shadow = shadowOf(compose.activity)
        val request = shadow.nextStartedActivityForResult
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        compose.waitForIdle()
    }

    /** A small image file in the cache, as a picker or camera would hand back. */
    protected fun imageFile(name: String): Uri =
        Uri.fromFile(File(context.cacheDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) })

    /** Every text the screen shows now. */
    protected fun texts(): List<String> = compose.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes()
        .flatMap { root -> generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten() }
        .flatMap { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty() }
        .map { it.text }

    /** Waits for work that runs off the compose clock (HTTP on the IO dispatcher) to show [text]. */
    protected fun waitForText(text: String, substring: Boolean = false) = try {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        println(compose.onRoot().printToString())
        throw e
    }
}
