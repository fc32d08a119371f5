/*
 * Makes a supervisor's user rejection fail by removing the user from the stub server after the
 * list has loaded, then sends the error report the app offers. The test checks the stored report's
 * screen, uid and role. It also checks that the message carries the server's HTTP 404 and that the
 * comment is saved without its surrounding spaces.
 */
package app.ui.shared

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorReportTest : ScreenTest() {
    @Test fun aFailedRejectionIsOfferedForAReportThatReachesTheServer() {
        signInAs("supervisor", "super@briteren.test", "super123")
        openFromMenu("Usuarios")
        // The list must be on screen before the removal, so the row still shows while the server
        // no longer has that user.
        waitForText("Jorge Invitado")
        // Meanwhile the account is gone from the server, so the rejection fails.
        TestServer.stub.table("users").remove("u-joiner2")
        // The second Rechazar button is taken as the row of u-joiner2, the user removed above.
        compose.onAllNodes(hasText("Rechazar"))[1].performScrollTo().performClick()
        waitForText("Se detectó un problema")
        // The surrounding spaces test trimming: the stored details must equal the text without
        // them.
        compose.onNode(hasSetTextAction() and hasText("Comentario")).performTextReplacement("  Jorge ya no estaba  ")
        compose.onNodeWithText("Enviar reporte").performClick()
        // The sheet closes once the report is sent.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Se detectó un problema")).fetchSemanticsNodes().isEmpty() }
        // `single()` also fails if the failure produced more than one report.
        val report = TestServer.stub.table("error_reports").values.single()
        assertEquals("supervisor_users", report.getString("screen"))
        assertEquals("u-super", report.getString("uid"))
        assertEquals("SUPERVISOR", report.getString("role"))
        // The report carries the failure the server gave.
        assertTrue(report.getString("message").startsWith("HTTP 404"))
        assertEquals("Jorge ya no estaba", report.getString("details"))
    }
}
