/*
 * Runs two background pieces outside any screen: the sync worker after a supervisor login, and the
 * push-message service. The worker is built with WorkManager's test builder, and its doWork is
 * called directly. Room is then read through its DAO. The message is handed to the service, and
 * the posted notification is read from Robolectric's shadow of the notification manager. The
 * server is reset before each test, so the counts match its seed.
 */
package com.briteren.app.core

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.briteren.app.core.notifications.FcmService
import com.briteren.app.core.sync.DataSyncWorker
import com.briteren.app.data.local.AppDatabase
import com.briteren.app.data.repository.PrivateAuthRepository
import com.briteren.app.testing.TestServer
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataLayerJobsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before fun server() = TestServer.reset()

    @Test fun dataSyncWorkerFillsRoomFromTheServer() = runBlocking {
        // The worker runs after this login, and the supervisor query below uses this account's id,
        // u-super.
        PrivateAuthRepository(context).login("super@briteren.test", "super123").getOrThrow()
        val result = TestListenableWorkerBuilder<DataSyncWorker>(context).build().doWork()
        assertEquals(ListenableWorker.Result.success(), result)
        val dao = AppDatabase.getInstance(context).dataSyncDao()
        assertEquals(10, dao.getAllUsers().size)
        assertEquals("DELIVERY", dao.getUser("u-delivery")!!.role)
        // The expected order is the one the DAO returns; the active list below leaves out s-2.
        assertEquals(listOf("s-3", "s-1", "s-2"), dao.getShipmentsBySupervisor("u-super").map { it.id })
        assertEquals(listOf("s-3", "s-1"), dao.getActiveShipments().map { it.id })
    }

    @Test fun pushedMessageShowsAsNotification() {
        val service = Robolectric.buildService(FcmService::class.java).create().get()
        // The bundle's title and message keys become the notification's title and text, as the
        // asserts below check.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "Envio en camino")
            putString("message", "BR-0001 salio hacia Madrid")
        }))
        val manager = context.getSystemService(NotificationManager::class.java)
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        // A notification without a small icon is refused by the device.
        assertNotEquals(0, posted[0].smallIcon.resId)
        assertEquals("Envio en camino", shadowOf(posted[0]).contentTitle)
        assertTrue(shadowOf(posted[0]).contentText.contains("BR-0001"))
    }
}
