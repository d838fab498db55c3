package com.edmodo.app.testing

import android.animation.ValueAnimator
import android.os.Looper
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.application.env.DebugSettings
import com.edmodo.app.application.env.EnvProperties
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.library.core.kotlin.findRootCause
import com.edmodo.library.util.JsonUtil
import com.edmodo.stubserver.ApiServer
import com.edmodo.stubserver.Store
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Starts the stand-in API server on a loopback port (free at the run's first test) and points the app at it through its own
 * setting (the "localhost" env: EDMODO_ENV preference + edmodo.localhost.port); stops it after.
 * Usage: `@get:Rule val server = ServerRule()`, then `server.signIn("teacher")`.
 */
class ServerRule : ExternalResource() {
    lateinit var server: ApiServer
    val store: Store get() = server.store

    override fun before() {
        // Animations off, as a device can set them: the endless spinner of EdmCircleProgressBar
        // would otherwise keep the main looper from ever going idle.
        ValueAnimator.setDurationScale(0f)
        server = ApiServer.start(port)
        System.setProperty(EnvProperties.LOCALHOST_PORT_PROPERTY, server.port().toString())
        AppSettings.selectedEnv = AppSettings.ENV_LOCAL
    }

    override fun after() {
        server.stop()
        // The app keeps these settings in static fields: back to the defaults of a fresh start.
        AppSettings.selectedEnv = ""
        DebugSettings.INSTANCE = null
    }

    companion object {
        // One port for the whole run, as on a device the server's address never changes (the app
        // keeps what it derives from its server paths in static fields).
        private val port by lazy { ServerSocket(0).use { it.localPort } }
    }

    /** An account on the server (type teacher, student or parent); signs nobody in. */
    fun addUser(type: String, username: String = type + (store.users.size + 1), password: String = "secret"): Store.User =
        synchronized(store) {
            store.addUser(username, "$username@example.com", password, type, "Test", type.replaceFirstChar { it.uppercase() })
        }

    /** A new account of the type, signed in as the app's sign-in leaves it: tokens and user in Session. */
    fun signIn(type: String): Store.User = signIn(addUser(type))

    /** Signs in an account of [addUser] (e.g. after giving it onboarding steps). */
    fun signIn(user: Store.User): Store.User {
        val tokens = synchronized(store) { store.issueTokens(user) }
        Session.setRefreshToken(tokens[1])
        Session.setAccessToken(tokens[0])
        Session.setExpireInSecond(Store.TOKEN_LIFETIME)
        Session.saveCurrentUser(JsonUtil.mapper.convertValue(user.json(), User::class.java))
        return user
    }
}

/** Runs the main looper (10 ms steps of its clock) until the condition holds; fails after ~timeout. */
fun waitUntil(timeoutMillis: Int = 20_000, condition: () -> Boolean) {
    repeat(timeoutMillis / 10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not met within $timeoutMillis ms")
}

/** Runs a blocking call (e.g. an OneAPI service) on another thread, as the app does, idling the main looper meanwhile. */
fun <T> offMain(block: () -> T): T {
    val result = AtomicReference<Result<T>>()
    Thread { result.set(runCatching(block)) }.start()
    waitUntil { result.get() != null }
    // Unwrapped as the app's withIO does (a service proxy wraps its NetworkError).
    return result.get().getOrElse { throw it.findRootCause() }
}
