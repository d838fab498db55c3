/*
 * Holds a fixed app id plus a client id and secret as constants; the two static getters return
 * those constants unchanged, with no other logic.
 */
package com.edmodo.androidlibrary.settings;

public class SnapshotConfig {
    public static final int SNAPSHOT_APP_ID = 1118;

    private static final String PRODUCTION_CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String PRODUCTION_CLIENT_SECRET = "YOUR_CLIENT_SECRET";

    public static String getClientId() {
        return PRODUCTION_CLIENT_ID;
    }

    public static String getClientSecret() {
        return PRODUCTION_CLIENT_SECRET;
    }
}
