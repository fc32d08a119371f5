package runtime

import android.content.Context

/**
 * The application context, for repositories built without one; set when the app starts.
 */
object AppRuntime {
    @Volatile
    var app: Context? = null
    val appContext: Context? get() = app
    val context: Context? get() = app
}
