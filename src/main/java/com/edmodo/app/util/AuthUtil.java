package com.edmodo.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AuthUtil {


    /**
     * Scopes
     */
    public static final String SCOPE_CONTACTS = "https://www.googleapis.com/auth/contacts.readonly";
    public static final String SCOPE_DRIVE = "https://www.googleapis.com/auth/drive";
    public static final String SCOPE_DRIVE_METADATA = "https://www.googleapis.com/auth/drive.metadata.readonly";

    /**
     * Start the Edmodo Parent App if it's installed or go to the market if it isn't.
     */
    public static void showParentApp(Context context) {
        showApp(context, "com.edmodo.parents");
    }

    /**
     * Start the Edmodo Classroom App if it's installed or go to the market if it isn't.
     */
    public static void showClassroomApp(Context context) {
        showApp(context, "com.seltadex.edmodo");
    }

    /**
     * Opens an installed app through its launch intent; if it is missing or has no launcher
     * activity, opens its store page instead.
     */
    private static void showApp(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException ex) {
            // Do nothing
        }

        // Check if the app is installed
        if (packageInfo != null) {
            // Installed, so open the app
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
                return;
            }
        }

        // Not installed, so go to the market
        ActivityUtil.startActivity(context, AppUtil.getIntentForMarket(packageName));
    }
}
