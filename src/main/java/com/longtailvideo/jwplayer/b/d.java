/*
 * Static factories that assemble analytics objects from Android system services. a(Context) wires
 * a main-looper Handler through g into an i event tracker and wraps that in c. b(Context) gathers
 * the app label, package name, the value of o.a(), the secure Android ID, the device model,
 * caption and touch-exploration flags and a comma-joined list of media codec names, then passes
 * them all to a's constructor.
 */
package com.longtailvideo.jwplayer.b;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.CaptioningManager;

import com.longtailvideo.jwplayer.e.o;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class d {

    /**
     * Builds analytics tracker
     * @param context  Application context
     * @return tracker dispatching on the main looper
     */
    public static c a(Context context) {
        // The handler is tied to the context's main looper whatever thread calls this method.
        Handler mainHandler = new Handler(context.getMainLooper());
        g analyticsExecutor = new g(mainHandler);
        i eventTracker = new i(analyticsExecutor);

        return new c(eventTracker);
    }

    /**
     * Builds the device info from the app and system
     * @param context  Application context
     * @return device info of the application environment
     */
    public static a b(Context context) {
        PackageManager pm = context.getPackageManager();


        // Get application details
        ApplicationInfo appInfo = null;
        try {
            // If the package lookup fails, the stack trace is printed and appInfo stays null, so
            // the name falls back to "Unknown".
            appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Get application name
        final String applicationName = (appInfo != null) ? pm.getApplicationLabel(appInfo)
                .toString() : "Unknown";

        final String packageName = context.getPackageName();
        String playerVersion = o.a();

        // Get current device ID
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String model = Build.MODEL;
        // Below KitKat the caption flag is forced to false, since CaptioningManager only exists
        // from API 19.
        final boolean isCaptionEnabled =
                Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                ? false
                : ((CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE))
                        .isEnabled();
        final boolean isTalkBackEnabled = ((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .isTouchExplorationEnabled();
        String codecNames = a();

        return new a(applicationName, packageName, playerVersion, deviceId, model, isCaptionEnabled, isTalkBackEnabled, codecNames);
    }

    private static String a() {
        String result;
        // Before API 21 codecs are fetched one by one with the static count and index calls; from
        // API 21 a MediaCodecList over ALL_CODECS returns them as one array.
        if (Build.VERSION.SDK_INT < 21) {
            int numCodecs = MediaCodecList.getCodecCount();
            MediaCodecInfo[] mediaCodecInfo = new MediaCodecInfo[numCodecs];
            for (int i=0; i<numCodecs; i++) {
                mediaCodecInfo[i] = MediaCodecList.getCodecInfoAt(i);
            }
            result = a(mediaCodecInfo);
        } else {
            MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
            result = a(mediaCodecList.getCodecInfos());
        }
        return result;
    }

    private static String a(MediaCodecInfo[] codecInfos) {
        StringBuilder result;
        result = new StringBuilder();
        for (int i = 0, size = codecInfos.length; i < size; i++) {
            final MediaCodecInfo codecInfo = codecInfos[i];
            // The comma goes after every name but the last, so names x, y, z give "x,y,z" and an
            // empty array gives an empty string.
            if (i != size - 1) {
                result.append(codecInfo.getName()).append(",");
            } else {
                result.append(codecInfo.getName());
            }
        }
        return result.toString();
    }
}
