package com.briteren.app

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briteren.app.data.AppSession
import com.briteren.app.data.repository.RepositoryProvider
import com.briteren.app.testing.ScreenTest
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): MainActivity against the stand-ins, printing what it shows first and
 * each role's home after signing in as a seeded user.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest : ScreenTest() {
    private fun show(label: String) = println("== $label\n" + texts().joinToString(" | "))

    /** Every entry of the role's side menu opens a screen the role may see. */
    private fun everyMenuEntryOpens() {
        val entries = compose.onAllNodes(menuEntry).fetchSemanticsNodes()
            .map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].first().text }
            .dropLast(2) // the account's own entries, password and log-out (AccountTest)
        for (entry in entries) {
            openFromMenu(entry)
            compose.onNodeWithText("Acceso restringido").assertDoesNotExist()
        }
    }

    @Test fun eachRoleSignsInToItsHomeOpensEveryMenuEntryAndAStoredSessionSkipsTheLogin() {
        waitForText("Selecciona tu rol")
        show("first screen")
        for ((role, user, home) in listOf(
            Triple("administrador", "admin", "Total: 10 · Pend: 3 · Ver: 7 · Rech: 0"),
            Triple("supervisor", "super", "Montevideo -> Madrid"),
            Triple("delivery", "delivery", "Diego Delivery"),
            Triple("cliente", "client", "Mis envios"),
        )) {
            signInAs(role, "$user@briteren.test", "${user}123")
            waitForText(home)
            show(role)
            everyMenuEntryOpens()
            // The next start keeps the stored session: picking the role opens its home without the login.
            compose.activityRule.scenario.recreate()
            waitForText("Selecciona tu rol")
            compose.onNodeWithText("Soy $role").performClick()
            waitForText(home)
            // The next user of the phone starts signed out.
            runBlocking { RepositoryProvider.auth(context).logout() }
            AppSession.clearAuthState()
            compose.activityRule.scenario.recreate()
        }
    }
}
