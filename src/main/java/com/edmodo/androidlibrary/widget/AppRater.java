/*
 * Decides when to ask the user to rate the app, then walks them through a chain of dialogs,
 * keeping all state in shared preferences: a launch count, an on/off flag and an optional reminder
 * time in milliseconds. incrementLaunchCount raises the count, and showIfDue checks the count, the
 * flag and the reminder before opening the first prompt. Yes leads to the rating dialog and no
 * leads to the feedback dialog, where each final answer turns the rater off or sets a reminder a
 * week ahead.
 */
package com.edmodo.androidlibrary.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.SimpleDialogFragment;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.AppUtil;
import com.edmodo.androidlibrary.util.SharedPrefUtil;
import com.edmodo.app.util.ToastUtil;

import java.lang.ref.WeakReference;

public class AppRater {

    /**
     * After a reset to 1, two calls to incrementLaunchCount bring the count to 3, the first value
     * that passes the check in showIfDue.
     */
    private static final int LAUNCH_COUNT_THRESHOLD = 3;
    /**
     * Seven days in milliseconds: 1000 * 60 * 60 * 24 * 7 = 604,800,000, which still fits in an
     * int before it is widened to long.
     */
    private static final long REMINDER_DURATION = 1000 * 60 * 60 * 24 * 7;

    private static final String FEEDBACK_EMAIL_SUBJECT = "Android Parents Feedback";

    public static void resetAppRater() {
        // Reset the launch count so we make sure the prompt is not shown.
        SharedPrefUtil.putInt("pref_launch_count", 1);
        SharedPrefUtil.putBoolean("pref_app_rater_on", true);
        // Removing the key makes later reads fall back to Long.MAX_VALUE, which showIfDue and
        // isReminderDue treat as no reminder.
        SharedPrefUtil.remove("pref_reminder_time");
    }

    public static void showIfDue(FragmentActivity activity) {
        // The check compares the activity's simple class name, so any activity class with that
        // name is skipped.
        if (activity.getClass().getSimpleName().equals("SplashActivity")) {
            return;
        }

        // A missing flag reads as true, so the rater stays on until turnOffAppRater stores false.
        if (!SharedPrefUtil.getBoolean("pref_app_rater_on", true)) {
            return;
        }

        // Either condition is enough; the count is never reset here, so once at the threshold the
        // prompt shows on every call while no reminder is pending, until the rater is turned off.
        if ((SharedPrefUtil.getInt("pref_launch_count", 0) >= LAUNCH_COUNT_THRESHOLD
                && SharedPrefUtil.getLong("pref_reminder_time", Long.MAX_VALUE) == Long.MAX_VALUE) || isReminderDue()) {
            // The reminder is dropped before the prompt opens so that a due reminder does not stay
            // due; only choosing later again stores a new one.
            clearReminder();
            showLikeAppPrompt(new WeakReference<>(activity));
        }
    }

    public static void incrementLaunchCount() {
        SharedPrefUtil.putInt("pref_launch_count", SharedPrefUtil.getInt("pref_launch_count", 0) + 1);
    }

    private static void turnOffAppRater() {
        SharedPrefUtil.putBoolean("pref_app_rater_on", false);
    }

    private static void setReminder() {
        SharedPrefUtil.putLong("pref_reminder_time", System.currentTimeMillis() + REMINDER_DURATION);
    }

    private static void clearReminder() {
        SharedPrefUtil.remove("pref_reminder_time");
    }

    private static boolean isReminderDue() {
        // With no stored time, the default Long.MAX_VALUE is never at or below the current time,
        // so this returns false.
        long reminderTime = SharedPrefUtil.getLong("pref_reminder_time", Long.MAX_VALUE);
        return reminderTime <= System.currentTimeMillis();
    }

    private static void showLikeAppPrompt(WeakReference<FragmentActivity> activityWeakReference) {
        FragmentActivity activity = activityWeakReference.get();

        // The activity is read from the weak reference at each step, and nothing is shown if it is
        // gone or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        SimpleDialogFragment.newInstance(9)
                .setMessage(R.string.like_app_message)
                .setNegativeButton(R.string.no)
                .setPositiveButton(R.string.yes)
                .setOnDialogDoneListener((dialogInterface, dialogId, action) -> {
                    switch (action) {
                        // No.
                        case DialogInterface.BUTTON_NEGATIVE:
                            showFeedbackDialog(activityWeakReference);
                            break;

                        // Yes.
                        case DialogInterface.BUTTON_POSITIVE:
                            showAppRaterDialog(activityWeakReference);
                            break;
                        // Any other action, such as closing the dialog without a button, changes
                        // no preference, so the prompt can come back on a later showIfDue call.
                        default:
                            break;
                    }
                })
                .showOnResume(activity);
    }

    /**
     * Shows the app rater prompt. The user will either be redirected to the market or not.
     * A reminder will also be set optionally.
     */
    private static void showAppRaterDialog(WeakReference<FragmentActivity> activityWeakReference) {
        FragmentActivity activity = activityWeakReference.get();

        if (activity == null || activity.isFinishing()) {
            return;
        }

        SimpleDialogFragment.newInstance(8)
                .setTitle(R.string.rate_for_parents_title)
                .setMessage(R.string.rate_message)
                .setNegativeButton(R.string.rate_never)
                .setPositiveButton(R.string.rate_now)
                .setNeutralButton(R.string.rate_later)
                .setOnDialogDoneListener((dialogInterface, dialogId, action) -> {
                    switch (action) {
                        // Later keeps the rater on and stores a reminder one week from now.
                        case DialogInterface.BUTTON_NEUTRAL:
                            setReminder();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            turnOffAppRater();
                            break;

                        case DialogInterface.BUTTON_POSITIVE: {
                            // Open this app's page in the market.
                            ActivityUtil.startActivity(activity, AppUtil.getIntentForMarket(activity.getPackageName()));
                            // After the market page opens, the rater is turned off, so the prompt
                            // does not return unless resetAppRater turns it back on.
                            turnOffAppRater();
                            break;
                        }
                        default:
                            break;
                    }
                })
                .showOnResume(activity);
    }

    private static void showFeedbackDialog(WeakReference<FragmentActivity> activityWeakReference) {
        final FragmentActivity activity = activityWeakReference.get();

        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Show Feedback Dialog
        SimpleDialogFragment.newInstance(10)
                .setTitle(R.string.provide_feedback)
                .setMessage(R.string.help_us_improve)
                .setNegativeButton(R.string.no)
                .setPositiveButton(R.string.yes)
                .setOnDialogDoneListener((dialogInterface, dialogId, action) -> {
                    switch (action) {
                        // No.
                        case DialogInterface.BUTTON_NEGATIVE:
                            turnOffAppRater();
                            break;
                        // Yes.
                        case DialogInterface.BUTTON_POSITIVE: {
                            // A mailto: URI with ACTION_SENDTO limits the choice to email apps,
                            // and the recipient, subject and starting body go in as extras.
                            final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppUtil.getSupportEmailAddress()});
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, FEEDBACK_EMAIL_SUBJECT);
                            emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear Edmodo Support,\n\nHere are a few thoughts I have on " +
                                    "the Edmodo Parents App:\n\n");

                            // resolveActivity returns null when no installed app handles the
                            // intent, and in that case a toast is shown instead of starting it.
                            if (emailIntent.resolveActivity(activity.getPackageManager()) != null) {
                                activity.startActivity(emailIntent);
                            } else {
                                ToastUtil.showLong(activity.getString(R.string.no_email_client_found));
                            }

                        }
                        // This is still inside the positive case, so the rater is turned off
                        // whether or not an email app was found.
                        turnOffAppRater();
                        break;
                        default:
                            break;
                    }
                }).showOnResume(activity);
    }
}
