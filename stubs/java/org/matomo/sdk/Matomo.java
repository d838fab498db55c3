// Stand-in for org.matomo.sdk.Matomo (Matomo Android SDK, not served): the SDK's entry object, one per application.
package org.matomo.sdk;

import android.content.Context;

public class Matomo {
    private static Matomo sInstance;

    private final Context mContext;

    private Matomo(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized Matomo getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Matomo(context);
        }
        return sInstance;
    }
}
