/*
 * Fetches a user profile from profiles/{userId}. When the returned profile belongs to the
 * signed-in user and saving is enabled, it is stored in Session before the result is passed on.
 * Saving defaults to true in every constructor except the one that takes the flag. The extended
 * form also requests extra sections and tags parent users.
 */
package com.edmodo.app.model.network.get;

import android.text.TextUtils;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.network.EdmodoRequestResult;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Request to obtain a user's profile.
 */
public class GetUserProfileRequest extends OneAPIRequest<User> {

    public static final String API_NAME = "profiles";
    /**
     * Read in emit once the response arrives; false lets a caller fetch the current user's profile
     * without overwriting the stored one.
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
     * Sections are comma-joined into extended_sections. user_type is added only when the signed-in
     * user is a parent, not the user being requested.
     */
    public GetUserProfileRequest(long userId, String[] extendedSections, NetworkCallback<User> callback) {
        this(userId, true, callback);
        addUrlParam("extended_sections", TextUtils.join(",", extendedSections));
        // user type 3 is a parent
        if (Session.getCurrentUserType() == User.TYPE_PARENT) {
            addUrlParam("user_type", "parent");
        }
    }

    @Override
    protected void emit(Function1<? super EdmodoRequestResult<User>, Unit> resultContinuation) throws Exception {
        EdmodoRequestResult<User> requestResult = request();
        User user = requestResult.getResult();
        // The null check covers a missing result, and the id match keeps other users' profiles out
        // of the session.
        if (user != null && user.getId() == Session.getCurrentUserId() && saveToSession) {
            Session.saveCurrentUserProfile(user);
        }
        // The continuation runs after the save, so anything it triggers sees the session already
        // updated.
        resultContinuation.invoke(requestResult);
    }
}
