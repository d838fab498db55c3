/*
 * Adds a like_it reaction to an announcement message or reply with a POST to
 * announcement_reactions. The public type constant picks which id key carries entityId.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.stream.Reaction;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class CreateAnnouncementReactionRequest extends OneAPIRequest<Reaction> {
    // Fields
    private static final String API_NAME = "announcement_reactions";

    // Types
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_REPLY = 1;

    // Values
    private static final String REACTION_LIKE_IT = "like_it";

    public CreateAnnouncementReactionRequest(int type, long entityId,
                                             NetworkCallback<Reaction> callback) {
        super(Method.POST, API_NAME, constructBodyParams(type, entityId), callback);
    }

    private static Map<String, Object> constructBodyParams(int type, long entityId) {
        Map<String, Object> body = new HashMap<>();
        // Every reaction sent here is like_it; no other value is offered.
        body.put("reaction", REACTION_LIKE_IT);

        // TYPE_MESSAGE sends message_id and TYPE_REPLY sends reply_id. Any other type matches no
        // case, and the body then holds only the reaction.
        switch (type) {
            case TYPE_MESSAGE:
                body.put("message_id", entityId);
                break;
            case TYPE_REPLY:
                body.put("reply_id", entityId);
                break;
        }

        return body;
    }
}
