package app.ui.admin

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.testing.ScreenTest
import com.briteren.app.testing.TestServer
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdminDashboardTest : ScreenTest() {
    private fun stat(label: String, value: String) = compose.onNode(hasText(value) and hasAnySibling(hasText(label)))

    @Test fun showsTheServersTotalsFindsASupervisorInItsRoleListAndItsButtonsOpenTheirScreens() {
        // A payment confirmed outside the app counts towards its own currency's revenue; a user
        // blocked there counts as rejected, no longer as pending.
        TestServer.stub.table("payments")["p-usd"] = JSONObject().put("status", "CONFIRMED").put("currency", "USD").put("amount", 45.5)
        TestServer.stub.table("users").getValue("u-joiner").put("app_status", "BLOCKED")
        TestServer.stub.table("users").getValue("u-super2").put("needs_doc_review", true)
        signInAs("administrador", "admin@briteren.test", "admin123")
        // The admin home's own count agrees.
        waitForText("Total: 10 · Pend: 2 · Ver: 7 · Rech: 1")
        openFromMenu("Panel Admin")
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("10") and hasAnySibling(hasText("Usuarios"))).fetchSemanticsNodes().isNotEmpty() }
        stat("Envíos", "3").assertExists()
        stat("Pendientes", "2").assertExists()
        stat("Rechazados", "1").assertExists()
        stat("Pagos OK", "1").assertExists()
        // A row's cards share its width, so each figure shows.
        stat("Ingresos USD", "45.5").assertIsDisplayed()
        stat("Ingresos UYU", "0.0").assertExists()
        waitForText("Sergio Supervisor • super@briteren.test")
        compose.onNode(hasSetTextAction() and hasText("SUPERVISOR")).performScrollTo().performTextReplacement("sofi")
        compose.onNodeWithText("Sergio Supervisor • super@briteren.test").assertDoesNotExist()
        // Sofia's documents await review, which her row flags.
        compose.onNodeWithText("Docs: ALERTA").assertExists()
        // The supervisors' section comes first; its one row left is Sofia's. The row and the
        // section's own link open the list, and the row's documents the verifications.
        for ((control, shown) in listOf("Ver" to "Usuarios SUPERVISOR", "Administrar" to "Usuarios SUPERVISOR",
            "Docs" to "Buscar por nombre, correo, rol o teléfono")) {
            compose.onAllNodes(hasText(control) and hasClickAction())[0].performScrollTo().performClick()
            waitForText(shown)
            pressBack()
        }
        eachOpens("Resumen Ejecutivo", listOf("Gestionar Usuarios" to "Buscar por nombre, correo, rol o teléfono",
            "Gestionar Envíos" to "Nuevo envio", "Supervisores" to "Usuarios SUPERVISOR",
            "Deliveries" to "Usuarios DELIVERY", "Clientes" to "Usuarios CLIENT"))
    }
}
