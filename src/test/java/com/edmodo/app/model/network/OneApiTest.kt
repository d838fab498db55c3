package com.edmodo.app.model.network

import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.get.GetCurrentUserRequest
import com.edmodo.app.testing.ServerRule
import com.edmodo.app.testing.offMain
import com.edmodo.app.testing.waitUntil
import com.edmodo.app.util.NetworkErrorUtil
import com.edmodo.library.core.kotlin.findRootCause
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OneApiTest {
    @get:Rule
    val server = ServerRule()

    private var user: User? = null
    private var error: NetworkError? = null

    private fun requestCurrentUser() = GetCurrentUserRequest(false, object : NetworkCallback<User>() {
        override fun onSuccess(response: User) {
            user = response
        }

        override fun onError(error: NetworkError) {
            this@OneApiTest.error = error
        }
    }).addToQueue()

    @Test
    fun requestReachesTheLocalhostServerAndIsParsedIntoTheModel() {
        val student = server.signIn("student")
        assertEquals("http://127.0.0.1:${server.server.port()}", AppSettings.current.serverPath)

        requestCurrentUser()
        waitUntil { user != null }
        assertEquals(student.id, user!!.id)
        assertTrue(user!!.isStudent)
        assertEquals("Test Student", user!!.name)
    }

    @Test
    fun refusedRequestReportsTheServersStatusAndMessage() {
        server.signIn("teacher")
        Session.setAccessToken("revoked")

        requestCurrentUser()
        waitUntil { error != null }
        assertEquals(401, error!!.statusCode)
        assertEquals("Invalid access token", NetworkErrorUtil.getErrors(error))
    }

    @Test
    fun serviceCallsNeedATokenAndABackgroundThread() {
        assertTrue(runCatching { offMain { OneAPI.user.getMe() } }.exceptionOrNull() is NeedLoginNetworkError)
        server.signIn("teacher")
        assertTrue(runCatching { OneAPI.user.getMe() }.exceptionOrNull()?.findRootCause() is WrongThreadNetworkError)
    }
}
