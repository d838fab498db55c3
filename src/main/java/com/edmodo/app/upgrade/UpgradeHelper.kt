/*
 * Decides whether the installed version may keep running and, if not, shows a blocking update
 * dialog. `checkForceUpgrade` asks the apps-metadata endpoint, while
 * `checkForceUpgradeFromFirebase` reads a JSON list of rules from `RemoteConfigUtil` and passes it
 * to `checkUpgradeJson`. Both paths hold the activity only through a `WeakReference` and check
 * that it is not finishing before touching UI. Both end in `showGooglePlayUpdateDialog`.
 */
package com.edmodo.app.upgrade

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.edmodo.app.Edmodo
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.launch.navigation.modal.ModalController
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.RemoteConfigUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.core.type.TypeReference
import java.lang.ref.WeakReference

object UpgradeHelper {
    /**
     * The metadata is fetched on IO and checked against the current version code, using the
     * classroom or parent rule. Null metadata, a valid version or any exception ends the check
     * without a dialog; an exception is only logged.
     */
    fun checkForceUpgrade(activityRef: WeakReference<FragmentActivity>) {
        activityRef.get()?.takeIf { !it.isFinishing }?.let { activity ->
            launchUI(activity) {
                try {
                    val edmodoMetadata = withIO {
                        // just use this endpoint for both teacher app and parent app
                        OneAPI.app.getAppsMetadata()
                    }

                    if (edmodoMetadata == null) {
                        return@launchUI
                    }

                    val isAppValid = if (Edmodo.isClassroomApp()) {
                        edmodoMetadata.isEdmodoValid(AppUtil.getVersionCode())
                    } else {
                        edmodoMetadata.isParentValid(AppUtil.getVersionCode())
                    }

                    if (isAppValid) {
                        // valid, we don't need to take any action.
                        return@launchUI
                    }

                    // The reference is read again after the suspend call rather than reusing the
                    // activity captured at the start. An activity that finished during the request
                    // therefore gets no dialog.
                    val currentActivity = activityRef.get()
                    if (currentActivity != null && !currentActivity.isFinishing) {
                        val downloadUrl = if (Edmodo.isClassroomApp()) {
                            edmodoMetadata.edmodoDownloadUrl
                        } else {
                            edmodoMetadata.parentDownloadUrl
                        }
                        showGooglePlayUpdateDialog(currentActivity, downloadUrl)
                    }
                } catch (e: Exception) {
                    val message = "Fail to check app upgrade!"
                    LogUtil.e { message }
                }
            }
        }
    }

    /**
     * check for app upgrade info, if there is new version need to update
     * show an google play dialog to notify
     */
    fun checkForceUpgradeFromFirebase(activityRef: WeakReference<FragmentActivity>) {

        // Classroom and parent builds read separate remote config keys, so each can set its own
        // upgrade rules.
        val key = if (Edmodo.isClassroomApp()) {
            "Upgrade_Version_Info_Android"
        } else {
            "Upgrade_Version_Info_Android_Parents"
        }

        // first check the cached value; the latest value is fetched from the remote server only if no upgrade is needed
        RemoteConfigUtil.fetchString(key, false) { cache ->
            activityRef.get()?.takeIf { !it.isFinishing }?.let { activity -> launchIO(activity) {
                // A false result covers several cases: an unparseable or empty list, no matching
                // rule, or a match found after the activity was gone. Only then is the fresh value
                // fetched, and it is rechecked only if it differs from the cached string.
                if (!checkUpgradeJson(activityRef, cache)) {
                    LogUtil.d { "cache check no need to upgrade" }
                    // no need to upgrade, just double check if cached value is same as latest one
                    RemoteConfigUtil.fetchString(key, true) { latest ->
                        if (latest != cache) {
                            launchIO {
                                checkUpgradeJson(activityRef, latest)
                            }
                        }
                    }
                }
            } }
        }
    }

    /**
     * Rules are evaluated in list order, all sharing one `UpgradeCondition`, and the first match
     * alone decides. For a list [A: not needed, B: needed, C: needed], B's `downloadUrl` is shown
     * and C is never evaluated. If the activity is gone at B, the loop breaks and returns false.
     */
    private fun checkUpgradeJson(activityRef: WeakReference<FragmentActivity>, jsonString: String): Boolean {
        val upgrades: List<UpgradeInfo>? = JsonUtil.fromJson(jsonString, object : TypeReference<List<UpgradeInfo>>() {})
        if (upgrades.isNullOrEmpty()) {
            return false
        }
        val currentVersionCode = AppUtil.getVersionCode()
        val upgradeCondition = UpgradeCondition()
        for (upgradeInfo in upgrades) {
            if (upgradeInfo.isUpgradeNeeded(currentVersionCode, upgradeCondition)) {
                activityRef.get()?.takeIf { !it.isFinishing }?.let { activity ->
                    launchUI(activity) {
                        showGooglePlayUpdateDialog(activity, upgradeInfo.downloadUrl)
                    }
                    // This returns true from `checkUpgradeJson` as soon as the dialog is queued,
                    // before it is actually shown.
                    return true
                }
                break
            }
        }
        return false
    }

    /**
     * The `force_update_show` mark is set before the dialog opens. Confirming tries the store
     * intent first. If that throws, a non-empty `downloadUrl` is opened with `ACTION_VIEW`;
     * otherwise nothing happens. Cancelling exits the app.
     */
    private fun showGooglePlayUpdateDialog(activity: Activity, downloadUrl: String?) {
        ModalController.mark("force_update_show")
        AlertDialogFactory.showGooglePlayUpdateDialog(
            activity,
            DialogInterface.OnClickListener { _, _ ->
                try {
                    ActivityUtil.startActivity(activity, AppUtil.getIntentForMarket(activity.packageName))
                } catch (e: Exception) {
                    if (!downloadUrl.isNullOrEmpty()) {
                        val browserIntent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(downloadUrl)
                        }
                        ActivityUtil.startActivity(activity, browserIntent)
                    }
                }
            },
            DialogInterface.OnClickListener { _, _ ->
                // user click cancel, just exit app
                Edmodo.getInstance().exitApp()
            }
        )
    }

}
