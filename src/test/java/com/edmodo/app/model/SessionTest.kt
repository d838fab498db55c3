package com.edmodo.app.model

import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionTest {

    @Test
    fun signedInUserAndTokensAreReadFromThePreferencesUntilSignOut() {
        SharedPref[SharedPrefKey.EDMODO_ENV] = "localhost"
        Session.saveCurrentUser(User(recipientId = 7, userTypeString = "parent", username = "pat",
            firstName = "Pat", lastName = "Lee", email = "pat@example.com", isDisplayOnboarding = true))
        Session.setAccessToken("access")
        Session.setRefreshToken("refresh")
        Session.setExpireInSecond(7200)

        assertEquals(7L, Session.getCurrentUserId())
        assertTrue(Session.isParent())
        assertEquals("pat", Session.getCurrentUsername())
        assertEquals("Pat Lee", Session.getCurrentUserFormalName())
        assertTrue(Session.isCurrentUserDisplayOnboarding())
        assertEquals("access", Session.getAccessToken())
        assertFalse(Session.isAccessTokenExpired())

        Session.deleteSession()
        assertEquals(0L, Session.getCurrentUserId())
        assertFalse(Session.hasRefreshToken())
        assertTrue(Session.isAccessTokenExpired())
        assertEquals("localhost", SharedPref[SharedPrefKey.EDMODO_ENV])
    }

    @Test
    fun accessTokenCountsAsExpiredHalfAnHourBeforeItsEnd() {
        Session.setAccessToken("access")
        Session.setExpireInSecond(3600)
        val minute = 60_000L
        SharedPref[SharedPrefKey.ONE_API_ACCESS_TOKEN_UPDATED_AT] = System.currentTimeMillis() - 29 * minute
        assertFalse(Session.isAccessTokenExpired())
        SharedPref[SharedPrefKey.ONE_API_ACCESS_TOKEN_UPDATED_AT] = System.currentTimeMillis() - 31 * minute
        assertTrue(Session.isAccessTokenExpired())

        Session.setAccessToken(null)
        assertEquals("", Session.getAccessToken())
        assertTrue(Session.isAccessTokenExpired())
    }
}
