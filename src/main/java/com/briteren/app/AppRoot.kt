package com.briteren.app

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.nav.AppNav

/**
 * The activity's content: the navigation host with the latest deep link and its event count. The
 * link is handed back as consumed once AppNav has taken it into its first composition or event.
 */
@Composable
fun AppRoot(deepLinkUri: Uri?, deepLinkEventCount: Int, onConsumeDeepLink: () -> Unit) {
    MaterialTheme {
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            AppNav(pendingDeepLink = deepLinkUri, bootstrapRetryKey = deepLinkEventCount)
        }
    }
    LaunchedEffect(deepLinkEventCount) { if (deepLinkUri != null) onConsumeDeepLink() }
}
