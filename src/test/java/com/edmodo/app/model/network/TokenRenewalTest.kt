package com.edmodo.app.model.network

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.get.GetCurrentUserRequest
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.offMain
import com.edmodo.app.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenRenewalTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun expiredTokenIsRenewedAndTheCallGoesOnWithTheNewOne() {
        val teacher = server.signIn("teacher")
        val oldAccess = Session.getAccessToken()
        val oldRefresh = Session.getRefreshToken()
        Session.setExpireInSecond(0)

        assertEquals(teacher.id, offMain { OneAPI.user.getMe() }.id)
        assertNotEquals(oldRefresh, Session.getRefreshToken())
        assertEquals(teacher.id, server.store.userOfToken(Session.getAccessToken())?.id)
        assertNull(server.store.userOfToken(oldAccess))
        assertTrue(!Session.isAccessTokenExpired())
    }

    @Test
    fun olderRequestClassesRenewTheExpiredTokenToo() {
        val student = server.signIn("student")
        val oldAccess = Session.getAccessToken()
        Session.setExpireInSecond(0)

        var user: User? = null
        GetCurrentUserRequest(false, object : NetworkCallback<User>() {
            override fun onSuccess(response: User) {
                user = response
            }
        }).addToQueue()
        waitUntil { user != null }
        assertEquals(student.id, user!!.id)
        assertNotEquals(oldAccess, Session.getAccessToken())
    }

    @Test
    fun spentRefreshTokenFailsTheCallAndKeepsTheSession() {
        server.signIn("teacher")
        val refresh = Session.getRefreshToken()
        synchronized(server.store) { server.store.renewTokens(refresh) }
        Session.setExpireInSecond(0)

        val error = runCatching { offMain { OneAPI.user.getMe() } }.exceptionOrNull() as ServerNetworkError
        assertEquals(401, error.statusCode)
        assertTrue(error.body.contains("Invalid refresh token"))
        assertEquals(refresh, Session.getRefreshToken())
    }
}
