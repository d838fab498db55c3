/*
 * Sends a poll to a list of recipients through a POST to the "messages" endpoint with an extra
 * "copy_on_groups" segment, expecting a list of Messages back. The builder puts "content_type"
 * "poll", a JSONObject holding the poll text and its answers, and then the encoded recipients; no
 * creator id is sent.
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
public class CreatePollIndividualRequest extends OneAPIRequest<List<Message>> {

    private static final String API_NAME = "messages";

    public CreatePollIndividualRequest(Poll poll,
                                       List<BaseRecipient> recipients,
                                       NetworkCallback<List<Message>> callback) {
        super(Method.POST, API_NAME, constructBodyParams(poll, recipients), callback);
        addSegment("copy_on_groups");
    }

    private static Map<String, Object> constructBodyParams(Poll poll,
                                                           List<BaseRecipient> recipients) {
        Map<String, Object> params = new HashMap<>();

        params.put("content_type", "poll");
        // A JSONException is only printed, leaving the body without content or recipients when the
        // failure comes before they are put.
        try {
            JSONObject content = new JSONObject();
            content.put("text", poll.getContentText());

            JSONArray pollAnswerArray = new JSONArray();
            // Answers pass through Check.orEmpty and keep their order, each becoming an object
            // with just its text. So answers "Yes" and "No" give
            // [{"answer":"Yes"},{"answer":"No"}].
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
