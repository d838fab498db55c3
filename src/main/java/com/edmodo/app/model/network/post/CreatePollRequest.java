/*
 * Posts a poll from a given creator to the "messages" endpoint and expects a single Message back.
 * The body carries "content_type" "poll", a creator id when positive, a JSONObject of the poll
 * text and answer objects, and the encoded recipients.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.Poll;
import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a poll to defined recipients using messages endpoint
 */
public class CreatePollRequest extends OneAPIRequest<Message> {

    private static final String API_NAME = "messages";

    public CreatePollRequest(long creatorId,
                             Poll poll,
                             List<BaseRecipient> recipients,
                             NetworkCallback<Message> callback) {
        super(Method.POST, API_NAME,
                constructBodyParams(creatorId, poll, recipients), callback);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> constructBodyParams(long creatorId,
                                                           Poll poll,
                                                           List<BaseRecipient> recipients) {
        Map<String, Object> params = new HashMap<>();

        params.put("content_type", "poll");
        // Only a positive creator id is sent; 0 leaves the key out.
        if (creatorId > 0) {
            params.put("creator_id", creatorId);
        }
        // poll must be non-null, since getContentText() is called on it directly. JSON errors
        // inside this block are printed, and the partial map is returned.
        try {
            JSONObject content = new JSONObject();
            content.put("text", poll.getContentText());

            JSONArray pollAnswerArray = new JSONArray();
            // Each answer contributes only its text, in list order. The list goes through
            // Check.orEmpty first, and "poll_answers" is put even when no answers were looped
            // over, as an empty array.
            for (PollAnswer pollAnswer : Check.orEmpty(poll.getPollAnswers())) {
                JSONObject obj = new JSONObject();
                obj.put("answer", pollAnswer.getText());
                pollAnswerArray.put(obj);
            }
            content.put("poll_answers", pollAnswerArray);
            params.put("content", content);

            params.put("recipients", BaseRecipient.Companion.encode(recipients));

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return params;
    }
}
