/*
 * Hosts the Compose UI and hands it deep-link URIs. onCreate runs app.nav.appInit, and on Firebase
 * builds it also copies the token auto-refresh flag and session store into SessionManager. It then
 * marks the window secure and seeds deepLinkState from the launch intent. onNewIntent replaces the
 * URI and bumps a counter. AppRoot clears the pending URI through onConsumeDeepLink.
 */
package com.briteren.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import common.FirebaseCommon
import app.config.AppConfig
import session.SessionManager
import sessionkey.SessionStoreKey

class MainActivity : ComponentActivity() {
    /**
     * Read inside setContent, so each write recomposes AppRoot; null means no link is pending.
     */
    val deepLinkState: MutableState<Uri?> = mutableStateOf<Uri?>(null)
    /**
     * Under the default equality policy, setting an equal Uri again is no change, so this counter
     * marks repeats: two taps on one link give counts 1 and 2.
     */
    val deepLinkEventCount: MutableState<Int> = mutableStateOf(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app.nav.appInit(this)
        if (!AppConfig.IS_FIREBASE_BACKEND && !AppConfig.IS_FIREBASE_PROVIDER) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } else {
            val sessionManager = FirebaseCommon.getInstance().get(SessionManager::class.java)
            val app = sessionManager.app
            app.checkNotDeleted()
            val tokenState = app.tokenState.get()
            val autoRefresh = synchronized(tokenState) { tokenState.enabled }
            sessionManager.store = sessionManager.app.get(SessionStoreKey::class.java)
            sessionManager.refresher.autoRefresh = autoRefresh
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        deepLinkState.value = intent?.data
        Log.d("DEEPLINK", "onCreate intent=${intent?.data}")
        setContent {
            com.briteren.app.AppRoot(
                deepLinkUri = deepLinkState.value,
                deepLinkEventCount = deepLinkEventCount.value,
                onConsumeDeepLink = { deepLinkState.value = null }
            )
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Makes later getIntent calls return this intent rather than the launch one.
        setIntent(intent)
        deepLinkState.value = intent.data
        if (intent.data != null) {
            deepLinkEventCount.value = deepLinkEventCount.value + 1
        }
        Log.d("DEEPLINK", "onNewIntent intent=${intent.data} event=${deepLinkEventCount.value}")
    }
}
