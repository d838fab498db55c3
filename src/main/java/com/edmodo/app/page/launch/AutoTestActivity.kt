/*
 * Handles a launch intent used for automated testing, and quits unless the KEY extra decrypts with
 * the bundled RSA public key to the expected marker. It then parses the EXTRA extra as a JSON map,
 * clears any existing session and its push registration, and writes the tour, banner-ad and
 * environment settings from that map. With both a username and a password present it logs in and
 * opens the navigation tab screen on the requested tab. Without them it falls back to the splash
 * screen. Each exit passes through finish, which logs the time since app start.
 */
package com.edmodo.app.page.launch

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.edmodo.app.Edmodo
import com.edmodo.app.application.NotificationUtil
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.activity
import com.edmodo.app.model.Session
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.auth.login.EdmodoLogin
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.RSAUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.util.JsonUtil
import com.edmodo.library.util.cache.CacheHelper
import com.edmodo.network.http.Guest
import java.security.PublicKey

private const val KEY = "key"
private const val EXTRA = "auto_test"
/**
 * Plaintext the decrypted KEY extra must equal for the setup to continue.
 */
private const val CLEAR_LOGIN = "auto_test"
private const val KEY_PUBLIC =
    "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlqoQg34jmJv8w8cgYyNiPi1rh+A8vZk1cKKHsP7yfNy1U+fr9jvE+kUd0og3c5RfQmpoWDOu9Os2TOy3+jgET0t2s0G8SJuSrpk5i9qIKaiTa1WetY7KZ68igpVH2+wMf3UXBvaKtPEWy8T6AiRk7yX+tZGfT2IcmHOnnTBMqf8cP71KPc8UzWkak1HfSK87u/iD+S4N17qLa7emfRaV6Sf/6pzAPnHStFag+mvyuo3uJzetZVlt1LH9xBPS86zwQob25ZMTLHoa0j+QxBgOY3iXMm9y+UtWQ/risD+BiosUUd74zNgSFeWGlnT6/muf6LSBG+615t+ZCKLJewa58wIDAQAB"

/**
 * Entry point for automated tests.
 * The launching intent carries an RSA-encrypted KEY extra, which must decrypt with the bundled public key,
 * and an EXTRA extra holding a JSON object with parameters:{
 *  "username": account name,
 *  "password": account password,
 *  "tour"?: true,
 *  "ad"?: false,
 *  "env"?: "prod",
 *  "tab"?: "STREAM"
 * }
 *
 * It configures app settings (e.g. ads, tour, environment) and logs in automatically.
 */
@Guest
class AutoTestActivity : FragmentActivity() {

    /**
     * Lazy, so the key is decoded only on first use, which happens only when a KEY extra is
     * present.
     */
    private val rsaPublicKey by lazy {
        RSAUtil.decodePublicKey(KEY_PUBLIC)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        launchIO(activity) {
            // takeIf yields null on a mismatched marker, so the same finish covers both a missing
            // extra and a wrong one.
            intent?.getStringExtra(KEY)?.takeIf {
                RSAUtil.decryptByPublicKey(it, rsaPublicKey) == CLEAR_LOGIN
            } ?: return@launchIO finish()

            // Values come back untyped and are read through toString, so a JSON true and the
            // string "true" are treated alike; a null result ends the activity.
            val config =
                JsonUtil.fromJson(intent?.getStringExtra(EXTRA), Map::class.java) ?: return@launchIO finish()

            // The token is read here, ahead of deleteSession.
            if (!Session.getAccessToken().isNullOrEmpty()) {
                NotificationUtil.deleteExistingRegistration(Session.getAccessToken() ?: "")
            }
            Session.deleteSession()
            // toBoolean is true only for "true" in any letter case, so a missing key or a value
            // such as "yes" gives false.
            SharedPref[SharedPrefKey.ENABLE_TOUR] = config["tour"]?.toString()?.toBoolean() ?: false
            SharedPref[SharedPrefKey.ENABLE_BANNER_AD] = config["ad"]?.toString()?.toBoolean() ?: false
            // The environment is honored only when debug settings are enabled; for example "env":
            // "qa" on a build without them still selects "".
            if (config["env"] != null && AppSettings.current.isDebugSettingEnabled) {
                AppSettings.selectedEnv =
                    when (config["env"]?.toString()) {
                        "testmodo" -> "test-host.example"
                        "bahrain" -> "region-host.example"
                        "qa" -> "qa-host.example"
                        "prod" -> "prod-host.example"
                        else -> ""
                    }
            } else {
                AppSettings.selectedEnv = ""
            }

            val userName = config["username"]?.toString()
            val password = config["password"]?.toString()

            // Settings have already been applied and the session cleared before this fallback to
            // the splash screen.
            if (userName.isNullOrEmpty() || password.isNullOrEmpty()) {
                startActivity(Intent(activity, SplashActivity::class.java))
                finish()
                return@launchIO
            }
            EdmodoLogin.create(activity)
                .loginWithoutRouting(userName, password, object : EdmodoLogin.EdmodoLoginCallback {
                    override fun onEdmodoLoginSuccess(isNewUser: Boolean, user: User) {
                        Session.saveCurrentUser(user)
                        CacheHelper.clearNetworkCache()
                        // An absent or unrecognised tab name maps to 0.
                        val navigationTabActivityIntent = NavigationTabActivity.createIntent(
                            when (config["tab"]?.toString()) {
                                "DISCOVER" -> NavigationTabActivity.TAB_ID_DISCOVER
                                "NOTIFICATIONS" -> NavigationTabActivity.TAB_ID_NOTIFICATIONS
                                "SETTINGS" -> NavigationTabActivity.TAB_ID_SETTINGS
                                "STREAM" -> NavigationTabActivity.TAB_ID_STREAM
                                "MESSAGING" -> NavigationTabActivity.TAB_ID_MESSAGING
                                "CLASSES" -> NavigationTabActivity.TAB_ID_CLASSES
                                "WHATS_DUE" -> NavigationTabActivity.TAB_ID_WHATS_DUE
                                else -> 0
                            })
                        // Replaces whatever flags createIntent set with none.
                        navigationTabActivityIntent.flags = 0
                        startActivity(navigationTabActivityIntent)
                        finish()
                    }

                    override fun onEdmodoLoginError(errorCode: Int, error: NetworkError?) {
                        TODO("Not yet implemented")
                    }
                })
        }
    }

    override fun finish() {
        // Elapsed realtime minus the app start mark, logged on every exit, including the early
        // rejections above.
        LogUtil.d { "finish auto test setting using: ${SystemClock.elapsedRealtime() - Edmodo.getInstance().appStartAt}ms" }
        super.finish()
    }
}
