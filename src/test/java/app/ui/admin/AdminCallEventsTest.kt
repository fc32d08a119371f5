package app.ui.admin

import com.briteren.app.testing.ScreenTest
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdminCallEventsTest : ScreenTest() {
    @Test fun loggedCallsShowNewestFirst() {
        signInAs("administrador", "admin@briteren.test", "admin123")
        // Two calls as CallEventsRepository writes them: the time under createdAt.
        val calls = FirebaseFirestore.getInstance().collection("contact_events")
        runBlocking {
            calls.document("call-old").set(mapOf("type" to "CALL_ATTEMPT", "shipmentId" to "s-old", "createdAt" to Timestamp(1_000, 0))).await()
            calls.document("call-new").set(mapOf("type" to "CALL_ATTEMPT", "shipmentId" to "s-new", "createdAt" to Timestamp(2_000, 0))).await()
        }
        openFromMenu("Llamadas")
        waitForText("Envio: s-new")
        val shown = texts().filter { it.startsWith("Envio: s-") }
        assertTrue(shown.indexOf("Envio: s-new") < shown.indexOf("Envio: s-old"))
    }
}
