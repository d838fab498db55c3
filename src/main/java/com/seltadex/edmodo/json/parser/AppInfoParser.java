/*
 * Reads one integer from the path applications.application.current_app_version in a JSON string
 * and exposes it through getVersion.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoParser extends JsonParser {

    private static final String APPLICATIONS = "applications";
    private static final String APPLICATION = "application";

    private static final String CURRENT_VERSION = "current_app_version";

    private int mVersion;

    /**
     * If any object or key on the path is missing, or the version is not numeric, the constructor
     * throws JSONException, so no instance exists without a version.
     */
    public AppInfoParser(String jsonData, Context context) throws JSONException {
        super(context);

        JSONObject json = new JSONObject(jsonData);
        JSONObject applications = json.getJSONObject(APPLICATIONS);

        JSONObject application = applications.getJSONObject(APPLICATION);

        mVersion = application.getInt(CURRENT_VERSION);
    }

    public int getVersion() {
        return mVersion;
    }

}
