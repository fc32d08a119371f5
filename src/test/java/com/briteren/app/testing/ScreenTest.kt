package com.briteren.app.testing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.File
import android.content.Context
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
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
 * Base of the job tests: the server stand-in reset to its seed, a signed-out app, and MainActivity
 * started as the launcher starts it; each test goes from there through the app's own screens.
 */
@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h1600dp")
abstract class ScreenTest {
    protected val context: Context = ApplicationProvider.getApplicationContext()
    protected val compose = createAndroidComposeRule<com.briteren.app.MainActivity>(Dispatchers.Main)

    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            TestServer.reset()
            AppSession.clearAuthState()
            forgetRepositories()
            // A new app process starts with no login attempts counted, no security event
            // kept and no error pending.
            app.security.RateLimiter.attempts.clear()
            app.tracking.TrackingControl.isTracking.value = false
            app.logging.ErrorEventStore.clear()
            app.security.SecurityLogger.events.clear()
            runtime.AppRuntime.app = context
            // FileProvider keeps each authority's roots for the process; each test has its own cache.
            androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
                .apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        }
    }).around(compose)

    /** Picks the role on the start screen and signs in with the login form, as a user does. */
    protected fun signInAs(role: String, email: String, password: String) {
        waitForText("Selecciona tu rol")
        compose.onNodeWithText("Soy $role").performClick()
        compose.onNode(hasSetTextAction() and hasText("Correo o usuario")).performTextReplacement(email)
        compose.onNode(hasSetTextAction() and hasText("Contrasena")).performTextReplacement(password)
        compose.onAllNodes(hasText("Ingresar") and hasClickAction())[1].performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Acceso")).fetchSemanticsNodes().isEmpty() }
    }

    /** The shell's side-menu entries: tabs, unlike the screens' own cards and buttons with the same text. */
    protected val menuEntry = androidx.compose.ui.test.SemanticsMatcher.expectValue(
        androidx.compose.ui.semantics.SemanticsProperties.Role, androidx.compose.ui.semantics.Role.Tab)

    /** Opens the shell's side menu and picks [item]. */
    protected fun openFromMenu(item: String) {
        val entry = hasText(item) and menuEntry
        compose.waitUntil(10_000) { compose.onAllNodes(entry).fetchSemanticsNodes().isNotEmpty() }
        compose.onRoot().performTouchInput { swipeRight(startX = 2f, endX = 600f) }
        compose.waitUntil(5_000) { compose.onNode(entry).fetchSemanticsNode().boundsInRoot.left >= 0f }
        compose.onNode(entry).performClick()
        compose.waitForIdle()
    }

    /**
     * On the screen that shows [home], each control named first in [links] (not the side menu's
     * entry of that name) opens a screen that shows the second, without [home]; back returns.
     */
    protected fun eachOpens(home: String, links: List<Pair<String, String>>) {
        for ((control, shown) in links) {
            waitForText(home)
            compose.onNode(hasText(control) and !menuEntry and hasClickAction()).performScrollTo().performClick()
            waitForText(shown)
            compose.onNodeWithText(home).assertDoesNotExist()
            pressBack()
        }
    }

    /** Presses the system back button. */
    protected fun pressBack() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

    /** Hands [uri] to the running app as a link the system opens. */
    protected fun openLink(uri: String) {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
        // The system hands the app only the links its manifest declares.
        val receiver = context.packageManager.resolveActivity(link, 0)?.activityInfo?.name
        org.junit.Assert.assertEquals(uri, compose.activity.javaClass.name, receiver)
        compose.runOnUiThread {
            // MainActivity keeps the newest intent; the launch intent is put back afterwards so that
            // ActivityScenario still knows the activity it started.
            val launch = compose.activity.intent
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
                .callActivityOnNewIntent(compose.activity, link)
            compose.activity.intent = launch
        }
        compose.waitForIdle()
    }

    /** Opens [route] with the app's own navigation (its controller, found among the activity's lifecycle observers), for a screen no control opens. */
    protected fun openRoute(route: String) {
        compose.runOnUiThread {
            val observers = androidx.lifecycle.LifecycleRegistry::class.java.getDeclaredField("observerMap")
                .apply { isAccessible = true }.get(compose.activity.lifecycle) as Iterable<Map.Entry<*, *>>
            observers.flatMap { (observer, _) -> observer!!.javaClass.declaredFields.map { it.apply { isAccessible = true }.get(observer) } }
                .filterIsInstance<androidx.navigation.NavController>().first().navigate(route)
        }
        compose.waitForIdle()
    }

    /** Signs a seeded user in against the stand-in outside the screens, for what another user does meanwhile. */
    protected fun signedIn(email: String, password: String) = kotlinx.coroutines.runBlocking {
        com.briteren.app.data.repository.RepositoryProvider.auth(context).login(email, password).getOrThrow().also { AppSession.setUser(it) }
    }

    /**
     * Lets the app's main thread run, for up to five seconds, until [done] holds on the server (work
     * the screens start on their own scope); the caller then asserts what it expects.
     */
    protected fun awaitServer(done: () -> Boolean) {
        for (round in 1..50) {
            if (done()) return
            compose.waitForIdle()
            Thread.sleep(100)
        }
    }

    /** Hands [result] back, as a success, to the activity-result request the screen made last, as the host would. */
    protected fun answerLastRequest(result: Intent) {
        val shadow = shadowOf(compose.activity)
        shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
        compose.waitForIdle()
    }

    /** The user's answer in the system's permission dialog, for the camera the screen asked for last, as the host hands it back. */
    protected fun answerCameraPermission(result: Int) {
        val names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        val request = shadowOf(compose.activity).peekNextStartedActivityForResult().intent
        org.junit.Assert.assertEquals(listOf(android.Manifest.permission.CAMERA), request.getStringArrayExtra(names)!!.toList())
        answerLastRequest(Intent().putExtra(names, arrayOf(android.Manifest.permission.CAMERA))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)))
    }

    /** Hands [uri] back to the activity-result request the screen made last, as the host would. */
    protected fun answerPick(uri: Uri) = answerLastRequest(Intent().setData(uri))

    /** Answers the camera the screen opened: the photo is written where it asked ([filePrefix] in the cache), as a camera app does. */
    protected fun answerCamera(filePrefix: String) {
        File(context.cacheDir, "").listFiles { f -> f.name.startsWith(filePrefix) }!!.forEach { it.writeBytes(ByteArray(64) { 7 }) }
        answerLastRequest(Intent())
    }

    /** A small image file in the cache, as a picker or camera would hand back. */
    protected fun imageFile(name: String): Uri =
        Uri.fromFile(File(context.cacheDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) })

    /** Every text the screen shows now. */
    protected fun texts(): List<String> = compose.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes()
        .flatMap { root -> generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten() }
        .flatMap { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text).orEmpty() }
        .map { it.text }

    /** A 6-digit code other than [code]. */
    protected fun anotherCode(code: String) = ((code.toInt() + 1) % 1_000_000).toString().padStart(6, '0')

    /** What the screen shows after [prefix], on the first text that starts with it. */
    protected fun shown(prefix: String) = texts().first { it.startsWith(prefix) }.removePrefix(prefix)

    /** The top edge of the node showing [text], to compare the order of rows on screen. */
    protected fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    /** Waits for work that runs off the compose clock (HTTP on the IO dispatcher) to show [text]. */
    protected fun waitForText(text: String, substring: Boolean = false) = try {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        println(compose.onRoot().printToString())
        throw e
    }
}
