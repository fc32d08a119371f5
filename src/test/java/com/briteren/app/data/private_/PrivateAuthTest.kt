/*
 * Checks the repository's login and logout against the reset server and the session store they
 * write. A login stores the user id and an access token. A wrong password is refused with HTTP 401
 * and leaves no token. Logout removes the token and clears the current user, and the server then
 * refuses the old token.
 */
package com.briteren.app.data.private_

import androidx.test.core.app.ApplicationProvider
import com.briteren.app.data.repository.PrivateAuthRepository
import com.briteren.app.testing.TestServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrivateAuthTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Before fun server() = TestServer.reset()

    @Test fun loginReadsTheSeededProfile() = runBlocking {
        val profile = PrivateAuthRepository(context).login("pending@briteren.test", "pending123").getOrThrow()
        assertEquals("CLIENT", profile.role)
        assertFalse(profile.isVerified)
        assertTrue(profile.isActive)
        assertEquals("u-pending", PrivateServerSessionStore(context).userId())
    }

    @Test fun wrongPasswordFailsAndStoresNothing() = runBlocking {
        val result = PrivateAuthRepository(context).login("admin@briteren.test", "nope")
        assertTrue(result.exceptionOrNull()!!.message!!.contains("HTTP 401"))
        assertFalse(PrivateServerSessionStore(context).hasAccessToken())
    }

    @Test fun logoutEndsTheSession() = runBlocking {
        val repo = PrivateAuthRepository(context)
        assertEquals("ADMIN", repo.login("admin@briteren.test", "admin123").getOrThrow().role)
        // The token is kept before logout so it can be sent by hand afterwards. A 401 then shows
        // the server itself no longer accepts it, not just that the app dropped it.
        val token = PrivateServerSessionStore(context).accessToken()
        repo.logout().getOrThrow()
        assertFalse(PrivateServerSessionStore(context).hasAccessToken())
        assertNull(repo.currentUser())
        val stale = runCatching { PrivateServerHttp.getJson(app.config.AppConfig.apiServer + "/vcw/users/me", token) }
        assertTrue(stale.exceptionOrNull()!!.message!!.contains("HTTP 401"))
    }
}
