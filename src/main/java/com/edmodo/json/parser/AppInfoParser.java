/*
 * Parses the app-info JSON response. It reads applications.application.current_app_version into
 * mVersion, then reads applications.push_channels and stores it into Session during construction.
 * A missing key or malformed JSON throws JSONException out of the constructor. Because the version
 * is read first, the session push channel is only updated when both keys parse.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoParser extends JsonParser {

    private static final String APPLICATIONS  = "applications";
    private static final String APPLICATION   = "application";
    private static final String CURRENT_VERSION = "current_app_version";
    private static final String PUSH_CHANNELS = "push_channels";

    private int     mVersion;

    public AppInfoParser(String data, Context context) throws JSONException {
        super(context);

        JSONObject response = new JSONObject(data);

        mVersion = response.getJSONObject(APPLICATIONS).getJSONObject(
                APPLICATION).getInt(CURRENT_VERSION);
      
        String pushChannel = response.getJSONObject(APPLICATIONS).getString(
                PUSH_CHANNELS);    
        
        // Writing to Session is a side effect of constructing the parser, not of a separate call.
        Session.setPushChannel(pushChannel);
    }

    public int getVersion() {
        return mVersion;
    }
}
