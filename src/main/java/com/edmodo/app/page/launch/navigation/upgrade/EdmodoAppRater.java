/*
 * Counts app launches and shows a rate-the-app dialog once three days have passed since the first
 * recorded launch and the count has reached ten. Both values live in shared preferences and
 * restart after each showing, so an unanswered dialog can return after another ten launches and
 * three days. Either of the two supplied buttons turns the rater off.
 */
package com.edmodo.app.page.launch.navigation.upgrade;

import android.app.AlarmManager;

import androidx.fragment.app.FragmentActivity;

import com.edmodo.app.model.pref.SharedPref;
import com.edmodo.app.model.pref.SharedPrefKey;
import com.edmodo.app.page.common.AlertDialogFactory;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.AppUtil;

public class EdmodoAppRater {
    private static final int LAUNCH_COUNT_THRESHOLD = 10;
    private static final long LAUNCH_TIME_THRESHOLD = 3 * AlarmManager.INTERVAL_DAY;

    public static void showIfTimeIsUp(FragmentActivity activity) {
        if (!SharedPref.get(SharedPrefKey.APP_RATER_ON)) return;

        long now = System.currentTimeMillis();
        long firstLaunchTime = SharedPref.getLong(SharedPrefKey.FIRST_LAUNCH_TIME);
        // Zero means no launch recorded yet, so the first call starts the three-day clock at now.
        if (firstLaunchTime == 0) {
            SharedPref.set(SharedPrefKey.FIRST_LAUNCH_TIME, now);
            firstLaunchTime = now;
        }
        // Each call counts as one launch. For example, the tenth call made on day four passes both
        // checks.
        int launchCount = SharedPref.getInt(SharedPrefKey.LAUNCH_COUNT) + 1;
        SharedPref.set(SharedPrefKey.LAUNCH_COUNT, launchCount);
        if (now >= firstLaunchTime + LAUNCH_TIME_THRESHOLD && launchCount >= LAUNCH_COUNT_THRESHOLD) {
            showAppRaterDialog(activity);
            // Restarting the clock and the count right after showing keeps the next launch from
            // prompting again.
            resetAppRater();
        }
    }

    public static void turnOffAppRater() {
        SharedPref.set(SharedPrefKey.APP_RATER_ON, false);
    }

    private static void resetAppRater() {
        SharedPref.set(SharedPrefKey.FIRST_LAUNCH_TIME, System.currentTimeMillis());
        SharedPref.set(SharedPrefKey.LAUNCH_COUNT, 0);
    }

    private static void showAppRaterDialog(FragmentActivity activity) {
        AlertDialogFactory.showAppRaterDialog(activity, (dialogInterface, i) -> {
            ActivityUtil.startActivity(activity, AppUtil.getIntentForMarket(activity.getPackageName()));
            turnOffAppRater();
        }, (dialogInterface, i) -> turnOffAppRater(), null);
    }
}
