/*
 * Sends an email signup as a JSON POST and, on success, hands the response to AuthenticateParser,
 * which writes it to the database and supplies the user that cacheUser stores in the session. One
 * constructor takes a username and group code, the other a title, subdomain and school code;
 * fields the chosen constructor doesn't set stay null and are left out of the body. getJson adds a
 * signature computed by CryptoUtil over a second rendering of the same fields, built by
 * getBaseParams. The status methods return fixed values: never pending, never failed, no subdomain
 * response.
 */
package com.edmodo.request.post;

import android.content.Context;

import com.edmodo.Session;
import com.edmodo.datastructures.LoginCachedUser;
import com.edmodo.datastructures.SubdomainResponse;
import com.edmodo.datastructures.User;
import com.edmodo.json.parser.AuthenticateParser;
import com.edmodo.request.AuthenticationRequest;
import com.edmodo.request.NetworkRequest;
import com.edmodo.util.lang.StringUtil;
import com.edmodo.util.system.CryptoUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST request for email signup.
 */
public class PostSignupRequest extends PostRequest implements AuthenticationRequest {

    private static final String OBJECT = "signup";
    
    /**
     * Keys shared by the JSON body and the signed parameter string; changing one changes both.
     */
    private static final String APP_KEY_KEY = "app_key";
    private static final String EMAIL_KEY = "email";
    private static final String FIRST_NAME_KEY = "first-name";
    private static final String GROUP_CODE_KEY = "group-code";
    private static final String LAST_NAME_KEY = "last-name";
    private static final String PASSWORD_KEY = "password";
    private static final String SCHOOL_CODE_KEY = "school-code";
    private static final String SIGNATURE_KEY = "signature";
    private static final String SUBDOMAIN_KEY = "subdomain";
    private static final String TITLE_KEY = "title";
    private static final String USERNAME_KEY = "username";
    private static final String USER_TYPE_KEY = "user-type";

    /**
     * Set only by handleResponse, and read by cacheUser.
     */
    private AuthenticateParser mParser;
    private String mEmail;
    private String mFirstname;
    private String mGroupCode;
    private String mUsername;
    private String mSchoolCode;
    private String mSubdomain;
    private String mLastname;
    private String mPassword;
    private String mTitle;
    /**
     * Must be non-null, because getBaseParams calls toString on it.
     */
    private User.Type mUserType;

    /**
     * Create a new PostSignupRequest.
     * 
     * @param username The user's username.
     * @param email The user's email address.
     * @param firstname The user's firstname.
     * @param lastname The user's lastname.
     * @param password The user's password.
     * @param groupCode The group code to join.
     * @param userType The user's type.
     * @param context Application context.
     * @param delegate RequestCallback delegate.
     */
    public PostSignupRequest(String username, String email, String firstname, String lastname,
            String password, String groupCode, User.Type userType, Context context,
            RequestCallback delegate) {
        super(context, delegate);
        
        mUsername = username;
        mEmail = email;
        mFirstname = firstname;
        mLastname = lastname;
        mPassword = password;
        mGroupCode = groupCode;
        mUserType = userType;
    }

    /**
     * Create a new PostSignupRequest.
     * 
     * @param email The user's email address.
     * @param firstname The user's firstname.
     * @param lastname The user's lastname.
     * @param password The user's password.
     * @param userTitle The user's title.
     * @param userType The user's type.
     * @param subdomain The school's subdomain.
     * @param schoolCode The school's signup code.
     * @param context Application context.
     * @param delegate RequestCallback delegate.
     */
    public PostSignupRequest(String email, String firstname, String lastname,
            String password, String userTitle, User.Type userType, String subdomain,
            String schoolCode, Context context, RequestCallback delegate) {
        super(context, delegate);

        mEmail = email;
        mFirstname = firstname;
        mLastname = lastname;
        mPassword = password;
        mUserType = userType;
        mSubdomain = subdomain;
        mSchoolCode = schoolCode;
        // Maps the display title to the form sent in the body; for example, "Mrs." becomes "MRS".
        // Any other value, including null, leaves mTitle null, so no title field is sent.
        if ("None".equals(userTitle)) {
            mTitle = "NONE";
        } else if ("Mr.".equals(userTitle)) {
            mTitle = "MR";
        } else if ("Ms.".equals(userTitle)) {
            mTitle = "MS";
        } else if ("Mrs.".equals(userTitle)) {
            mTitle = "MRS";
        } else if ("Dr.".equals(userTitle)) {
            mTitle = "DR";
        }
    }

    @Override
    public String getObject() {
        return OBJECT;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected String[] getSegments() {
        // Signup supplies no id segments.
        return null;
    }

    /**
     * Builds the string that getJson signs. Entries are added in alphabetical key order, from
     * app_key through username. Empty optional values are skipped with the same checks getJson
     * uses, so the signed fields are exactly the JSON fields except the signature. Reordering
     * entries or changing a check changes the signed string.
     */
    private String getBaseParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(APP_KEY_KEY, "YOUR_APP_KEY"));
        if (!StringUtil.isEmpty(mEmail)) {
            params.add(new BasicNameValuePair(EMAIL_KEY, mEmail));
        }
        params.add(new BasicNameValuePair(FIRST_NAME_KEY, mFirstname));
        if (!StringUtil.isEmpty(mGroupCode)) {
            params.add(new BasicNameValuePair(GROUP_CODE_KEY, mGroupCode));
        }
        params.add(new BasicNameValuePair(LAST_NAME_KEY, mLastname));
        params.add(new BasicNameValuePair(PASSWORD_KEY, mPassword));
        if (!StringUtil.isEmpty(mSchoolCode)) {
            params.add(new BasicNameValuePair(SCHOOL_CODE_KEY, mSchoolCode));
        }
        if (!StringUtil.isEmpty(mSubdomain)) {
            params.add(new BasicNameValuePair(SUBDOMAIN_KEY, mSubdomain));
        }
        if (!StringUtil.isEmpty(mTitle)) {
            params.add(new BasicNameValuePair(TITLE_KEY, mTitle));
        }
        // Unlike getJson, which puts the enum object itself, this adds its toString text.
        params.add(new BasicNameValuePair(USER_TYPE_KEY, mUserType.toString()));
        if (!StringUtil.isEmpty(mUsername)) {
            params.add(new BasicNameValuePair(USERNAME_KEY, mUsername));
        }

        // An empty prefix is passed to setParams; the first character of its result is dropped in
        // getJson before signing.
        return setParams("", params);
    }
    
    @Override
    protected JSONObject getJson() throws JSONException {
        JSONObject object = new JSONObject();
        // The same app key constant is also the first entry in the signed parameters.
        object.put(APP_KEY_KEY, "YOUR_APP_KEY");
        object.put(USER_TYPE_KEY, mUserType);
        object.put(PASSWORD_KEY, mPassword);
        object.put(FIRST_NAME_KEY, mFirstname);
        object.put(LAST_NAME_KEY, mLastname);
        // Username and group code come only from the first constructor; title, subdomain and
        // school code come only from the second.
        if (!StringUtil.isEmpty(mUsername)) {
            object.put(USERNAME_KEY, mUsername);
        }
        if (!StringUtil.isEmpty(mEmail)) {
            object.put(EMAIL_KEY, mEmail);
        }
        if (!StringUtil.isEmpty(mGroupCode)) {
            object.put(GROUP_CODE_KEY, mGroupCode);
        }
        if (!StringUtil.isEmpty(mTitle)) {
            object.put(TITLE_KEY, mTitle);
        }
        if (!StringUtil.isEmpty(mSubdomain)) {
            object.put(SUBDOMAIN_KEY, mSubdomain);
        }
        if (!StringUtil.isEmpty(mSchoolCode)) {
            object.put(SCHOOL_CODE_KEY, mSchoolCode);
        }
        // Runs last, after every field is set, and builds the string it signs from the fields
        // rather than from this JSON object.
        object.put(SIGNATURE_KEY, CryptoUtil.getAuthenticationCryptString(getBaseParams()
                .substring(1)));

        return object;
    }

    @Override
    public HttpUriRequest createRequest() throws Exception {
        mRequest = getRequest(getUrl());

        return mRequest;
    }

    @Override
    protected void handleResponse() throws JSONException {
        // The parser writes the parsed authentication data to the database and is kept for
        // cacheUser.
        mParser = new AuthenticateParser(mContext, new String(mResponseData));
        mParser.parseToDatabase();
    }

    @Override
    public void cacheUser(String username, String subdomain) {
        // Throws NullPointerException if called before handleResponse, since mParser is still
        // null. The id, formal name and avatar URL come from the parsed user; the username and
        // subdomain come from the caller.
        User currentUser = mParser.getUser();
        LoginCachedUser cachedUser = new LoginCachedUser(currentUser.getId(), username,
                currentUser.getFormalName(), subdomain, currentUser.getAvatarImageUrl());
        Session.cacheUser(cachedUser);
    }

    @Override
    public boolean isPending() {
        // Fixed answers: a signup handled here is never reported as pending or failed.
        return false;
    }

    @Override
    public boolean isFailed() {
        return false;
    }

    @Override
    public SubdomainResponse getSubdomainResponse() {
        return null;
    }
}
