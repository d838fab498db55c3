/*
 * Reads this app's package info for its version name and code, and builds a dotted version from
 * the code when the name is not purely digits and dots. It also builds an app-store intent that
 * targets the Play Store activity when exactly one is found, and checks whether another package is
 * installed. getPackageInfo is shared by the version methods; it returns null when the lookup
 * fails, which they turn into "" and -1.
 */
package com.edmodo.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.application.env.AppSettings;
import com.edmodo.library.core.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Util class for general app management.
 */
public class AppUtil {


    /**
     * Returns a string that represents the app's version name
     *
     * @return the version name of this application
     */
    public static String getVersionName() {
        PackageInfo packageInfo = getPackageInfo();

        if (packageInfo == null) {
            return "";
        }

        return packageInfo.versionName;
    }

    /**
     * Returns an int that represents the app's version code
     *
     * @return the version code of this application
     */
    public static int getVersionCode() {
        PackageInfo packageInfo = getPackageInfo();

        if (packageInfo == null) {
            return -1;
        }

        return packageInfo.versionCode;
    }

    /**
     * Example: a name like "4.12.3-beta" fails the check, and a versionCode of 412345 gives major
     * 4, minor 12345/1000 = 12, and patch 345/100 + 1 = 4, so "4.12.4". An empty name also fails
     * the check, because the pattern needs at least one character.
     */
    public static String getFixedVersionName() {
        String currentVersion = getVersionName();

        // Check to make sure having a clean version name.
        if (currentVersion != null && currentVersion.matches("[\\d.]+")) {
            return currentVersion;
        }

        // When package info is missing, this is -1, and integer division truncates toward zero,
        // giving "0.0.1".
        int fixedVersion = AppUtil.getVersionCode();

        int major = fixedVersion / 100000;
        int minor = fixedVersion % 100000 / 1000;
        int patch = fixedVersion % 1000 / 100 + 1;

        return Integer.toString(major) + '.' + Integer.toString(minor) + '.' + Integer.toString(patch);
    }

    private static PackageInfo getPackageInfo() {
        Context context = Edmodo.getInstance();
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();

        PackageInfo packageInfo = null;

        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e);
        }

        return packageInfo;
    }

    public static Intent getIntentForMarket(String packageName) {
        // Amazon Kindle devices get the Amazon store URL; all other devices get the Android market
        // URL. Both are formatted with the package name.
        String marketUrl = DeviceUtil.isAmazonKindle()
                ? Edmodo.getStringById(R.string.amazon_market_url, packageName)
                : Edmodo.getStringById(R.string.android_market_url, packageName);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
        try {
            List<ResolveInfo> resolveInfoList = Edmodo.getInstance()
                    .getPackageManager()
                    .queryIntentActivities(intent, 0);
            List<ResolveInfo> filteredResolveInfo = new ArrayList<>();
            //filter activities that aren't a market
            for (ResolveInfo resolveInfo : resolveInfoList) {
                // Keeps only resolved activities from the com.android.vending package that have a
                // non-null class name.
                if (resolveInfo != null
                        && resolveInfo.activityInfo != null
                        && resolveInfo.activityInfo.name != null
                        && "com.android.vending".equals(resolveInfo.activityInfo.packageName)) {
                    filteredResolveInfo.add(resolveInfo);
                }
            }
            // An explicit class is set only when exactly one match exists. With none or several,
            // the intent stays implicit and the system chooses.
            if (filteredResolveInfo.size() == 1) {
                ActivityInfo info = filteredResolveInfo.get(0).activityInfo;
                intent.setClassName(info.packageName, info.name);
            }
        } catch (Exception e) {
            //do nothing
        }

        return intent;
    }

    public static String getSupportEmailAddress() {
        return AppSettings.current.getSupportEmailAddress();
    }

    /**
     * Returns true when the package manager finds the named package. Any NameNotFoundException is
     * printed and turned into false.
     */
    public static boolean checkPackInfo(String packName) {
        Context mCtx = Edmodo.getInstance();
        PackageInfo packageInfo = null;
        try {
            packageInfo = mCtx.getPackageManager().getPackageInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
