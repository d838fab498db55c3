/*
 * Application subclass that records when the process started, publishes itself as a process-wide
 * instance and, in onCreate, hands cache, rich-text, version-check, tracker and launch-count setup
 * to runTasksIO. The companion's static helpers all read that stored instance, so they can only be
 * used after attachBaseContext has called setInstance. The navigation helpers build implicit
 * intents whose action depends on whether the package name equals CLASSROOM_PACKAGE_NAME. Both
 * startActivity overrides pass the extras to BundleSizeChecker before launching, and the network
 * state manager and Matomo tracker are built lazily on first access.
 */
package com.edmodo.androidlibrary

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.multidex.MultiDex
import com.edmodo.androidlibrary.datastructure.Link
import com.edmodo.androidlibrary.datastructure.stream.Message
import com.edmodo.app.model.network.HandlerForCoroutine
import com.edmodo.androidlibrary.settings.AppSettings
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.androidlibrary.util.AttachmentsUtil
import com.edmodo.androidlibrary.util.SharedPrefUtil
import com.edmodo.app.application.EdmMathTagProcessor
import com.edmodo.androidlibrary.widget.AppRater
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.runTasksIO
import com.edmodo.library.core.kotlin.setJobExceptionHandler
import com.edmodo.library.core.network.DefaultNetworkStateManager
import com.edmodo.library.core.network.INetworkStateManager
import com.edmodo.library.core.network.INetworkStateManagerProvider
import com.edmodo.library.ui.richtext.initializer.EdmRichTextInitializer
import com.edmodo.library.util.cache.CacheHelper
import org.matomo.sdk.Matomo
import org.matomo.sdk.Tracker
import org.matomo.sdk.TrackerBuilder

open class BaseEdmodoContext : Application(), INetworkStateManagerProvider {
    companion object {
        /**
         * Being lateinit, reading it before attachBaseContext runs setInstance throws
         * UninitializedPropertyAccessException instead of returning null.
         */
        private lateinit var instance: BaseEdmodoContext
        const val CLASSROOM_PACKAGE_NAME = "com.seltadex.edmodo"

        private fun setInstance(context: BaseEdmodoContext) {
            instance = context
        }

        @JvmStatic
        fun getInstance(): BaseEdmodoContext {
            return instance
        }

        @JvmStatic
        fun isClassroomApp(): Boolean {
            // Compares the running package name with the constant, so every branch on
            // isClassroomApp is decided per installed package, not per build flag.
            return CLASSROOM_PACKAGE_NAME == getInstance().packageName
        }

        @JvmStatic
        fun getTimeFromAppStart(): Long {
            // Before attachBaseContext, appStartAt is -1, so the result is elapsed time plus 1 ms.
            // After it, an elapsedRealtime of 5,300 with appStartAt 5,000 gives 300.
            return SystemClock.elapsedRealtime() - getInstance().appStartAt
        }

        @JvmStatic
        fun getDimensionPixelSize(dimenResId: Int) =
            getInstance().resources.getDimensionPixelSize(dimenResId)

        @JvmStatic
        fun getColorById(colorResId: Int) = ContextCompat.getColor(getInstance(), colorResId)

        @JvmStatic
        fun getStringById(resId: Int, vararg formatArgs: Any): String =
            getInstance().getString(resId, *formatArgs)

        @JvmStatic
        fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any): String =
            if (formatArgs.isEmpty()) {
                // With no format arguments, the quantity itself is the only format argument, so a
                // plural such as "%d items" with quantity 3 becomes "3 items".
                getInstance().resources.getQuantityString(id, quantity, quantity)
            } else {
                getInstance().resources.getQuantityString(id, quantity, *formatArgs)
            }

        @JvmStatic
        fun getStringArray(resId: Int): Array<String> {
            return getInstance().resources.getStringArray(resId)
        }
    }

    /**
     * Holds -1 until attachBaseContext stores the elapsedRealtime reading, and only this class can
     * change it.
     */
    var appStartAt: Long = -1L
        private set

    val clearBeforeUseHandler = Handler()

    override val networkStateManager: INetworkStateManager by lazy {
        // Lazy, so init runs on first access. Any caller touching networkStateManager, including
        // onTerminate, triggers it.
        DefaultNetworkStateManager.apply { init(this@BaseEdmodoContext) }
    }

    override fun attachBaseContext(base: Context) {
        LogUtil.d { "Launch(0): App start" }
        // Read before super.attachBaseContext so that the launch timings logged later include
        // base-context attachment.
        appStartAt = SystemClock.elapsedRealtime()

        super.attachBaseContext(base)

        // Set right after super.attachBaseContext, before onCreate, so that the companion helpers
        // work from here on.
        setInstance(this)

        MultiDex.install(this)

        if (LogUtil.isDebugEnabled()) {
            LogUtil.enableMainThreadLog()
        }
    }

    override fun onCreate() {
        super.onCreate()
        LogUtil.d { "Launch(${getTimeFromAppStart()}): onCreate" }

        // Each addTask block is a separate IO job. The statements not wrapped in addTask run while
        // the task list is being built.
        runTasksIO {
            addTask { CacheHelper.initIntentCache(applicationContext) }
            // The size argument works out to 20 × 1024 × 1024 = 20,971,520.
            addTask { CacheHelper.initNetworkCache(applicationContext, 20L * 1024 * 1024) }
            addTask {
                EdmRichTextInitializer.initializeLaTeX(applicationContext).prepend(EdmMathTagProcessor())
            }
            addTask { handleAppUpdateIfNecessary() }
            addTask {
                // The first access to tracker builds it through its lazy initializer below, on the
                // task's thread.
                tracker.userId = Session.getCurrentUserId().toString()
            }
            addTask { AppRater.incrementLaunchCount() }

            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
            ActivityStackUtil.init(this@BaseEdmodoContext)

            setJobExceptionHandler(HandlerForCoroutine())
        }

        LogUtil.d { "Launch(${getTimeFromAppStart()}): onCreate done" }
    }

    override fun onTerminate() {
        // Releases the lazily created manager. If it was never used, this access creates and
        // initializes it first.
        networkStateManager.release()
        super.onTerminate()
    }

    /**
     * Open a user's profile page.
     *
     * @param context Caller's context.
     * @param id      User ID.
     */
    fun startUserProfile(context: Context?, id: Long) {
        // Only the intent action changes between the two packages. The user_id extra is the same
        // for both.
        var intent = if (isClassroomApp()) {
            Intent("com.edmodo.classroom.Profile")
        } else {
            Intent("com.edmodo.parents.Profile")
        }
        intent.putExtra("user_id", id)

        ActivityUtil.startActivity(context, intent)
    }

    fun startTaskCreationActivity(context: Context?, message: Message) {
        // In any other package this method does nothing.
        if (isClassroomApp()) {
            val intent = Intent("com.edmodo.classroom.TaskCreation")

            if (message.recipients?.groups != null) {
                // The groups are copied into a new ArrayList because putParcelableArrayListExtra
                // takes only an ArrayList.
                intent.putParcelableArrayListExtra("groups", ArrayList(message.recipients!!.groups))
            }
            intent.putExtra("description", message.contentText)
            val attachmentText: String
            // The link label depends only on whether the message has attachments. The URL and the
            // creator's small avatar are filled in below, and the avatar may be null.
            if (message.attachments != null && message.attachments!!.hasAttachments()) {
                attachmentText = getString(R.string.view_attachments)
            } else {
                attachmentText = getString(R.string.view_original_post)
            }

            val attachmentUrl = message.creator?.smallAvatar

            intent.putExtra("link", Link(attachmentText, AttachmentsUtil.getShareLink(message).linkUrl, attachmentUrl, true))

            ActivityUtil.startActivity(context, intent)
        }
    }

    /**
     * Open message detail page.
     *
     * @param message The message which will be shown.
     */
    fun startMessageDetailActivity(message: Message?) {
        var intent = if (isClassroomApp()) {
            Intent("com.edmodo.classroom.MessageDetail")
        } else {
            Intent("com.edmodo.parents.MessageDetail")
        }
        intent.putExtra("message", message)
        intent.putExtra("reply_button_clicked", false)
        // Needed because the launch comes from the Application context, not from an Activity, and
        // Android requires a new task in that case.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        // Goes through this class's startActivity override, so the extras are size-checked first.
        startActivity(intent)
    }

    fun startHashtagStreamPage(context: Context?, hashtag: String?) {
        if (isClassroomApp()) {
            val intent = Intent("com.edmodo.classroom.HashtagStream").also {
                it.putExtra("hashtag", hashtag)
            }

            ActivityUtil.startActivity(context, intent)
        }
    }

    private fun handleAppUpdateIfNecessary() {
        val storedVersion = SharedPrefUtil.globalPref.getInt("stored_version_code")
        val currentVersion = AppUtil.getVersionCode()
        // A stored code of 70 with a current code of 75 calls onAppUpdated(70, 75). Equal codes,
        // or a stored code below 1, skip the callback.
        if (storedVersion >= 1 && currentVersion > storedVersion) {
            onAppUpdated(storedVersion, currentVersion)
        }
        // Written on every run, so the next launch compares against this version and the callback
        // fires at most once per upgrade.
        SharedPrefUtil.globalPref.putInt("stored_version_code", currentVersion)
    }

    /**
     * Will be called if app version has upgraded since last startup.
     *
     * @param previousVersion app version that was stored last.
     * @param currentVersion  current version code.
     */
    private fun onAppUpdated(previousVersion: Int, currentVersion: Int) {
        // The migration runs only outside the classroom package and only when the previous stored
        // code is 71 or lower.
        if (!isClassroomApp() && previousVersion <= 71) {
            SharedPrefsMigration.getInstance(this).executeMigration()
        }
    }

    override fun startActivity(intent: Intent) {
        val bundle = intent.extras
        val className = javaClass.simpleName
        // Checks the intent extras, using this class's simple name as the caller name, before the
        // launch proceeds.
        BundleSizeChecker.checkStartSize(bundle, className, intent)

        super.startActivity(intent)
    }

    override fun startActivity(intent: Intent, options: Bundle) {
        val bundle = intent.extras
        val className = javaClass.simpleName
        BundleSizeChecker.checkStartSize(bundle, className, intent)
        // The options bundle is checked the same way as the extras.
        BundleSizeChecker.checkStartSize(options, className, intent)

        super.startActivity(intent, options)
    }

    /**
     * Built on first access, which is the user-id task in onCreate unless something reads the
     * tracker earlier.
     */
    val tracker: Tracker by lazy {
        TrackerBuilder.createDefault(AppSettings.getMatomoSiteUrl(), AppSettings.getMatomoSiteId())
            .setApplicationBaseUrl(AppSettings.getMatomoPageBaseUrl())
            .build(Matomo.getInstance(this))
    }

    fun exitApp() {
        ActivityStackUtil.clearAllActivities()
        // Waits 500 ms after clearing the activity stack before killing the process.
        Handler().postDelayed({
            android.os.Process.killProcess(android.os.Process.myPid());
        }, 500)
    }
}
