/*
 * Decides the first screen shown at app launch. A launch carrying a notification_type extra is
 * handed to NotificationRouter, which finishes this activity when routing completes. Any other
 * launch starts three background coroutines and registers the notification channel for the
 * classroom or the parents app. One coroutine maps the current onboarding step to an AuthActivity
 * intent or to NavigationTabActivity, copies any deep link onto it, starts it and finishes. The
 * other two request ad metadata when a positive user id is stored and set anonymous tracking
 * properties.
 */
package com.edmodo.app.page.launch

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.edmodo.app.Edmodo
import com.edmodo.app.application.NotificationRouter
import com.edmodo.app.application.NotificationUtil
import com.edmodo.app.base.activity
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ads.Ads
import com.edmodo.app.model.network.GetAdsRequest
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.app.page.auth.step.UserRegStepHelper
import com.edmodo.app.track.setAnonymousPropertiesIfNeeded
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AdsParseUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.network.http.Guest

/**
 * Splash activity: routes notification clicks, otherwise moves on to the next onboarding step.
 */
@Guest
class SplashActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.d { "Launch(${Edmodo.getTimeFromAppStart()}): onCreate" }
        super.onCreate(savedInstanceState)
        val intent = this.intent
        if (intent != null && intent.hasExtra("notification_type")) {
            // Route the notification click, then close this screen
            NotificationRouter.routeNotificationClick(this) {
                finish()
            }
        } else {
            // The three jobs run independently, so navigation does not wait for the ads request or
            // the tracking setup; only the navigation job is given the activity.
            launchIO(activity) {
                goToNextActivity()
            }
            launchIO {
                getAdsMetaData()
            }
            launchIO {
                setAnonymousPropertiesIfNeeded()
            }
            // Classroom builds register the standard channel; all others register the parents
            // channel.
            if (Edmodo.isClassroomApp()) {
                NotificationUtil.registerNotificationChannel(activity)
            } else {
                NotificationUtil.registerParentsNotificationChannel(activity)
            }
        }
        LogUtil.d { "Launch(${Edmodo.getTimeFromAppStart()}): onCreate done" }
    }

    private fun getAdsMetaData() {
        // Ads are requested only when the session holds a positive user id. An id of 0 or less
        // skips the request, so AdsCallback never runs.
        if (Session.getCurrentUserId() > 0L) {
            GetAdsRequest(AdsCallback()).addToQueue()
        }
    }

    private suspend fun goToNextActivity() {
        // null is passed to the helper, and the returned step string picks which AuthActivity
        // fragment opens first; for example, "t_fill_birthday" opens the birthday fragment and
        // "init" opens the default auth screen.
        val nextStep = UserRegStepHelper.getNextOnboardingStep(null)
        var intent: Intent

        when (nextStep) {
            "init" -> {
                intent = AuthActivity.createIntent()
            }
            "s_complete_profile",
            "p_complete_profile",
            "t_complete_profile" -> {
                intent = AuthActivity.createIntent(AuthActivity.FIRST_FRAGMENT_IS_NAME_INPUT)
            }
            "s_notify_parent" -> {
                intent = AuthActivity.createIntent(AuthActivity.FIRST_FRAGMENT_IS_NOTIFY_PARENT)
            }
            "p_verify_email",
            "s_verify_email",
            "t_verify_email" -> {
                intent = AuthActivity.createIntent(AuthActivity.FIRST_FRAGMENT_IS_VERIFY_EMAIL)
                // The three verify-email steps set verified_parent_email to false, while
                // "s_verify_parent_email" opens the same fragment with it set to true.
                intent.putExtra("verified_parent_email", false)
            }
            "s_verify_parent_email" -> {
                intent = AuthActivity.createIntent(AuthActivity.FIRST_FRAGMENT_IS_VERIFY_EMAIL)
                intent.putExtra("verified_parent_email", true)
            }
            "s_fill_birthday",
            "t_fill_birthday" -> {
                intent = AuthActivity.createIntent(AuthActivity.FIRST_FRAGMENT_IS_FILL_BIRTHDAY)
            }
            "t_intention_picker" -> {
                intent = AuthActivity.createIntent(AuthActivity.FIRST_FRAGMENT_IS_INTENTION_PICKER)
            }
            "s_reset_password",
            "t_reset_password" -> {
                intent = AuthActivity.createIntent(AuthActivity.FIRST_FRAGMENT_IS_RESET_PASSWORD)
            }
            "p_verify_phone" -> {
                intent = AuthActivity.createIntent(AuthActivity.FIRST_FRAGMENT_IS_VERIFY_PHONE)
            }
            "done" -> {
                // The flags are reset to 0, which clears whatever createIntent set before the main
                // tab screen is started.
                intent = NavigationTabActivity.createIntent().apply { flags = 0 }
            }
            else -> {
                // An unrecognized step is logged as an IllegalStateException but not thrown, and
                // the user still lands on the main tab screen.
                ExceptionLogUtil.log(IllegalStateException("Wrong step: $nextStep"))
                intent = NavigationTabActivity.createIntent().apply { flags = 0 }
            }
        }

        // Pass deep link info to next screen
        val getIntent = activity.intent
        // Only launches flagged with is_deep_link forward that flag and the launch URI data to the
        // next screen.
        if (getIntent != null && getIntent.getBooleanExtra("is_deep_link", false)) {
            intent.putExtra("is_deep_link", true)
            intent.data = activity.intent?.data
        }

        ActivityUtil.startActivity(activity, intent)
        // finish runs right after the next screen is started, so the splash does not stay behind
        // it.
        finish()
        LogUtil.d { "Launch(${Edmodo.getTimeFromAppStart()}): goToNextActivity done" }
    }

    private class AdsCallback : NetworkCallback<Ads>() {
        override fun onSuccess(response: Ads) {
            LogUtil.d { "GetAdsSuccess" }
            AdsParseUtil.parseAdsMetaData(response)
            // A GetAdsSuccess event is posted only after parsing, so subscribers learn of success
            // once the metadata has been processed.
            EventBusUtil.post(SubscribeEvent.GetAdsSuccess())
        }

        override fun onError(error: NetworkError) {
            // Errors are only logged and no event is posted, so subscribers waiting for
            // GetAdsSuccess receive nothing.
            LogUtil.e(error) { "Error getting ads meta data." }
        }
    }
}
