package com.edmodo.network;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.RetryPolicy;
import com.edmodo.datastructures.auth.OneDriveAuthResponse;
import com.edmodo.network.parsers.OneDriveAuthParser;

/**
 * Exchanges an authorization code or a refresh token for a OneDrive OAuth access token at the Live
 * login endpoint.
 */
public class OneDriveAuthRequest extends BaseClassroomRequest<OneDriveAuthResponse> {

    public static final String CODE_TYPE_AUTH = "authorization_code";
    public static final String CODE_TYPE_REFRESH_TOKEN = "refresh_token";

    private static final String CLIENT_ID = "YOUR_ONEDRIVE_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_ONEDRIVE_CLIENT_SECRET";
    private static final String REDIRECT_URL = "https://login.live.com/oauth20_desktop.srf";

    /**
     * Construct a new request to obtain an OAuth2.0 access token for OneDrive.
     *
     * @param codeType     Can be either OneDriveAuthRequest.CODE_TYPE_AUTH or OneDriveAuthRequest.CODE_TYPE_REFRESH_TOKEN
     * @param codeString   For OneDriveAuthRequest.CODE_TYPE_AUTH, use the "code" value returned by onedrive. For
     *                     OneDriveAuthRequest.CODE_TYPE_REFRESH_TOKEN, use the "refresh_token" value obtained
     *                     together with a previous access token.
     * @param callback     NetworkCallback to handle the server's response.
     */
    public OneDriveAuthRequest(String codeType, String codeString, NetworkCallback<OneDriveAuthResponse> callback) {
        // 1 = POST
        super(Method.POST, null, new OneDriveAuthParser(), callback);
        // Throws IllegalArgumentException for any codeType other than the two constants, and a
        // null codeType throws NullPointerException.
        init(codeType, codeString);
    }

    @Override
    protected RetryPolicy getRetryPolicy() {
        return new RetryPolicy(1);
    }

    @Override
    protected String constructBaseUrl() {
        return "https://login.live.com/oauth20_token.srf";
    }

    @Override
    protected int getBodyEntityType() {
        // Body entity type 2 goes with the string body set in init rather than bodyParams, which
        // is passed as null.
        return 2;
    }

    private void init(String codeType, String codeString) {
        addHeader("Content-Type", "application/x-www-form-urlencoded");

        // Values are concatenated without URL-encoding, so codeString must already be form-safe;
        // grant_type is the codeType itself, so the two constants double as the OAuth grant names.
        String baseBody = "client_id=" + CLIENT_ID +
                          "&client_secret=" + CLIENT_SECRET +
                          "&redirect_uri=" + REDIRECT_URL +
                          "&grant_type=" + codeType;

        if (codeType.equals(CODE_TYPE_AUTH)) {
            setStringBody(baseBody + "&code=" + codeString);
        } else if (codeType.equals(CODE_TYPE_REFRESH_TOKEN)) {
            setStringBody(baseBody + "&refresh_token=" + codeString);
        } else {
            throw new IllegalArgumentException("Invalid code type.");
        }
    }
}
