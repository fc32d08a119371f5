package app.config

// Constantes de compilación y reglas globales de la app
object AppConfig {
    /**
     * A blank value falls back to "firebase"; lowercasing makes the checks below case-insensitive.
     */
    val backend: String = "private".trim().ifBlank { "firebase" }.lowercase()
    val provider: String = "private".trim().ifBlank { "firebase" }.lowercase()
    /**
     * The server address; the system property briteren.server overrides it (tests and the start
     * command point it at the stand-in on this machine).
     */
    val baseUrl: String = (System.getProperty("briteren.server") ?: "https://api.travel.example").trim().trimEnd('/')
    val apiServer: String get() = baseUrl
    val serverUrl: String get() = baseUrl
    val appName: String = "viajesapp".ifBlank { "viajesapp" }
    /**
     * The "http" prefix also matches "https" URLs.
     */
    val isHttpBase: Boolean = baseUrl.startsWith("http")
    val isFirebaseBackend: Boolean = backend == "firebase"
    val isPrivateBackend: Boolean = backend == "private"
    val isFirebaseProvider: Boolean = provider == "firebase"
    val isPrivateProvider: Boolean = provider == "private"
    val httpEnabled: Boolean = isHttpBase
    val IS_FIREBASE_BACKEND: Boolean get() = isFirebaseBackend
    val IS_FIREBASE_PROVIDER: Boolean get() = isFirebaseProvider
}
