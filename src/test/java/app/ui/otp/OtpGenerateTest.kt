package app.ui.otp

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briteren.app.data.custody.CustodyRepository
import com.briteren.app.data.repository.PrivateShipmentsRepository
import com.briteren.app.testing.ScreenTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OtpGenerateTest : ScreenTest() {
    private fun shownCode() = texts().firstOrNull { it.matches(Regex("[0-9]{6}")) }

    @Test fun theGeneratedOtpIsTheOneTheServerAccepts() {
        signedIn("delivery@briteren.test", "delivery123")
        compose.setContent { OtpGenerateScreen() }
        waitForText("Generar nuevo OTP")
        compose.onNodeWithText("Generar nuevo OTP").performClick()
        compose.waitUntil(10_000) { shownCode() != null }
        runBlocking { CustodyRepository().validateDeliveryOtp("s-1", shownCode()!!) }
        assertEquals("DELIVERED", runBlocking { PrivateShipmentsRepository(context).getShipment("s-1")!!.status.name })
    }
}
