/*
 * Reports whether the required space-separated "scope" string contains the full Drive scope,
 * returning true at the first entry ending in "/auth/drive". Narrower scopes such as
 * ".../auth/drive.readonly" or ".../auth/drive.file" do not end that way, so on their own they
 * give false.
 */
package com.edmodo.androidlibrary.parser.library;

import com.edmodo.androidlibrary.parser.Parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for Google Drive Scopes
 */
public class GoogleDriveScopesParser implements Parser<Boolean> {
    @Override
    public Boolean parse(String json) throws JSONException {

        final JSONObject jObj = new JSONObject(json);
        final String mScopes = jObj.getString("scope");

        final String[] arrayScopes = mScopes.split(" ");

        boolean mHasDriveReadWriteScope = false;
        String scope;
        for (int i = 0; i < arrayScopes.length; i++) {
            scope = arrayScopes[i];
            if (scope.endsWith("/auth/drive")) {
                mHasDriveReadWriteScope = true;
                break;
            }
        }

        return mHasDriveReadWriteScope;
    }

}
