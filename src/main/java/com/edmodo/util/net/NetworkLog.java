/*
 * Builds the fixed HTTP headers sent with requests: a user agent with the app version name, a
 * request type, the version code and a device ID. All values are computed once when the class
 * loads. Each getHeaders call returns them in a new map.
 */
package com.edmodo.util.net;

import com.edmodo.util.system.AppUtil;
import com.edmodo.util.system.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class NetworkLog {
    /**
     * Evaluated at class load, so the device and app information must already be available then.
     */
    private final static String USER_AGENT_PLUS_VERSION = constructUserAgentPlusVersionNameString();
    
    private final static String USER_AGENT_HEADER = "User-Agent";
    private final static String VERSION_CODE_HEADER = "Version-Code";
    private final static String DEVICE_ID_HEADER = "Device-UID";
    private final static String EDMODO_REQUEST_TYPE_HEADER = "Edmodo-Request-Type";
    
    /**
     * Reading the two constants below before their declaration works because string literal
     * constants are compile-time constants.
     */
    private final static String EDMODO_REQUEST_TYPE = getEdmodoRequestType();
    private final static String EDMODO_REQUEST_TYPE_TEST = "test";
    private final static String EDMODO_REQUEST_TYPE_NORMAL = "normal";
    
    private final static String  VERSION_CODE = String.valueOf(AppUtil.getVersionCode());
    
    private final static String DEVICE_ID = DeviceUtil.getDeviceId();

    public static String constructUserAgentPlusVersionNameString() {
        String userAgent = DeviceUtil.getUserAgent();
        String versionName = AppUtil.getVersionName();
        // Produces "<agent> [EdmodoAndroid <versionName>]".
        return userAgent + " [EdmodoAndroid " + versionName + "]";
    }

    public static Map<String, String> getHeaders() {
        // A fresh map on each call lets callers add entries without affecting later requests.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put(USER_AGENT_HEADER, USER_AGENT_PLUS_VERSION);
        headers.put(EDMODO_REQUEST_TYPE_HEADER, EDMODO_REQUEST_TYPE);
        headers.put(VERSION_CODE_HEADER, VERSION_CODE);
        headers.put(DEVICE_ID_HEADER, DEVICE_ID);
        return headers;
    }

    private static String getEdmodoRequestType() {
        // Always returns the normal request type.
        return EDMODO_REQUEST_TYPE_NORMAL;
    }

}
