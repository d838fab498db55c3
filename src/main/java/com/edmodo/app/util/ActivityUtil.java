/*
 * Launches activities from an activity, a fragment or a context without crashing. A null activity,
 * fragment, context or intent is logged and skipped. A target the system cannot resolve shows a
 * short toast and reports the exception instead of propagating it. Each start method checks its
 * arguments, then calls the platform start inside a try block that hands ActivityNotFoundException
 * to one shared handler. The Enum overloads turn the constant into an int request code.
 * getActivity unwraps a chain of context wrappers to find the hosting FragmentActivity.
 */
package com.edmodo.app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.R;
import com.edmodo.library.core.LogUtil;

/**
 * Start helpers that log null arguments instead of throwing. A missing target activity becomes a
 * toast plus an exception report rather than a crash.
 */
public class ActivityUtil {

    /**
     * @return the activity that the context is, or wraps; null if there is none.
     */
    @Nullable
    public static FragmentActivity getActivity(@Nullable Context context) {
        // Steps down the wrapper chain one base context at a time; a context that is not a
        // ContextWrapper ends the loop and the method returns null.
        while (context instanceof ContextWrapper) {
            // This check comes before unwrapping, so a FragmentActivity passed in directly is
            // returned as itself.
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void hideKeyboard(Activity activity) {
        DeviceUtil.hideVirtualKeyboard(activity);
    }

    @Deprecated
    public static void startActivityForResult(Activity activity, Intent intent,
        Enum<?> requestCode) {
        if (requestCode == null) {
            LogUtil.e(() -> "startActivity() : requestCode must not be null.");
        }
        else {
            // The request code is the constant's ordinal, e.g. the third constant of the enum
            // gives 2, so reordering the enum changes the codes that result handlers compare
            // against.
            activity.startActivityForResult(intent, requestCode.ordinal());
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent,
        int requestCode) {
        if (activity == null || intent == null) {
            LogUtil.e(() -> "startActivity() : activity and intent must not be null.");
        }
        else {
            try {
                // Only ActivityNotFoundException is caught here; any other exception from the
                // start still reaches the caller.
                activity.startActivityForResult(intent, requestCode);
            }
            catch (ActivityNotFoundException e) {
                onActivityNotFoundException(e);
            }
        }
    }

    public static void startActivity(Fragment fragment, Intent intent) {
        if (fragment == null || intent == null) {
            LogUtil.e(() -> "startActivity() : fragment and intent must not be null.");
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
            LogUtil.e(() -> "startActivityForResult() : fragment, intent, and requestCode must not be null.");
        }
        else {
            // Delegates to the int overload, so the missing-target handling is shared rather than
            // repeated here.
            startActivityForResult(fragment, intent, requestCode.ordinal());
        }
    }

    public static void startActivityForResult(Fragment fragment, Intent intent,
        int requestCode) {
        if (fragment == null || intent == null) {
            LogUtil.e(() -> "startActivityForResult() : fragment, intent, and requestCode must not be null.");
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
        // Stays false both for null arguments and for an unresolved intent; it becomes true only
        // when startActivity returns without throwing.
        boolean started = false;
        if (context == null || intent == null) {
            LogUtil.e(() -> "startActivityForResult() : context and intent must not be null.");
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

    public static Intent createFilePickerIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream, and the
        // wildcard type below allows any MIME type.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        return intent;
    }

    /**
     * Shared by every start method: the user sees a short message and the exception goes to the
     * exception log instead of ending the app.
     */
    private static void onActivityNotFoundException(ActivityNotFoundException e) {
        ToastUtil.showShort(R.string.activity_not_found);
        ExceptionLogUtil.log(e);
    }
}
