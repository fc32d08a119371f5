package com.briteren.app.testing

import java.net.HttpURLConnection
import java.net.URL
import stubs.server.PrivateServerStub

/**
 * Starts the private server's stand-in once per JVM on a loopback port and points the app at it
 * (AppConfig reads briteren.server); reset() brings its state back to the seed.
 */
object TestServer {
    /** The running stand-in, for what only a test may do to it (a payment made outside the app). */
    val stub = PrivateServerStub()

    fun ensure() {
        if (System.getProperty("briteren.server") == null) {
            System.setProperty("briteren.server", "http://127.0.0.1:" + stub.start())
        }
    }

    fun reset() {
        ensure()
        val c = URL(System.getProperty("briteren.server") + "/__reset").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        check(c.responseCode == 200)
    }
}

/**
 * Robolectric gives each test a new Application; the repositories RepositoryProvider keeps would
 * still hold the previous one's preferences, so each test starts with none kept.
 */
fun forgetRepositories() {
    for (field in com.briteren.app.data.repository.RepositoryProvider::class.java.declaredFields) {
        if (field.name.endsWith("Repo") || field.name == "appContext") {
            field.isAccessible = true
            field.set(com.briteren.app.data.repository.RepositoryProvider, null)
        }
    }
}
