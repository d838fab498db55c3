/*
 * Reads device, screen, locale, telephony and app-install facts, and performs small keyboard,
 * window and clipboard actions. Most methods take resources and system services from
 * Edmodo.getInstance() rather than a passed context. The lookups build on each other:
 * getIsoCountryCodeFromTelephonyOrLocale falls back to getCountry, which reads getDeviceLocale,
 * and that locale also feeds getDeviceLanguage and toLanguageTag. getAppUniqueId keeps a generated
 * UUID in SharedPref, so later calls return the same value. System properties are read by running
 * the getprop command through getSystemProperty.
 */
package com.edmodo.app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationManagerCompat;

import com.edmodo.app.Edmodo;
import com.edmodo.app.model.pref.SharedPref;
import com.edmodo.app.model.pref.SharedPrefKey;
import com.edmodo.library.core.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

/**
 * Util class provides util method related to this device.
 */
public class DeviceUtil {

    /**
     * Hide virtual keyboard.
     */
    public static void hideVirtualKeyboard(Context context, View view) {
        // A null context returns early; the view is not checked and must not be null.
        if (context == null)
            return;

        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // HIDE_NOT_ALWAYS hides the keyboard only if it was not shown explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Hide virtual keyboard
     */
    public static void hideVirtualKeyboard(Activity activity) {
        if (activity == null)
            return;

        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // The window token comes from the focused view; with no focus there is no token to use, so
        // nothing is hidden.
        View currentFocus = activity.getCurrentFocus();
        if (inputManager == null || currentFocus == null) {
            return;
        }

        IBinder binder = currentFocus.getWindowToken();
        if (binder != null) {
            // Flag 0 hides the keyboard however it was shown, unlike the HIDE_NOT_ALWAYS flag in
            // the Context overload.
            inputManager.hideSoftInputFromWindow(binder, 0);
        }
    }

    /**
     * Always hide virtual keyboard if the activity has focus.
     */
    public static void setVirtualKeyboardAlwaysHidden(Activity activity) {
        if (activity != null) {
            // Sets the window's soft-input mode and does not hide a keyboard that is already
            // showing.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    /**
     * @return True if the screen's dpi is 320 or bigger.
     */
    public static boolean isDisplayXhdpiOrGreater() {
        Context context = Edmodo.getInstance();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // DENSITY_XHIGH is 320, so a 320 dpi screen returns true and a 240 dpi screen returns
        // false.
        return metrics.densityDpi >= DisplayMetrics.DENSITY_XHIGH;
    }

    /**
     * Whether the current screen size is Configuration.SCREENLAYOUT_SIZE_LARGE
     */
    public static boolean isScreenSizeLarge() {
        return equalsScreenSize(Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    /**
     * Whether the current screen size is Configuration.SCREENLAYOUT_SIZE_XLARGE
     */
    public static boolean isScreenSizeXLarge() {
        // Passes the literal 4 straight to equalsScreenSize.
        return equalsScreenSize(4);
    }

    public static boolean equalsScreenSize(int size) {
        Context context = Edmodo.getInstance();
        Configuration configuration = context.getResources().getConfiguration();
        // The mask keeps only the size bits of screenLayout, so other layout bits such as long or
        // round do not affect the comparison; for example, a large layout masked gives
        // SCREENLAYOUT_SIZE_LARGE and returns true for that size.
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == size;
    }

    public static boolean hasCamera() {
        PackageManager pm = Edmodo.getInstance().getPackageManager();
        // True if the device reports any camera or, as a second check, a front camera.
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    public static boolean isCurrentApiJellyBeanOrLess() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Get display metrics from the device.
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the new DisplayMetrics in place; the activity must not be null.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static boolean isOrientationLandscape() {
        int orientation =
                Edmodo.getInstance().getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Get user agent
     */
    public static String getUserAgent(){
        // Returns whatever the http.agent system property holds, which may be null if it is unset.
        return System.getProperty("http.agent");
    }

    /**
     * Get Android ID
     */
    public static String getAndroidId() {
        Context context = Edmodo.getInstance();
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Generates a UUID
     */
    public static String generateUniqueUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * @return this install's id: a UUID made on first use and kept until the app data is cleared.
     */
    public static synchronized String getAppUniqueId() {
        // Synchronized so that two threads calling at once cannot both see no id and store two
        // different UUIDs.
        String id = SharedPref.getString(SharedPrefKey.APP_INSTANCE_ID);
        // A missing or empty stored value is treated as no id, and a new one is generated and
        // saved.
        if (Check.isNullOrEmpty(id)) {
            id = generateUniqueUUID();
            SharedPref.set(SharedPrefKey.APP_INSTANCE_ID, id);
        }
        return id;
    }

    /**
     * Copies the given text to the clipboard
     */
    public static void copyToClipboard(CharSequence text) {
        Context context = Edmodo.getInstance();
        // From API 11 on, the content ClipboardManager is used with plain-text ClipData; older
        // levels use the deprecated text ClipboardManager.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipboard =
                    (android.content.ClipboardManager) context.getSystemService(
                            Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("", text);
            if (clipData != null) {
                clipboard.setPrimaryClip(clipData);
            }
        } else {
            //noinspection deprecation
            android.text.ClipboardManager clipboard =
                    (android.text.ClipboardManager) context.getSystemService(
                            Context.CLIPBOARD_SERVICE);
            //noinspection deprecation
            clipboard.setText(text);
        }
    }

    /**
     * Checks if the device is a Kindle
     */
    public static boolean isAmazonKindle(){
        // Exact, case-sensitive comparison of the build manufacturer field.
        return Build.MANUFACTURER.equals("Amazon");
    }

    /**
     * Returns the ISO 3166-1 two-letter country code if available from the phone/locale,
     * or empty String otherwise.
     */
    public static String getIsoCountryCodeFromTelephonyOrLocale() {
        try {
            Context context = Edmodo.getInstance();
            PackageManager packageManager = context.getPackageManager();
            // Telephony is asked only if the device declares the telephony feature; otherwise the
            // method goes straight to the locale.
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                TelephonyManager telephonyManager =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    // Order of sources: SIM country, then network country, then the locale's
                    // country; each telephony value is used only if it has exactly two characters,
                    // e.g. a SIM value of "us" returns "US".
                    String countryCode = telephonyManager.getSimCountryIso();
                    if (countryCode != null && countryCode.length() == 2) {
                        return countryCode.toUpperCase();
                    } else if (telephonyManager.getPhoneType() !=
                            TelephonyManager.PHONE_TYPE_CDMA) {
                        countryCode = telephonyManager.getNetworkCountryIso();
                        if (countryCode != null && countryCode.length() == 2) {
                            return countryCode.toUpperCase();
                        }
                    }
                }
            }
            // The locale's country is upper-cased but not checked for length, so a locale without
            // a region gives an empty result here.
            String country = getCountry();
            if(country != null) {
                return country.toUpperCase();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the language of the device's currently set locale.
     */
    public static String getDeviceLanguage() {
        // The language code of the highest-priority device locale.
        return getDeviceLocale().getLanguage();
    }

    /**
     * Returns whether notifications are enabled for this app.
     */
    public static boolean areNotificationsEnabledForApp() {
        Context context = Edmodo.getInstance();
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * @return timestamp in millis of the first install of this app or -1 if
     * the package cannot be found.
     */
    public static long getAppInstallDate(Context context) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns -1 if the package manager cannot find this app's own package.
            return -1;
        }
    }

    public static String getCountry() {
        return getDeviceLocale().getCountry();
    }

    /** Returns the device's currently set locale. */
    public static Locale getDeviceLocale() {
        Context context = Edmodo.getInstance();
        // Below API 24 the single deprecated locale field is read; from API 24 the first entry of
        // the locale list, the user's top preference, is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //noinspection deprecation
            return context.getResources().getConfiguration().locale;
        } else {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
    }

    public static boolean isMIUI() {
        // Returns true when getprop prints a non-empty value for this property; a failed command
        // or empty output gives false.
        String miui = getSystemProperty("ro.miui.ui.version.name");
        return !Check.isNullOrEmpty(miui);
    }

    public static boolean isFlyme() {
        boolean isFlyme = false;

        try {
            // getMethod throws rather than returning null when Build has no public hasSmartBar
            // method, so the exception is what leaves the result false.
            final Method method = Build.class.getMethod("hasSmartBar");
            isFlyme = method != null;
        } catch (final Exception e) {
        }

        return isFlyme;
    }

    private static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs the getprop shell command for the property and reads only the first line of its
            // output.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {

            // An IOException from starting the command or reading its output returns null.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // May be null if the command printed nothing.
        return line;
    }

    /**
     *
     * @param window will set full screen
     * @param enable if true, it will set "SYSTEM_UI_FLAG_IMMERSIVE_STICKY" and "FULLSCREEN"
     */
    public static void setFullScreen(Window window, boolean enable) {
        if (window == null) {
            return;
        }
        // With enable false the value is 0, which clears all of these system UI flags.
        int visibility = enable ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : 0;
        if (enable) {
            LogUtil.d(() -> "fullScreen visibility = " + visibility);

            // While full screen is on, any change that leaves visibility at 0 (no flags set) is
            // answered by applying the full-screen flags again.
            window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility1 -> {
                LogUtil.d(() -> "change visibility = " + visibility1);
                if (visibility1 == 0) {
                    window.getDecorView().setSystemUiVisibility(visibility);
                }
            });
        } else {
            // The listener is removed before the flags are cleared, so it cannot apply full screen
            // again after the 0 below is set.
            window.getDecorView().setOnSystemUiVisibilityChangeListener(null);
        }

        window.getDecorView().setSystemUiVisibility(visibility);
    }

    public static String toLanguageTag() {
        // Fully qualified because the library DeviceUtil has the same simple name as this class;
        // it receives the device locale from getDeviceLocale.
        return com.edmodo.library.core.DeviceUtil.toLanguageTag(getDeviceLocale());
    }
}
