package services

import android.content.Context
import com.briteren.app.data.private_.PrivateServerApiClient
import com.briteren.app.data.repository.SessionIdentityRepository

/**
 * The session identity and the private server's client, built on the application context when
 * first used. kind tells which caller asked for them.
 */
class AppServices(context: Context, val kind: Int) {
    private val appContext = context.applicationContext
    val sessionIdentityRepository: SessionIdentityRepository by lazy { SessionIdentityRepository(appContext) }
    val privateApiClient: PrivateServerApiClient by lazy { PrivateServerApiClient(appContext) }
}
