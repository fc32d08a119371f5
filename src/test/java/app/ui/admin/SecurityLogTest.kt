package app.ui.admin

import com.briteren.app.testing.ScreenTest
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecurityLogTest : ScreenTest() {
    @Test fun loggedSecurityEventsShow() {
        signInAs("administrador", "admin@briteren.test", "admin123")
        // An event as SecurityLogger writes it with the Firebase backend.
        runBlocking {
            FirebaseFirestore.getInstance().collection("security_events").add(mapOf("uid" to "u-client", "type" to "LOGIN_BLOCK",
                "message" to "Bloqueo temporal por intentos fallidos (client@briteren.test)", "ts" to 1L,
                "createdAt" to FieldValue.serverTimestamp())).await()
        }
        openFromMenu("Seguridad")
        waitForText("LOGIN_BLOCK - Bloqueo temporal por intentos fallidos (client@briteren.test)")
    }
}
