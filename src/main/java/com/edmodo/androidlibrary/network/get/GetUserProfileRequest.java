/*
 * Fetches a user profile by adding the id as a path segment under "profiles". If the returned user
 * is the session's current user and saving is enabled, it stores that user in Session before
 * passing the result on. The default constructor enables saving. The extended-sections constructor
 * also asks for extra sections and, for a parent session, adds user_type.
 */
package com.edmodo.androidlibrary.network.get;

import android.text.TextUtils;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.EdmodoRequestResult;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GetUserProfileRequest extends OneAPIRequest<User> {

    public static final String API_NAME = "profiles";
    /**
     * Even when this is true, only a profile whose id matches the current session user is saved.
     */
    private final boolean saveToSession;

    public GetUserProfileRequest(long userId, NetworkCallback<User> callback) {
        this(userId, true, callback);
    }

    public GetUserProfileRequest(long userId, boolean saveToSession, NetworkCallback<User> callback) {
        super(Method.GET, API_NAME, callback);
        this.saveToSession = saveToSession;

        addSegment(userId);
    }

    /**
     * Chains through the two-argument constructor, so saving stays enabled. Sections are joined
     * with commas, so {"a","b"} becomes "a,b".
     */
    public GetUserProfileRequest(long userId, String[] extendedSections, NetworkCallback<User> callback) {
        this(userId, callback);
        addUrlParam("extended_sections", TextUtils.join(",", extendedSections));

        // Special handling for parent get profile requests
        if (Session.getCurrentUserType() == User.TYPE_PARENT) {
            addUrlParam("user_type", "parent");
        }
    }

    /**
     * Saves only when the user is non-null, matches the current session id, and saveToSession is
     * set. tell is invoked afterwards in every case, so the session already holds the new profile
     * when the caller sees it.
     */
    @Override
    protected void emit(Function1<? super EdmodoRequestResult<User>, Unit> tell) throws Exception {
        EdmodoRequestResult<User> result = request();
        User user = result.getResult();
        if (user != null && user.getId() == Session.getCurrentUserId() && saveToSession) {
            Session.saveCurrentUserProfile(user);
        }
        tell.invoke(result);
    }
}
