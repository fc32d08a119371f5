package com.briteren.app.testing

import java.net.HttpURLConnection
import java.net.URL
import stubs.server.PrivateServerStub

/**
 * Starts the private server's stand-in on a loopback port and points the app at it (AppConfig reads
 * briteren.server); reset() brings its state back to the seed. Each Robolectric sandbox (a test
 * with other instrumented packages or shadows) loads its own copy of this object and the app, so
 * each points the setting at its own stand-in before the app reads it.
 */
object TestServer {
    /** The running stand-in, for what only a test may do to it (a payment made outside the app). */
    val stub = PrivateServerStub()

    private val url by lazy { "http://127.0.0.1:" + stub.start() }

    fun reset() {
        System.setProperty("briteren.server", url)
        val c = URL("$url/__reset").openConnection() as HttpURLConnection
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
