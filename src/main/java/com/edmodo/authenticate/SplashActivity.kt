/*
 * Acts as the launch screen. A launch from a notification tap hands the extras to
 * NotificationRouter, and the screen closes once routing calls back. Any other launch starts three
 * background jobs (pick the next screen, fetch ad metadata, set anonymous tracking properties),
 * then registers the notification channel and the module bridges. The next-screen job maps a step
 * string to an intent, starts it and finishes this activity. Nothing here orders the three jobs
 * against each other.
 */
package com.edmodo.authenticate

import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.SubscribeEvent
import com.edmodo.app.base.ActivityExtension
import com.edmodo.androidlibrary.bridge.IDeepLinkBridge
import com.edmodo.androidlibrary.bridge.IDiscoverBridge
import com.edmodo.androidlibrary.bridge.ILibraryBridge
import com.edmodo.androidlibrary.bridge.IShareBridge
import com.edmodo.androidlibrary.bridge.ModuleBridgeManager
import com.edmodo.app.model.datastructure.ads.Ads
import com.edmodo.androidlibrary.network.EdmodoRequest
import com.edmodo.androidlibrary.network.GetAdsRequest
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.androidlibrary.network.base.Guest
import com.edmodo.app.util.ActivityUtil
import com.edmodo.androidlibrary.util.EventBusUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.androidlibrary.util.notification.NotificationUtil
import com.edmodo.androidlibrary.util.track.setAnonymousPropertiesIfNeeded
import com.edmodo.bridge.DeepLinkBridgeImpl
import com.edmodo.bridge.DiscoverBridgeImpl
import com.edmodo.bridge.LibraryBridgeImpl
import com.edmodo.bridge.ShareBridgeImpl
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.auth.AuthActivity
import com.edmodo.notifications.NotificationRouter
import com.edmodo.app.page.parents.InviteParentActivity
import com.edmodo.util.AdsParseUtil

@Guest
class SplashActivity : FragmentActivity(), NotificationRouter.NotificationRouterListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.d {
            "Launch(" + BaseEdmodoContext.getTimeFromAppStart() + "): " + "onCreate"
        }

        super.onCreate(savedInstanceState)

        val intent = getIntent()
        if (intent != null && intent.hasExtra("notification_type")) {
            // If we were launched as the result of a notification, route that notification
            val extras =
                if (intent.getExtras() != null) intent.getExtras()!! else Bundle()
            // This activity is passed as the listener, so onNotificationRouted finishes it. None
            // of the jobs, channel or bridge registration in the else branch run on this path.
            NotificationRouter.routeNotificationClick(this, extras, this)
        } else {
            // Each job is launched separately and none waits for another.
            launchIO {
                goToNextActivity()
            }
            launchIO {
                getAdsMetaData()
            }
            launchIO {
                setAnonymousPropertiesIfNeeded()
            }
            // The channel and bridges are registered synchronously in onCreate, while the three
            // jobs may still be running.
            NotificationUtil.registerNotificationChannel(ActivityExtension.getActivity(this))
            registerLibraryProxy()
        }
        LogUtil.d {
            "Launch(" + BaseEdmodoContext.getTimeFromAppStart() + "): " + "onCreate done"
        }
    }

    override fun onNotificationRouted() {
        finish()
    }

    /**
     * Registers one implementation per bridge interface with the shared ModuleBridgeManager, keyed
     * by the interface class.
     */
    private fun registerLibraryProxy() {
        ModuleBridgeManager.getInstance()
            .registerBridge(IDeepLinkBridge::class.java, DeepLinkBridgeImpl())
        ModuleBridgeManager.getInstance()
            .registerBridge(IDiscoverBridge::class.java, DiscoverBridgeImpl())
        ModuleBridgeManager.getInstance()
            .registerBridge(ILibraryBridge::class.java, LibraryBridgeImpl())
        ModuleBridgeManager.getInstance()
            .registerBridge(IShareBridge::class.java, ShareBridgeImpl())
    }

    private fun getAdsMetaData() {
        // An id of zero or below skips the request, so no ads are fetched and GetAdsSuccess is
        // never posted.
        if (Session.getCurrentUserId() > 0) {
            GetAdsRequest(AdsCallback()).addToQueue()
        }
    }

    private class AdsCallback : NetworkCallback<Ads> {
        override fun onSuccess(data: Ads) {
            LogUtil.d { "GetAdsSuccess" }

            // Parsing finishes before the event is posted, so GetAdsSuccess subscribers run after
            // parseAdsMetaData has returned.
            AdsParseUtil.parseAdsMetaData(data)
            EventBusUtil.post(SubscribeEvent.GetAdsSuccess())
        }

        override fun onError(error: NetworkError) {
            // Failures are only logged: no event is posted and the request is not retried.
            LogUtil.e(error) { "Error getting ads meta data." }
        }
    }

    private suspend fun goToNextActivity() {
        val nextStep = UserRegStepHelper.getNextStepAsync(null)
        val activity = ActivityExtension.getActivity(this)
        // The intent stays null in the s_notify_parent and s_upload_avatar branches, because those
        // start their own activities through TaskStackBuilder.
        var intent: Intent? = null
        // For example, "t_verify_email" gives AuthActivity.createIntent(5). All three
        // complete-profile steps give createIntent(3).
        when (nextStep) {
            "p_complete_profile" -> intent =
                AuthActivity.createIntent(3)

            "s_notify_parent" -> {
                val notifyIntent =
                    InviteParentActivity.createIntent("new_user_flow")
                // addNextIntentWithParentStack adds the target's parent chain to the stack, so
                // Back leads to the parent screen instead of leaving the task.
                TaskStackBuilder.create(ActivityExtension.getActivity(this))
                    .addNextIntentWithParentStack(notifyIntent).startActivities()
            }

            "init" -> intent = AuthActivity.createIntent()
            "s_verify_email", "t_verify_email" -> intent =
                AuthActivity.createIntent(5)

            "t_intention_picker" -> intent =
                AuthActivity.createIntent(4)
            "s_complete_profile" -> intent =
                AuthActivity.createIntent(3)

            "t_complete_profile" -> intent =
                AuthActivity.createIntent(3)

            "s_upload_avatar" -> {
                val avtarIntent = Intent(
                    ActivityExtension.getActivity(this),
                    UpdateProfileActivity::class.java
                )
                TaskStackBuilder.create(ActivityExtension.getActivity(this))
                    .addNextIntentWithParentStack(avtarIntent).startActivities()
            }

            "done" -> {
                intent = NavigationTabActivity.createIntent()
                // Assigning 0 replaces any flags that createIntent set.
                intent.flags = 0
            }

            else -> {
                // An unknown step is logged as an exception, but the user still goes to the same
                // screen as "done".
                val exception: Exception = IllegalStateException("Wrong step: $nextStep")
                ExceptionLogUtil.log(exception)
                intent = NavigationTabActivity.createIntent()
                intent.flags = 0
            }
        }
        ActivityUtil.startActivity(activity, intent)
        // finish runs after every branch, so the splash screen never remains in the back stack
        // behind the next screen.
        finish()

        LogUtil.d {
            "Launch(" + BaseEdmodoContext.getTimeFromAppStart() + "): " + "goToNextActivity done"
        }
    }
}
