/*
 * Runs a staged feedback flow for parents: a "like the app?" question leads to a rate dialog on
 * yes or a feedback-email dialog on no. While APP_RATER_ON is set, showIfDue starts it when
 * launches counted by incrementLaunchCount reach three with no reminder pending, or when a "rate
 * later" reminder has come due. Rating, declining to rate, or answering the feedback dialog turns
 * APP_RATER_ON off. resetAppRater removes all three keys. Each step gets the activity through a
 * WeakReference and does nothing if the activity is gone or finishing.
 */
package com.edmodo.app.page.launch.navigation.upgrade;

import android.app.AlarmManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.base.SimpleDialogFragment;
import com.edmodo.app.model.pref.SharedPref;
import com.edmodo.app.model.pref.SharedPrefKey;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.AppUtil;
import com.edmodo.app.util.ToastUtil;

import java.lang.ref.WeakReference;

public class ParentsAppRater {

    private static final String FEEDBACK_EMAIL_SUBJECT = "Android Parents Feedback";
    private static final int LAUNCH_COUNT_THRESHOLD = 3;
    /**
     * Seven days in milliseconds, added to the current time when the user picks "later".
     */
    private static final long REMINDER_DURATION = AlarmManager.INTERVAL_DAY * 7;

    public static void resetAppRater() {
        // Removes rather than sets the keys, so each reads back as its stored default afterward.
        SharedPref.remove(SharedPrefKey.LAUNCH_COUNT);
        SharedPref.remove(SharedPrefKey.APP_RATER_ON);
        SharedPref.remove(SharedPrefKey.REMINDER_DUE_TIME);
    }

    public static void showIfDue(FragmentActivity activity) {
        String simpleName = activity.getClass().getSimpleName();
        // The check uses the simple class name, so only an activity named exactly SplashActivity
        // is skipped.
        if (simpleName.equals("SplashActivity")) return;

        if (!SharedPref.get(SharedPrefKey.APP_RATER_ON)) return;

        // Either condition is enough. LAUNCH_COUNT is never reset here, so once it reaches 3 the
        // prompt shows on every eligible call while no reminder is pending, until the rater is
        // turned off.
        if ((SharedPref.getInt(SharedPrefKey.LAUNCH_COUNT) >= LAUNCH_COUNT_THRESHOLD
                && SharedPref.getLong(SharedPrefKey.REMINDER_DUE_TIME) == 0)
                || isReminderDue()) {

            // Clearing first makes a due reminder fire once. If the user then picks "later" again,
            // setReminder stores a fresh time.
            ParentsAppRater.clearReminder();
            ParentsAppRater.showLikeAppPrompt(new WeakReference<>(activity));
        }
    }

    /**
     * Kept separate from showIfDue so the caller decides what counts as a launch. The count has no
     * upper bound.
     */
    public static void incrementLaunchCount() {
        SharedPref.set(SharedPrefKey.LAUNCH_COUNT, SharedPref.getInt(SharedPrefKey.LAUNCH_COUNT) + 1);
    }

    private static void turnOffAppRater() {
        SharedPref.set(SharedPrefKey.APP_RATER_ON, false);
    }

    private static void setReminder() {
        // For example, choosing "later" at time T stores T plus seven days. Until then the nonzero
        // value blocks the count branch and isReminderDue stays false.
        SharedPref.set(SharedPrefKey.REMINDER_DUE_TIME, System.currentTimeMillis() + REMINDER_DURATION);
    }

    private static void clearReminder() {
        SharedPref.remove(SharedPrefKey.REMINDER_DUE_TIME);
    }

    private static boolean isReminderDue() {
        long target = SharedPref.getLong(SharedPrefKey.REMINDER_DUE_TIME);
        // Zero is treated as no reminder, so an unset key is not mistaken for a reminder that is
        // already due.
        return target != 0 && target <= System.currentTimeMillis();
    }

    /**
     * Each step hands the reference, not the activity, to the next dialog, which reads it again
     * before showing.
     */
    private static void showLikeAppPrompt(WeakReference<FragmentActivity> activityReference) {
        FragmentActivity activity = activityReference.get();
        if (activity != null && !activity.isFinishing()) {
            SimpleDialogFragment.newInstance(SimpleDialogFragment.LIKE_APP)
                    .setMessage(R.string.like_app_message)
                    .setNegativeButton(R.string.no)
                    .setPositiveButton(R.string.yes)
                    .setOnDialogDoneListener((fragment, tag, which) -> {
                        // Any other result does nothing, which leaves APP_RATER_ON set. Since the
                        // reminder was already cleared, the count condition can show the prompt
                        // again on the next eligible call.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                showAppRaterDialog(activityReference);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                showFeedbackDialog(activityReference);
                                break;
                        }
                    })
                    .showOnResume(activity);
        }
    }

    private static void showAppRaterDialog(WeakReference<FragmentActivity> activityReference) {
        FragmentActivity activity = activityReference.get();
        if (activity != null && !activity.isFinishing()) {
            SimpleDialogFragment.newInstance(SimpleDialogFragment.APP_RATER)
                    .setTitle(R.string.rate_for_parents_title)
                    .setMessage(R.string.rate_message)
                    .setNegativeButton(R.string.rate_never)
                    .setPositiveButton(R.string.rate_now)
                    .setNeutralButton(R.string.rate_later)
                    .setOnDialogDoneListener((fragment, tag, which) -> {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Opens the store listing for this package, then turns the rater
                                // off so it does not ask again.
                                ActivityUtil.startActivity(activity, AppUtil.getIntentForMarket(activity.getPackageName()));
                                turnOffAppRater();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                turnOffAppRater();
                                break;
                            case DialogInterface.BUTTON_NEUTRAL:
                                // "Later" keeps the rater on, and the pending reminder blocks the
                                // launch-count trigger until it comes due.
                                setReminder();
                                break;
                        }
                    })
                    .showOnResume(activity);
        }
    }

    private static void showFeedbackDialog(WeakReference<FragmentActivity> activityReference) {
        FragmentActivity activity = activityReference.get();
        if (activity != null && !activity.isFinishing()) {
            SimpleDialogFragment.newInstance(SimpleDialogFragment.PROVIDE_FEEDBACK)
                    .setTitle(R.string.provide_feedback)
                    .setMessage(R.string.help_us_improve)
                    .setNegativeButton(R.string.no)
                    .setPositiveButton(R.string.yes)
                    .setOnDialogDoneListener((fragment, tag, which) -> {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // ACTION_SENDTO with a bare mailto URI limits handlers to email
                                // apps. The recipient goes in EXTRA_EMAIL instead of the URI.
                                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                                sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {AppUtil.getSupportEmailAddress()});
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, FEEDBACK_EMAIL_SUBJECT);
                                sendIntent.putExtra(Intent.EXTRA_TEXT,
                                        "Dear Edmodo Support,\n" +
                                                "\n" +
                                                "Here are a few thoughts I have on the Edmodo Parents App:\n" +
                                                "\n");
                                // Starting the intent only when some app resolves it avoids an
                                // exception on devices without an email app. Those devices get a
                                // toast naming the support address instead.
                                if (sendIntent.resolveActivity(activity.getPackageManager()) != null) {
                                    activity.startActivity(sendIntent);
                                } else {
                                    ToastUtil.showLong(activity.getString(R.string.no_email_app_found, AppSettings.current.getSupportEmailAddress()));
                                }
                                // falls through: both answers turn the rater off
                            case DialogInterface.BUTTON_NEGATIVE:
                                turnOffAppRater();
                                break;
                        }
                    })
                    .showOnResume(activity);
        }
    }
}
