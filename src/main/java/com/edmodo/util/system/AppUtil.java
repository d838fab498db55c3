package com.edmodo.util.system;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.edmodo.util.log.LogUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

/**
 * Utility class for retrieving information about the application,
 * such as the version code.
 */
public class AppUtil
{

    /**
     * Returns the application's version name from the PackageInfo object.
     * 
     * @see PackageInfo#versionName
     *
     * @return Version name of the app.
     */
    public static String getVersionName()
    {
        PackageInfo packageInfo = getPackageInfo();
        // Callers get an empty string instead of null when the package info can't be read.
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    /**
     * Returns the application's version code from the PackageInfo object.
     * 
     * @see PackageInfo#versionCode
     *
     * @return Version code of the app.
     */
    public static int getVersionCode()
    {
        final PackageInfo packageInfo = getPackageInfo();
        // A version code of -1 marks that the package info couldn't be read; real version codes
        // are never negative.
        return packageInfo == null ? -1 : packageInfo.versionCode;
    }
    
    /**
     * Returns the Intent used to direct user to the app's Android Market page.
     * 
     * @see AppUtil#getMarketUri
     *
     * @return Intent that opens the app's market page.
     */
    public static Intent getIntentForMarket()
    {
        return new Intent(Intent.ACTION_VIEW, getMarketUri());
    }

    private static PackageInfo getPackageInfo()
    {
        final Context context = Edmodo.getInstance();
        final String appPackage = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try
        {
            // Flags of 0 ask only for the basic package fields, which is all the version name and
            // code need.
            packageInfo = packageManager.getPackageInfo(appPackage, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // The failure is only logged, and callers receive null and fall back to their own
            // defaults.
            LogUtil.e(Edmodo.class, e.getLocalizedMessage());
        }

        return packageInfo;
    }
    
    private static Uri getMarketUri()
    {
        final String appId = Edmodo.getInstance().getPackageName();
        final String marketUrl;
        // Kindle devices get the Amazon store link, because the Android market URL would not
        // resolve to the app on those devices.
        if (DeviceUtil.isAmazonKindle())
        {
            marketUrl = Edmodo.getStringById(R.string.amazon_market_url, appId);
        }
        else
        {
            marketUrl = Edmodo.getStringById(R.string.android_market_url, appId);
        }
        
        // Both URL resources take the package name as their format argument.
        return Uri.parse(marketUrl);
    }


}
