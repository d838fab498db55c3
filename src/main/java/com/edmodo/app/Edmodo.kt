/*
 * Sets up the process-wide Application: it records the launch time, publishes itself as a
 * singleton, starts Firebase and queues startup work, then offers screen-launch helpers and checks
 * Bundle sizes before any activity start. The companion resource helpers all read the singleton,
 * which is assigned in attachBaseContext, so they work only after that callback.
 * handleAppUpdateIfNecessary compares the stored version code with the installed one and can
 * trigger a shared-preferences migration through onAppUpdated. Both startActivity overrides pass
 * extras and options to BundleSizeChecker before delegating to the framework.
 */
package com.edmodo.app

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.crashlytics.CrashExceptionHandler
import com.edmodo.app.model.Session
import com.edmodo.app.model.SharedPrefsMigration
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.HandlerForCoroutine
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.hashtag.HashtagStreamActivity
import com.edmodo.app.page.todo.task.TaskCreationActivity
import com.edmodo.app.track.BundleSizeChecker
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.leakcanary.LeakCanaryHelper
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.runTasksIO
import com.edmodo.library.core.kotlin.setJobExceptionHandler
import com.edmodo.library.core.network.DefaultNetworkStateManager
import com.edmodo.library.core.network.INetworkStateManager
import com.edmodo.library.core.network.INetworkStateManagerProvider
import com.edmodo.library.util.cache.CacheHelper
import com.edmodo.app.application.EdmMathTagProcessor
import com.edmodo.library.ui.richtext.initializer.EdmRichTextInitializer
import com.google.firebase.FirebaseApp
import org.matomo.sdk.Matomo
import org.matomo.sdk.Tracker
import org.matomo.sdk.TrackerBuilder

class Edmodo : Application(), INetworkStateManagerProvider {

    companion object {
        const val CLASSROOM_PACKAGE_NAME = "com.seltadex.edmodo"

        @JvmStatic
        fun getInstance(): Edmodo = _instance

        @JvmStatic
        fun isClassroomApp(): Boolean {
            // True only when the running package name equals CLASSROOM_PACKAGE_NAME, so the
            // classroom-only helpers below do nothing in any other package.
            return CLASSROOM_PACKAGE_NAME == getInstance().packageName
        }

        @JvmStatic
        fun getTimeFromAppStart(): Long {
            // Milliseconds since attachBaseContext stamped appStartAt, measured on the same
            // elapsedRealtime clock, which keeps counting through device sleep.
            return SystemClock.elapsedRealtime() - getInstance().appStartAt
        }

        // ------ app context related functions

        @JvmStatic
        fun getDimensionPixelSize(dimenResId: Int): Int = getInstance().resources.getDimensionPixelSize(dimenResId)

        @JvmStatic
        fun getColorById(colorResId: Int): Int = ContextCompat.getColor(getInstance(), colorResId)

        @JvmStatic
        fun getStringById(resId: Int, vararg formatArgs: Any?): String = getInstance().getString(resId, *formatArgs)

        @JvmStatic
        fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any?): String {
            return when {
                // With no format arguments the quantity itself becomes the only argument, so a
                // plural such as "%d items" with quantity 3 formats as "3 items".
                formatArgs.isNullOrEmpty() -> getInstance().resources.getQuantityString(id, quantity, quantity)
                else -> getInstance().resources.getQuantityString(id, quantity, *formatArgs)
            }
        }

        @JvmStatic
        fun getStringArray(resId: Int): Array<String> = getInstance().resources.getStringArray(resId)

        /**
         * Assigned in attachBaseContext, so reading it before that callback throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var _instance: Edmodo
    }

    /**
     * Stays at -1 until attachBaseContext overwrites it.
     */
    private var _appStartAt: Long = -1

    /**
     * Built on first access, which during startup is the setUserId task, using the Matomo URL,
     * site id and base URL from the current AppSettings.
     */
    private val _matomoTracker: Tracker by lazy {
        val url = AppSettings.current.matomoSiteUrl
        val siteId = AppSettings.current.matomoSiteId
        TrackerBuilder.createDefault(url, siteId)
                .setApplicationBaseUrl(AppSettings.current.matomoPageBaseUrl)
                .build(Matomo.getInstance(this))
    }

    val tracker: Tracker get() = _matomoTracker

    override val networkStateManager: INetworkStateManager by lazy {
        // The same DefaultNetworkStateManager object is returned after init(this), and the lazy
        // delegate means init runs only on the first access.
        DefaultNetworkStateManager.also { _networkStateManager ->
            _networkStateManager.init(this)
        }
    }

    val appStartAt get() = _appStartAt

    override fun attachBaseContext(base: Context) {
        LogUtil.d { "Launch(0): App start" }
        // Stamped before super so that the launch timing also covers base context attachment.
        _appStartAt = SystemClock.elapsedRealtime()
        super.attachBaseContext(base)
        // Set after super so the singleton already has a base context when the resource helpers
        // use it.
        _instance = this

        if (LogUtil.isDebugEnabled()) {
            LogUtil.enableMainThreadLog()
        }
    }

    override fun onCreate() {
        super.onCreate()
        LogUtil.d { "Launch(${getTimeFromAppStart()}): onCreate" }

        // Firebase (push registration, dynamic links) with the options of the google-services
        // values; a no-op once FirebaseInitProvider has done it.
        FirebaseApp.initializeApp(this)

        // handleAppUpdateIfNecessary and the setup calls at the end of this block run in the block
        // itself, while each addTask closure is a separate unit of startup work.
        runTasksIO {

            handleAppUpdateIfNecessary()

            addTask {
                LeakCanaryHelper.configure()
            }

            addTask {
                CacheHelper.initIntentCache(applicationContext)
            }

            addTask {
                // The network cache size is 20 * 1024 * 1024 = 20,971,520 bytes.
                CacheHelper.initNetworkCache(applicationContext, 20L * 1024 * 1024)
            }

            addTask {
                EdmRichTextInitializer.initializeLaTeX(applicationContext)
                    .prepend(EdmMathTagProcessor())
            }

            addTask {
                tracker.setUserId(Session.getCurrentUserId().toString())
            }

            addTask {
                incrementLaunchCount()
            }

            // each functional component should use a separate addTask/closure to do the component
            // related jobs
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
            ActivityStackUtil.init(this@Edmodo)
            setJobExceptionHandler(HandlerForCoroutine())
            CrashExceptionHandler.init()
        }

        LogUtil.d { "Launch(${getTimeFromAppStart()}): onCreate done" }
    }

    override fun onTerminate() {
        networkStateManager.release()
        super.onTerminate()
    }

    fun startUserProfile(context: Context?, id: Long) {
        val intent = ProfileActivity.createIntent(id)
        ActivityUtil.startActivity(context, intent)
    }

    fun startTaskCreationActivity(context: Context?, message: Message) {
        // In any other package this method does nothing.
        if (isClassroomApp()) {
            val intent = TaskCreationActivity.createIntent(message)
            ActivityUtil.startActivity(context, intent)
        }
    }

    fun startMessageDetailActivity(message: Message?) {
        if (message == null) return
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context
        // and not from an activity, and the start goes through the checked override below.
        val intent = MessageDetailActivity.createIntent(message).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        startActivity(intent)
    }

    fun startHashtagStreamPage(context: Context?, hashtag: String?) {
        if (isClassroomApp()) {
            // The hashtag is passed to createIntent and is also added as a "hashtag" extra.
            val intent = HashtagStreamActivity.createIntent(hashtag).apply { putExtra("hashtag", hashtag) }
            ActivityUtil.startActivity(context, intent)
        }
    }

    @VisibleForTesting
    internal fun handleAppUpdateIfNecessary() {
        val storedAppVersionCode = SharedPref.get(SharedPrefKey.STORED_VERSION_CODE)
        val currentVersionCode = AppUtil.getVersionCode()
        // A stored code below 1 counts as no earlier install, so nothing is migrated. For example,
        // stored 308500 and current 310000 in the non-classroom package leads to onAppUpdated.
        if (storedAppVersionCode >= 1) {
            if (currentVersionCode > storedAppVersionCode) {
                onAppUpdated(storedAppVersionCode, currentVersionCode)
            }
        }
        // The current code is always stored, so the update check fires only once for each version
        // change.
        SharedPref.set(SharedPrefKey.STORED_VERSION_CODE, currentVersionCode)
    }

    private fun onAppUpdated(oldVersionCode: Int, newVersionCode: Int) {
        if (isClassroomApp()) {
            // The migration thresholds differ by package: below 1031000 for the classroom package
            // and below 309000 for every other package.
            if (oldVersionCode < 1031000) {
                SharedPrefsMigration.executeMigration(this)
            }
        } else {
            if (oldVersionCode < 309000) {
                SharedPrefsMigration.executeMigration(this)
            }
        }
    }

    /**
     * The Bundle should always be checked before it is passed into Intent start
     */
    override fun startActivity(intent: Intent) {
        // The application class's simple name is passed to BundleSizeChecker as the source label.
        BundleSizeChecker.checkStartSize(intent.extras, javaClass.simpleName, intent)

        super.startActivity(intent)
    }

    /**
     * The Bundle should always be checked before it is passed into Intent start
     */
    override fun startActivity(intent: Intent?, options: Bundle?) {
        // For a null intent both checks are skipped, but the call is still forwarded to super.
        intent?.let {
            BundleSizeChecker.checkStartSize(it.extras, javaClass.simpleName, intent)
            BundleSizeChecker.checkStartSize(options, javaClass.simpleName, intent)
        }
        super.startActivity(intent, options)
    }

    fun exitApp() {
        ActivityStackUtil.clearAllActivities()
        // kill the process after 0.5s
        Handler().postDelayed({ Process.killProcess(Process.myPid()) }, 500)
    }

    @VisibleForTesting
    internal fun incrementLaunchCount() {
        // Adds one to the stored launch count on each run of onCreate.
        SharedPref.set(SharedPrefKey.LAUNCH_COUNT, SharedPref.get(SharedPrefKey.LAUNCH_COUNT) + 1)
    }
}
