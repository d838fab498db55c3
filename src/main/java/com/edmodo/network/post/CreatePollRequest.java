/*
 * Posts a poll message to the messages endpoint and parses the reply as a Message. It builds the
 * same shape of body as a note, with content_type poll, but content carries a poll_answers array
 * instead of attachments. Recipients are encoded by RecipientsParser, and post_at is set only for
 * a scheduled poll.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.recipients.RecipientsParser;
import com.edmodo.androidlibrary.parser.stream.MessageParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.datastructures.newpost.NewPollMessageContent;
import com.edmodo.network.OneAPIRequest;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreatePollRequest extends OneAPIRequest<Message> {
    private static final String API_NAME = "messages";

    public CreatePollRequest(NewPollMessageContent newPollMessageContent,
                             NetworkCallback<Message> callback) {
        super(Method.POST,
              API_NAME,
              constructBodyParams(newPollMessageContent),
              new MessageParser(),
              callback);
    }

    private static Map<String, Object> constructBodyParams(NewPollMessageContent newPollMessageContent) {
        Map<String, Object> bodyParams = new HashMap();
        bodyParams.put("content_type", "poll");
        try {
            JSONObject contentObject = new JSONObject();

            contentObject.put("text", newPollMessageContent.getContent());

            // Each answer string becomes its own object, in list order. Answers "Yes" and "No"
            // give [{"answer":"Yes"},{"answer":"No"}]; an empty list gives an empty array.
            JSONArray pollAnswersArray = new JSONArray();
            for (String answerText : newPollMessageContent.getAnswers()) {
                JSONObject answerObj = new JSONObject();
                answerObj.put("answer", answerText);
                pollAnswersArray.put(answerObj);
            }
            contentObject.put("poll_answers", pollAnswersArray);
            bodyParams.put("content", contentObject);

            bodyParams.put("recipients",
                           RecipientsParser.encode(newPollMessageContent.getRecipients()));

            Date scheduledDate = newPollMessageContent.getDateToPost();
            // Without a date, the key is omitted rather than sent as null.
            if (scheduledDate != null) {
                bodyParams.put("post_at",
                               DateUtil.getUTCFormattedStringWithZone(scheduledDate));
            }
        }
        catch (JSONException exception) {
            exception.printStackTrace();
        }
        return bodyParams;
    }
}
