/*
 * Decides on each call whether to show the app rating dialog, keeping the first-launch time and a
 * launch counter in the user's shared preferences. Each call counts as one launch. Once both
 * thresholds are met the dialog is shown and both counters restart, and either dialog answer
 * switches the rater off for good.
 */
package com.edmodo.widget;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.AppUtil;
import com.edmodo.androidlibrary.util.SharedPref;
import com.edmodo.androidlibrary.util.SharedPrefUtil;

public class AppRater {
    // App will be rated 3 days after first launch
    private static final long LAUNCH_TIME_THRESHOLD = 3 * 24 * 60 * 60 * 1000L;
    // App will be rated if it is launched at least 10 times
    private static final int LAUNCH_COUNT_THRESHOLD = 10;

    /**
     * Show AppRater dialog if first launch to app was 3 days ago (3 * 24 * 60 * 60 * 1000)
     * and launch time to app is the same as or larger than 10
     **/
    public static void showIfTimeIsUp(FragmentActivity activity) {
        final SharedPref userSharedPref = SharedPrefUtil.getUserPref();

        boolean appRaterOn = userSharedPref.getBoolean("pref_app_rater_on", true);
        if (!appRaterOn) {
            return;
        }

        long currentTime = System.currentTimeMillis();

        long firstLaunchTime = userSharedPref.getLong("pref_first_launch_time", 0);

        // A stored zero means no first launch was recorded yet, so the current call becomes the
        // first launch.
        if (firstLaunchTime == 0) {
            firstLaunchTime = currentTime;
            userSharedPref.putLong("pref_first_launch_time", currentTime);
        }

        int launchCount = userSharedPref.getInt("pref_launch_count", 0);
        launchCount++;
        userSharedPref.putInt("pref_launch_count", launchCount);

        long timeDifference = currentTime - firstLaunchTime;
        // Both conditions must hold. With the 259,200,000 ms threshold, a 10th call 4 days after
        // the first shows the dialog, while a 12th call after 2 days does not.
        if (timeDifference < LAUNCH_TIME_THRESHOLD || launchCount < LAUNCH_COUNT_THRESHOLD) {
            return;
        }

        showAppRaterDialog(activity);
        // Restarting the clock and the count means the dialog can appear again after another 3
        // days and 10 launches if it is dismissed without an answer.
        resetAppRater();
    }

    /**
     * Stop rating.
     */
    public static void turnOffAppRater() {
        SharedPrefUtil.putBoolean("pref_app_rater_on", false);
    }

    private static void resetAppRater() {
        SharedPrefUtil.putLong("pref_first_launch_time", System.currentTimeMillis());
        SharedPrefUtil.putInt("pref_launch_count", 0);
    }

    private static void showAppRaterDialog(FragmentActivity activity) {
        AlertDialogFactory.showAppRaterDialog(
                activity,
                (dialogInterface, i) -> {
                    ActivityUtil.startActivity(activity, AppUtil.getIntentForMarket(activity.getPackageName()));
                    turnOffAppRater();
                },
                (dialogInterface, i) -> {
                    turnOffAppRater();
                });
    }
}
