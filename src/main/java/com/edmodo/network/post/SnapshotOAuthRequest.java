/*
 * Requests tokens from the oauth/token endpoint in one of two ways. The constructor is private, so
 * requests come only from createRequestWithLaunchKey or createRequestWithRefreshToken, and each
 * passes null for the other key. constructBodyParams then picks the launch-key form whenever a
 * launch key is present, and the refresh-token form otherwise. The caller's callback gets the
 * parsed OAuthToken directly, and nothing here writes the tokens to Session.
 */
package com.edmodo.network.post;

import android.text.TextUtils;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.snapshot.OAuthToken;
import com.edmodo.network.SnapshotNetworkRequest;
import com.edmodo.network.parsers.snapshot.OAuthParser;
import com.edmodo.androidlibrary.settings.SnapshotConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SnapshotOAuthRequest extends SnapshotNetworkRequest<OAuthToken> {

    private JSONObject mJson;

    private static final String API_NAME = "oauth/token";

    private static final String LAUNCH_KEY = "launch_key";
    private static final String LN = "ln";
    private static final String EN = "en";
    private static final String GRANT_TYPE = "grant_type";
    private static final String CLIENT_ID = "client_id";
    private static final String CLIENT_SECRET = "client_secret";
    private static final String REFRESH_TOKEN = "refresh_token";

    private SnapshotOAuthRequest(String launchKey, String refreshKey,
                                 NetworkCallback<OAuthToken> callback) {

        super(
                1,
                API_NAME,
                constructBodyParams(launchKey, refreshKey),
                new OAuthParser(),
                callback);
    }

    public static SnapshotOAuthRequest createRequestWithLaunchKey(String launchKey,
                                                                  NetworkCallback<OAuthToken> callback) {
        // Passing an empty launchKey does not fail: constructBodyParams sees it as empty and
        // builds the refresh form with a null refresh token.
        return new SnapshotOAuthRequest(launchKey, null, callback);
    }

    public static SnapshotOAuthRequest createRequestWithRefreshToken(String refreshKey,
                                                                     NetworkCallback<OAuthToken> callback) {
        return new SnapshotOAuthRequest(null, refreshKey, callback);
    }

    /**
     * Returns false because each body form carries its own credentials: the client id with a
     * launch key, or the client id, secret and refresh token.
     */
    @Override
    protected boolean isAccessTokenRequired() {
        return false;
    }

    private static Map<String, Object> constructBodyParams(String launchKey,
                                                           String refreshKey) {
        // The launch key takes priority. Example: ("abc", null) gives the launch-key body; (null,
        // "r1") and ("", "r1") both give the refresh body with refresh_token "r1".
        if (!TextUtils.isEmpty(launchKey)) {
            return createParamsForLaunchKey(launchKey);
        }

        return createParamsForRefreshKey(refreshKey);
    }

    private static Map<String, Object> createParamsForLaunchKey(String launchKey) {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put(CLIENT_ID, SnapshotConfig.getClientId());
        // LAUNCH_KEY is both the name of the key field and the grant_type value, so renaming the
        // constant changes both; the launch form sends no client secret, and ln is fixed to en.
        bodyParams.put(LAUNCH_KEY, launchKey);
        bodyParams.put(LN, EN);
        bodyParams.put(GRANT_TYPE, LAUNCH_KEY);

        return bodyParams;
    }

    private static Map<String, Object> createParamsForRefreshKey(String refreshKey) {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put(CLIENT_ID, SnapshotConfig.getClientId());
        bodyParams.put(CLIENT_SECRET, SnapshotConfig.getClientSecret());
        bodyParams.put(REFRESH_TOKEN, refreshKey);
        // REFRESH_TOKEN likewise serves as both the field name and the grant_type value.
        bodyParams.put(GRANT_TYPE, REFRESH_TOKEN);

        return bodyParams;
    }
}
