package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.stream.Reaction;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Request for creating reaction
 */
public class CreateReactionRequest extends OneAPIRequest<Reaction>
{
    private static final String API_NAME = "reactions";

    /**
     * These values select whether the id is sent as "message_id" or "reply_id".
     */
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_REPLY = 1;

    // Reactions are always sent as "like it"
    private static final String REACTION_LIKE_IT = "like_it";

    /**
     * Construct the like announcement request.
     *
     * @param type Type of the like: like announcement or reply
     * @param id Id of the announcement or the reply. This is based on the type.
     * @param callback Network callback
     */
    public CreateReactionRequest(int type, long id, NetworkCallback<Reaction> callback)
    {
        super(Method.POST, API_NAME, constructBodyParams(type, id), callback);
    }

    private static Map<String, Object> constructBodyParams(int type, long id)
    {
        Map<String, Object> bodyParams = new HashMap<>();
        // Every reaction is sent as "like it"; no other reaction kind can be built here.
        bodyParams.put("reaction", REACTION_LIKE_IT);

        // A type other than TYPE_MESSAGE or TYPE_REPLY adds no id, so the body carries only the
        // reaction.
        switch (type)
        {
            case TYPE_MESSAGE:
                bodyParams.put("message_id", id);
                break;
            case TYPE_REPLY:
                bodyParams.put("reply_id", id);
                break;
        }

        return bodyParams;
    }
}
