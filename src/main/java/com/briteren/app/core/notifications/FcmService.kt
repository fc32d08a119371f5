/*
 * Handles the two Firebase Cloud Messaging callbacks. A refreshed token is saved for the signed-in
 * user on a background coroutine. Every received message is posted as a local notification on one
 * shared channel.
 */
package com.briteren.app.core.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.briteren.app.data.repository.SessionIdentityRepository
import kotlinx.coroutines.launch

class FcmService : FirebaseMessagingService() {

    private val scope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO)

    override fun onNewToken(token: String) {
        Log.d("FCM", "onNewToken received")
        val sessionRepository = SessionIdentityRepository(applicationContext)
        // With no signed-in user, the token is dropped and nothing is stored.
        val uid = sessionRepository.currentUserId() ?: return
        val activeToken = token
        // The store runs on the IO-dispatcher scope, so the callback returns at once, and any
        // exception from it is swallowed.
        scope.launch {
            try {
                app.fcm.storeTokenFromService(this@FcmService, uid, activeToken)
            } catch (_: Exception) { }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Log.d("FCM", "onMessageReceived")

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The title and body each prefer the notification payload, then the data keys "title" and
        // "message", then fixed fallback text.
        val title = message.notification?.title
            ?: message.data["title"]
            ?: "Viaja con Will"

        val body = message.notification?.body
            ?: message.data["message"]
            ?: "Tienes una notificación"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("vcw_updates", "Viaja con Will", NotificationManager.IMPORTANCE_DEFAULT)
            manager.createNotificationChannel(channel)
        }

        val notification = NotificationCompat.Builder(this, "vcw_updates")
            .setSmallIcon(applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .build()

        // The id is the millisecond clock modulo 100000, so 1234567 gives 34567. Posting with an
        // id that is already showing replaces that notification.
        val id = (System.currentTimeMillis() % 100000).toInt()
        manager.notify(id, notification)
    }

}
