/*
 * Sends a PUT to the users endpoint that sets one user's learning style id. The user id is added
 * as a path segment after the body is built, and the reply is parsed into a User by UserParser.
 */
package com.edmodo.network.put;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.parser.profile.UserParser;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateLearningStyleRequest extends OneAPIRequest<User>
{
    private static final String API_NAME = "users";

    private static final String LEARNING_STYLE_ID = "learning_style_id";


    public UpdateLearningStyleRequest(long userId, int learningStyleId, BaseNetworkCallback<User> callback)
    {
        super(Method.PUT, API_NAME, constructBodyParams(learningStyleId),
                new UserParser(), callback);

        addSegment(userId);
    }


    private static Map<String, Object> constructBodyParams(int learningStyleId)
    {
        Map<String, Object> bodyParams = new HashMap<String, Object>();

        // The id is boxed to an Integer, and no range check is done here.
        bodyParams.put(LEARNING_STYLE_ID, learningStyleId);

        return bodyParams;
    }

}
