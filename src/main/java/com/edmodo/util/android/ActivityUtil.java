package com.edmodo.util.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.edmodo.analytics.FlurryEvent;
import com.edmodo.analytics.FlurryEventParam;
import com.edmodo.analytics.FlurryManager;
import com.edmodo.util.log.LogUtil;
import com.seltadex.edmodo.R;

/**
 * Start helpers that log null arguments instead of throwing. A missing target activity becomes a
 * toast plus an analytics event rather than a crash.
 */
public class ActivityUtil {

    /**
     * The enum's ordinal becomes the request code. Reordering the enum constants changes the codes
     * that onActivityResult receives.
     */
    @Deprecated
    public static void startActivityForResult(Activity activity, Intent intent,
        Enum<?> requestCode) {
        if (requestCode == null) {
            LogUtil.e(ActivityUtil.class, "startActivity() : requestCode must not be null.");
        }
        else {
            activity.startActivityForResult(intent, requestCode.ordinal());
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent,
        int requestCode) {
        if (activity == null || intent == null) {
            LogUtil.e(ActivityUtil.class, "startActivity() : activity and intent must not be null.");
        }
        else {
            try {
                activity.startActivityForResult(intent, requestCode);
            }
            catch (ActivityNotFoundException e) {
                onActivityNotFoundException(e);
            }
        }
    }

    public static void startActivity(Fragment fragment, Intent intent) {
        if (fragment == null || intent == null) {
            LogUtil.e(ActivityUtil.class, "startActivity() : fragment and intent must not be null.");
        }
        else {
            try {
                fragment.startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                onActivityNotFoundException(e);
            }
        }
    }

    @Deprecated
    public static void startActivityForResult(Fragment fragment, Intent intent,
        Enum<?> requestCode) {

        if (fragment == null || intent == null || requestCode == null) {
            LogUtil.e(ActivityUtil.class,
                "startActivityForResult() : fragment, intent, and requestCode must not be null.");
        }
        else {
            // Delegates to the int overload, which handles ActivityNotFoundException.
            startActivityForResult(fragment, intent, requestCode.ordinal());
        }
    }

    public static void startActivityForResult(Fragment fragment, Intent intent,
        int requestCode) {
        if (fragment == null || intent == null) {
            LogUtil.e(ActivityUtil.class,
                "startActivityForResult() : fragment, intent, and requestCode must not be null.");
        }
        else {
            try {
                fragment.startActivityForResult(intent, requestCode);
            }
            catch (ActivityNotFoundException e) {
                onActivityNotFoundException(e);
            }
        }
    }

    /**
     * @return true if the activity was started, false otherwise.
     */
    public static boolean startActivity(Context context, Intent intent) {
        // Stays false on null arguments or when no activity can handle the intent.
        boolean started = false;
        if (context == null || intent == null) {
            LogUtil.e(ActivityUtil.class,
                "startActivityForResult() : context and intent must not be null.");
        }
        else {
            try {
                context.startActivity(intent);
                started = true;
            }
            catch (ActivityNotFoundException e) {
                onActivityNotFoundException(e);
            }
        }
        return started;
    }

    /**
     * Accepts any MIME type. CATEGORY_OPENABLE limits results to content the caller can open as a
     * stream.
     */
    public static Intent createFilePickerIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        return intent;
    }

    /**
     * Swallows the exception. Only the Context overload reports the failure to its caller, through
     * its return value.
     */
    private static void onActivityNotFoundException(ActivityNotFoundException e) {
        ToastUtil.showShort(R.string.activity_not_found);
        FlurryManager.logEvent(FlurryEvent.ACTIVITY_NOT_FOUND_EXCEPTION,
            FlurryEventParam.STACK_TRACE, LogUtil.stackTraceToString(e));
    }
}
