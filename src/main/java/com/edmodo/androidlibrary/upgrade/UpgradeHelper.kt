/*
 * Checks on the UI dispatcher whether the installed version is still accepted and, if it is not,
 * blocks the user with an update dialog. checkForceUpgrade fetches app metadata on the IO
 * dispatcher and picks the classroom or parent validity check. It shows the dialog only if the
 * weakly held activity is still alive. The dialog's first listener sends the user to the store
 * through showDownloadPage, falling back to a direct download URL; its second listener exits the
 * app.
 */
package com.edmodo.androidlibrary.upgrade

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import com.edmodo.androidlibrary.AlertDialogFactory
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.app.model.datastructure.AppMetadata
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

import java.lang.ref.WeakReference

object UpgradeHelper {
    /**
     * check whether need force app upgrade
     */
    fun checkForceUpgrade(activityRef: WeakReference<FragmentActivity?>) {
        launchUI {
            try {
                val appMetadata = withIO { OneAPI.app.getAppsMetadata() }
                // With no metadata there is nothing to compare against, so the check ends quietly.
                appMetadata ?: return@launchUI
                val isValid = if (BaseEdmodoContext.isClassroomApp()) {
                    appMetadata.isEdmodoValid(AppUtil.getVersionCode())
                } else {
                    appMetadata.isParentValid(AppUtil.getVersionCode())
                }
                // The activity is read only after the network call, since it may have been
                // destroyed in the meantime.
                val activity = activityRef.get()
                if (!isValid && activity != null && !activity.isFinishing) {
                    AlertDialogFactory.showGooglePlayUpdateDialog(
                        activity,
                        DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
                            showDownloadPage(activity, appMetadata)
                        },
                        DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
                            BaseEdmodoContext.getInstance().exitApp()
                        })
                }
            } catch (e: Exception) {
                // Any failure, the request included, is only logged, and no dialog appears.
                LogUtil.e { "Fail to check app upgrade!" }
            }
        }
    }

    private fun showDownloadPage(activity: Activity, appMetadata: AppMetadata) {
        try {
            ActivityUtil.startActivity(activity, AppUtil.getIntentForMarket(activity.packageName))
        } catch (e: ActivityNotFoundException) {
            // This runs when starting the store intent throws ActivityNotFoundException. The URL
            // follows the same classroom or parent choice made in checkForceUpgrade.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(
                if (BaseEdmodoContext.isClassroomApp()) appMetadata.edmodoDownloadUrl
                else appMetadata.parentDownloadUrl
            )
            ActivityUtil.startActivity(activity, intent)
        }
    }
}
