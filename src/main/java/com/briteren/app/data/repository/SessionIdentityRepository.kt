package com.briteren.app.data.repository

import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.briteren.app.data.AppSession
import com.briteren.app.data.private_.PrivateServerSessionStore

class SessionIdentityRepository(context: Context) {
    private val store = PrivateServerSessionStore(context.applicationContext)

    /**
     * First non-blank id wins: the private server session, then the app profile, then the Firebase
     * user; null if none.
     */
    fun currentUserId(): String? {
        return store.userId()
            ?.takeIf { it.isNotBlank() }
            ?: AppSession.currentProfile().id.takeIf { it.isNotBlank() }
            ?: FirebaseAuth.getInstance().currentUser?.uid?.takeIf { it.isNotBlank() }
    }

    /**
     * The private server session's role first, then the app's current role; null if both are blank.
     */
    fun currentRole(): String? =
        store.role()?.takeIf { it.isNotBlank() } ?: AppSession.currentRole.value.takeIf { it.isNotBlank() }
}
