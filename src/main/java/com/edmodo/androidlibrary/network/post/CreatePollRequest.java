/*
 * Builds the POST body for a poll at the messages endpoint, the same endpoint notes use, with
 * content_type set to poll. The content object holds the question text and an array of answers,
 * and the recipients are encoded alongside it.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.app.model.datastructure.stream.Poll;
import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreatePollRequest extends OneAPIRequest<Message> {

    private static final String API_NAME = "messages";

    public CreatePollRequest(Poll poll, List<BaseRecipient> recipients,
                             NetworkCallback<Message> callback) {
        super(Method.POST, API_NAME, constructBodyParams(poll, recipients), callback);
    }

    private static Map<String, Object> constructBodyParams(
            Poll poll, List<BaseRecipient> recipients) {
        Map<String, Object> putParams = new HashMap<>();

        putParams.put("content_type", "poll");

        try {
            JSONObject contentObj = new JSONObject();
            contentObj.put("text", poll.getContentText());
            JSONArray answersObj = new JSONArray();
            // Each answer contributes only its text, in the list's order. For example, answers
            // "Yes" and "No" give [{"answer":"Yes"},{"answer":"No"}].
            Iterator<PollAnswer> answers = poll.getPollAnswers().iterator();
            while (answers.hasNext()) {
                PollAnswer answer = answers.next();
                JSONObject answerObj = new JSONObject();
                answerObj.put("answer", answer.getText());
                answersObj.put(answerObj);
            }
            contentObj.put("poll_answers", answersObj);
            putParams.put("content", contentObj);
            putParams.put("recipients", BaseRecipient.Companion.encode(recipients));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return putParams;
    }
}
