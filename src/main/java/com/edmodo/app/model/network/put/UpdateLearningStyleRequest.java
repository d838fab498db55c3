/*
 * Sends a PUT to users, with the user id as a segment, whose body holds only the chosen learning
 * style id, and returns the updated User to a header-aware callback.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateLearningStyleRequest extends OneAPIRequest<User> {
    private static final String API_NAME = "users";
    private static final String LEARNING_STYLE_ID = "learning_style_id";

    public UpdateLearningStyleRequest(long userId,
                                      long selectedLearningStyleId,
                                      NetworkCallbackWithHeaders<User> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(selectedLearningStyleId), callback);

        addSegment(userId);
    }

    private static Map<String, Object> constructBodyParams(long selectedLearningStyleId) {
        Map<String, Object> bodyRequestParams = new HashMap<>();
        // The id is boxed to a Long with no range check, so zero or negative ids are sent as
        // given.
        bodyRequestParams.put(LEARNING_STYLE_ID, selectedLearningStyleId);
        return bodyRequestParams;
    }
}
