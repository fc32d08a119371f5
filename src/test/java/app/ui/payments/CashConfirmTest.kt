package app.ui.payments

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.briteren.app.data.payments.CashPaymentApi
import com.briteren.app.data.payments.CashSession
import com.briteren.app.testing.ScreenTest
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CashConfirmTest : ScreenTest() {
    private fun openSession(): CashSession {
        signedIn("delivery@briteren.test", "delivery123")
        return runBlocking { CashPaymentApi().createSession("s-1", "CASH") }
    }

    private fun confirmWith(session: CashSession, token: String) {
        signedIn("client@briteren.test", "client123")
        compose.setContent { ClientCashConfirmScreen(PaddingValues(), session.sessionId, null) }
        compose.onNode(hasSetTextAction() and hasText("Token")).performTextReplacement(token)
        compose.onNodeWithText("Confirmar").performClick()
    }

    @Test fun theClientConfirmsWithTheSessionsCode() {
        val session = openSession()
        confirmWith(session, session.code)
        waitForText("Pago confirmado")
    }

    @Test fun aWrongTokenIsRefusedWithTheAppsMessage() {
        val session = openSession()
        confirmWith(session, if (session.code == "000000") "111111" else "000000")
        waitForText("No se pudo confirmar: codigo/token invalido")
    }
}
