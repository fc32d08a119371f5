/*
 * Stores the application context in the runtime and security logger singletons and initializes the
 * repository provider with the given context.
 */
package app.nav

import android.content.Context

import app.security.SecurityLogger
import com.briteren.app.data.repository.RepositoryProvider

internal fun appInit(context: Context) {
    runtime.AppRuntime.app = context.applicationContext
    RepositoryProvider.initialize(context)
    SecurityLogger.appContext = context.applicationContext
}
