/*
 * Streams the Firestore document users/{userId} as UserProfile values and can keep AppSession's
 * user in step with it. observe registers a snapshot listener whose snapshots pass through
 * handleSnapshot, which skips null snapshots and those mapToUserProfile maps to null. The returned
 * AutoCloseable removes that listener. A blank id or the private provider returns a do-nothing
 * handle, so callers can close the result either way. Start and stop share the single updates
 * field.
 */
package com.briteren.app.data.repository

import android.content.Context
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.briteren.app.model.UserProfile
import com.briteren.app.data.AppSession
import app.config.AppConfig

class CurrentUserProfileSync(
    context: Context
) {

    fun observe(
        userId: String,
        onProfile: (UserProfile) -> Unit
    ): AutoCloseable {
        if (userId.isBlank()) return AutoCloseable { }

        if (AppConfig.isPrivateProvider) {
            return AutoCloseable { }
        }

        val registration = FirebaseFirestore.getInstance()
            .collection("users")
            .document(userId)
            .addSnapshotListener { snapshot: DocumentSnapshot?, _: FirebaseFirestoreException? ->
                handleSnapshot(
                    onProfile = onProfile,
                    snapshot = snapshot
                )
            }

        return AutoCloseable {
            registration.remove()
        }
    }

    private var updates: AutoCloseable? = null

    /** Follows the signed-in user's profile into AppSession, replacing an earlier subscription. */
    fun startProfileRealtimeUpdates() {
        // Closing the old handle first means that calling start twice leaves only one listener
        // attached.
        updates?.close()
        updates = observe(AppSession.currentProfile().id, AppSession::setUser)
    }

    fun stopProfileRealtimeUpdates() {
        updates?.close()
        updates = null
    }

    companion object {
        private fun handleSnapshot(
            onProfile: (UserProfile) -> Unit,
            snapshot: DocumentSnapshot?
        ) {
            if (snapshot == null) return
            mapToUserProfile(snapshot)?.let(onProfile)
        }
    }
}
