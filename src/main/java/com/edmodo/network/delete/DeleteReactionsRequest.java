/*
 * Deletes one reaction. Instead of adding a path segment, it overrides the base URL, joining the
 * server path, reactions and the stored reaction id.
 */
package com.edmodo.network.delete;

import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneAPIRequest;

public class DeleteReactionsRequest extends OneAPIRequest {

    private static final String API_NAME = "reactions";
    /**
     * Read by constructBaseUrl, but assigned only after super(...) returns, so a call made during
     * the super constructor would see null.
     */
    private String mReactionId;

    public DeleteReactionsRequest(NetworkCallback callback, String reactionId) {
        super(Method.DELETE, API_NAME, callback);
        mReactionId = reactionId;
    }

    @Override
    protected String constructBaseUrl() {
        return AppSettings.getServerPath() + "/" + API_NAME + "/" + mReactionId;
    }
}
