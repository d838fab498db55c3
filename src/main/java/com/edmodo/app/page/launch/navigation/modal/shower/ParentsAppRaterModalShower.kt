/*
 * Shows parents a rate-the-app prompt as one modal in a sequence that ModalController runs, and
 * keeps its state in SharedPref. isReadyShow lets the prompt through when the session is a
 * parent's, the rater flag is on, and either the launch count has reached the threshold or a
 * stored reminder time has passed. show resets those counters and asks whether the user likes the
 * app; Yes leads to a rating dialog and No to a feedback dialog. A button answer in that second
 * dialog turns the rater off or sets a reminder. showDone then clears isShowing and tells the
 * controller this modal is finished.
 */
package com.edmodo.app.page.launch.navigation.modal.shower

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.SimpleDialogFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.launch.navigation.modal.IModalShower
import com.edmodo.app.page.launch.navigation.modal.ModalController
import com.edmodo.app.page.launch.navigation.modal.Page
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AppUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class ParentsAppRaterModalShower : IModalShower {

    /**
     * Set true in show before any dialog opens and set back to false only in showDone.
     */
    override var isShowing = false

    override suspend fun prepare() = Unit

    /**
     * Reads preferences inside withIO. With a launch count of 3 it returns true; with a count of 2
     * it returns true only if a reminder time is set and not in the future.
     */
    override suspend fun isReadyShow(page: Page) = withIO {
        if (!Session.isParent()) {
            return@withIO false
        }

        val appRaterOn = SharedPref.get(SharedPrefKey.APP_RATER_ON)
        if (!appRaterOn) {
            return@withIO false
        }

        val launchCount = SharedPref.get(SharedPrefKey.LAUNCH_COUNT)
        return@withIO launchCount >= LAUNCH_COUNT_THRESHOLD || isReminderDue()
    }

    override suspend fun show() {
        // If the activity picked is not a FragmentActivity, this returns before isShowing is set
        // and before any dialog is built.
        val activity = ActivityStackUtil.firstOrNull { true } as? FragmentActivity ?: return

        isShowing = true
        // Resets the launch count and removes the reminder before asking, so a later isReadyShow
        // stays false until the count climbs back to the threshold or a new reminder falls due.
        withIO {
            clearReminder()
        }
        // Request id 9: "do you like the app" prompt.
        val dialog = SimpleDialogFragment.newInstance(SimpleDialogFragment.LIKE_APP)
            .setMessage(R.string.like_app_message)
            .setNegativeButton(R.string.no)
            .setPositiveButton(R.string.yes)
            .setOnAnsweredListener { result ->
                when (result) {
                    // This dialog's answer never calls showDone itself; the follow-up dialog
                    // reports completion.
                    DialogInterface.BUTTON_POSITIVE -> showAppRaterDialog()
                    DialogInterface.BUTTON_NEGATIVE -> showFeedbackDialog()
                }
            }

        dialog.showOnResume(activity)
    }

    private fun showAppRaterDialog() {
        val activity = ActivityStackUtil.firstOrNull { true } as? FragmentActivity ?: return
        if (activity.isFinishing) {
            return
        }

        // Request id 8: app rater prompt.
        val dialog = SimpleDialogFragment.newInstance(SimpleDialogFragment.APP_RATER)
            .setTitle(R.string.rate_for_parents_title)
            .setMessage(R.string.rate_message)
            .setNegativeButton(R.string.rate_never)
            .setPositiveButton(R.string.rate_now)
            .setNeutralButton(R.string.rate_later)
            .setOnAnsweredListener { result ->
                launchUI {
                    // launchUI gives the click callback a coroutine, so the suspending withIO
                    // writes can finish before showDone runs.
                    when (result) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            // Opens the market listing for this app's package, then switches the
                            // rater off for good.
                            ActivityUtil.startActivity(activity, AppUtil.getIntentForMarket(activity.packageName))
                            withIO {
                                turnOffAppRater()
                            }
                        }
                        DialogInterface.BUTTON_NEGATIVE -> {
                            withIO {
                                turnOffAppRater()
                            }
                        }
                        // Later leaves the rater on and stores a due time, so isReadyShow can
                        // return true again after it passes.
                        DialogInterface.BUTTON_NEUTRAL -> {
                            withIO {
                                setReminder()
                            }
                        }
                    }
                    showDone()
                }
            }

        dialog.showOnResume(activity)
    }

    private fun showFeedbackDialog() {
        val activity = ActivityStackUtil.firstOrNull { true } as? FragmentActivity ?: return

        if (activity.isFinishing) {
            return
        }

        // Request id 10: feedback prompt.
        val dialog = SimpleDialogFragment.newInstance(SimpleDialogFragment.PROVIDE_FEEDBACK)
            .setTitle(R.string.provide_feedback)
            .setMessage(R.string.help_us_improve)
            .setNegativeButton(R.string.no)
            .setPositiveButton(R.string.yes)
            .setOnAnsweredListener { result ->
                launchUI {
                    when (result) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            sendFeedback(activity)
                            withIO {
                                turnOffAppRater()
                            }
                        }
                        DialogInterface.BUTTON_NEGATIVE -> {
                            withIO {
                                turnOffAppRater()
                            }
                        }
                    }
                    showDone()
                }
            }

        dialog.showOnResume(activity)
    }

    /**
     * The done listener hears only button clicks, so a dialog that goes away unanswered, for
     * example with the back key, releases the modal controller when it is destroyed.
     */
    private fun SimpleDialogFragment.setOnAnsweredListener(listener: (Int) -> Unit) = also {
        // Each dialog gets its own flag, captured by both the lifecycle observer and the done
        // listener below.
        var answered = false
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && !answered) {
                showDone()
            }
        })
        // The flag is set before the listener runs. The destroy event that follows a button answer
        // therefore does not call showDone a second time.
        setOnDialogDoneListener { _, _, result ->
            answered = true
            listener(result)
        }
    }

    private fun isReminderDue(): Boolean {
        val reminderDueTime = SharedPref.get(SharedPrefKey.REMINDER_DUE_TIME)
        // A stored value of 0 counts as no reminder being set.
        return reminderDueTime != 0L && reminderDueTime <= System.currentTimeMillis()
    }

    private fun showDone() {
        isShowing = false
        // Must run once per shown prompt so the controller can move on to the next modal.
        ModalController.onModalDone(this)
    }

    private fun setReminder() {
        // Example: a due time of now plus 604,800,000 ms, seven days ahead.
        SharedPref.set(SharedPrefKey.REMINDER_DUE_TIME, System.currentTimeMillis() + REMINDER_DURATION)
    }

    private fun clearReminder() {
        SharedPref.set(SharedPrefKey.LAUNCH_COUNT, 0)
        SharedPref.remove(SharedPrefKey.REMINDER_DUE_TIME)
    }

    private fun sendFeedback(activity: FragmentActivity) {
        val feedbackMessage = Edmodo.getStringById(R.string.parents_app_feedback_email_body)
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(AppUtil.getSupportEmailAddress()))
        intent.putExtra(Intent.EXTRA_SUBJECT, Edmodo.getStringById(R.string.parents_app_feedback_subject))
        intent.putExtra(Intent.EXTRA_TEXT, feedbackMessage)

        // A null result means no installed app handles mailto. In that case a toast shows the
        // support address instead.
        if (intent.resolveActivity(activity.packageManager) != null) {
            ActivityUtil.startActivity(activity, intent)
        } else {
            ToastUtil.showLong(activity.getString(R.string.no_email_app_found, AppSettings.current.supportEmailAddress))
        }
    }

    private fun turnOffAppRater() {
        SharedPref.set(SharedPrefKey.APP_RATER_ON, false)
    }

    companion object {
        /**
         * isReadyShow compares the stored launch count against this value with >=, so the count
         * must reach at least 3.
         */
        private const val LAUNCH_COUNT_THRESHOLD = 3

        /**
         * Reminder duration, in milliseconds.  7 days.
         */
        private const val REMINDER_DURATION = 1000 * 60 * 60 * 24 * 7
    }
}
