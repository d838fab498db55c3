/*
 * Maps a reply-post response to a Status: PENDING_MODERATION when NetworkErrorUtil reports error
 * code 7000, and SUCCESS otherwise. Any other error code, therefore, also yields SUCCESS.
 */
package com.edmodo.network.parsers;

import com.edmodo.util.net.NetworkErrorUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PostReplyParser extends JSONObjectParser<PostReplyParser.Status> {
    public enum Status {
        SUCCESS, PENDING_MODERATION,
    }

    @Override
    public Status parse(JSONObject responseJSON) throws JSONException {
        return isReplyAwaitingModeration(responseJSON) ?
            Status.PENDING_MODERATION : Status.SUCCESS;
    }

    private static boolean isReplyAwaitingModeration(JSONObject responseJSON) {
        // error code 7000 marks a reply held for moderation
        return NetworkErrorUtil.getErrorCode(responseJSON) ==
            7000;
    }
}
