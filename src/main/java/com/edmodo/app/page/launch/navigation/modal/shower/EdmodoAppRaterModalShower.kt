/*
 * Decides whether an app-rating dialog is due and shows it, keeping its state in shared
 * preferences. isReadyShow allows the dialog only for non-parent sessions, when the rater flag is
 * on, at least three days have passed since the stored first-launch time, and the stored launch
 * count is at least ten. show takes the first activity from the stack, resets the timer and
 * counter, then opens the dialog. Every button callback ends in showDone, which clears isShowing
 * and reports to ModalController.
 */
package com.edmodo.app.page.launch.navigation.modal.shower

import android.app.Activity
import android.content.DialogInterface

import androidx.fragment.app.FragmentActivity

import com.edmodo.app.model.Session
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.launch.navigation.modal.IModalShower
import com.edmodo.app.page.launch.navigation.modal.ModalController
import com.edmodo.app.page.launch.navigation.modal.Page
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class EdmodoAppRaterModalShower : IModalShower {

    companion object {
        // 3 days in milliseconds
        private const val LAUNCH_TIME_THRESHOLD = 3 * 24 * 60 * 60 * 1000
        private const val LAUNCH_COUNT_THRESHOLD = 10
    }

    override var isShowing = false

    override suspend fun prepare() {
        // Nothing to prepare.
    }

    override suspend fun isReadyShow(page: Page): Boolean = withIO {
        if (Session.isParent()) {
            return@withIO false
        }

        // If Modal app rater disable
        if (!SharedPref.get(SharedPrefKey.APP_RATER_ON)) {
            return@withIO false
        }

        val currentTime = System.currentTimeMillis()

        var firstLaunchTime = SharedPref.get(SharedPrefKey.FIRST_LAUNCH_TIME)
        // Zero means no start time is stored yet. It is set to now, so this first check always
        // returns false.
        if (firstLaunchTime == 0L) {
            firstLaunchTime = currentTime
            SharedPref.set(SharedPrefKey.FIRST_LAUNCH_TIME, firstLaunchTime)
        }

        val launchCount = SharedPref.get(SharedPrefKey.LAUNCH_COUNT)

        // With the first launch at 0 ms, this is true only from 259,200,000 ms onward, and only
        // once the count is 10 or more.
        currentTime >= firstLaunchTime + LAUNCH_TIME_THRESHOLD
                && launchCount >= LAUNCH_COUNT_THRESHOLD
    }

    override suspend fun show() {
        val activity = ActivityStackUtil.firstOrNull { true }
        // Without a FragmentActivity, nothing is shown, and isShowing and onModalDone are left
        // untouched.
        if (activity !is FragmentActivity) {
            return
        }
        isShowing = true

        // With the reset done first, the cancel button leaves the rater on, so the three-day and
        // ten-launch wait starts over.
        withIO { resetAppRater() }

        AlertDialogFactory.showAppRaterDialog(activity,
            { _, _ ->
                launchUI {
                    ActivityUtil.startActivity(activity,
                        AppUtil.getIntentForMarket(activity.packageName))

                    // The first two buttons turn the rater off for good. The third only cancels
                    // the dialog.
                    withIO { turnOffAppRater() }

                    showDone()
                }
            },
            { _, _ ->
                launchUI {
                    withIO { turnOffAppRater() }
                    showDone()
                }
            },
            { dialog, _ ->
                dialog?.cancel()
                showDone()
            })
    }

    private fun showDone() {
        isShowing = false
        ModalController.onModalDone(this)
    }

    private fun turnOffAppRater() {
        SharedPref.set(SharedPrefKey.APP_RATER_ON, false)
    }

    private fun resetAppRater() {
        SharedPref.set(SharedPrefKey.FIRST_LAUNCH_TIME, System.currentTimeMillis())
        SharedPref.set(SharedPrefKey.LAUNCH_COUNT, 0)
    }
}
