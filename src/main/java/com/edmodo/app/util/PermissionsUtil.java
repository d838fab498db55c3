package com.edmodo.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Check and request runtime permissions.
 */
public class PermissionsUtil {

    //region Permission Checking and Requesting

    /**
     * Check the permission, and request if not has not granted that permission.
     *
     * @param activity      The activity to request the permission from.
     * @param permissions   Required permissions.
     */
    public static void checkAndRequestPermissions(FragmentActivity activity, String... permissions) {
        if (!hasPermission(activity, permissions)) {
            requestPermissions(activity, permissions);
        }
    }

    /**
     * Like {@link #checkAndRequestPermissions(FragmentActivity, String...)}; when the user has turned
     * the request down before, a message first tells why the permissions are needed (the older
     * screens' form).
     *
     * @param rationaleResId The message that tells why the permissions are needed.
     */
    public static void checkAndRequestPermissions(FragmentActivity activity, @StringRes int rationaleResId,
            String... permissions) {
        if (hasPermission(activity, permissions)) {
            return;
        }
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                ToastUtil.showLong(rationaleResId);
                break;
            }
        }
        requestPermissions(activity, permissions);
    }

    /**
     * Check if an activity has granted permission.
     *
     * @param activity      The activity to check permission.
     * @param permissions   Required permissions.
     * @return              True if has.
     */
    public static boolean hasPermission(Activity activity, String... permissions) {
        // Below API 23 permissions are granted at install time, so every check passes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // All permissions must be granted; an empty list passes.
            for (String permission: permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Request runtime permissions.
     *
     * @param activity      The activity to request permissions.
     * @param permissions   Permissions to request.
     */
    public static void requestPermissions(Activity activity, String... permissions) {
        // Request code 1 is fixed, so the result callback cannot tell different requests from this
        // helper apart.
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }

    //endregion

    public static void grantUriPermission(Context context, Uri uri){

        // Grants read access to this app's own package; a URI it may not grant is logged instead
        // of thrown.
        try {
            context.getApplicationContext().grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (SecurityException ex){
            ExceptionLogUtil.log(ex);
        }
    }

}
