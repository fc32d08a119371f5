package com.briteren.app.testing

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToLog
import androidx.compose.ui.test.junit4.createComposeRule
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
abstract class ScreenTest {
    protected val context: Context = ApplicationProvider.getApplicationContext()
    protected val compose = createComposeRule(Dispatchers.Main)

    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
            TestServer.reset()
            AppSession.clearAuthState()
        }
    }).around(compose)

    /** Waits for work that runs off the compose clock (HTTP on the IO dispatcher) to show [text]. */
    protected fun waitForText(text: String, substring: Boolean = false) = try {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        compose.onRoot().printToLog("SCREEN")
        throw e
    }
}
