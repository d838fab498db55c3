/*
 * Builds a Poll from a JSON object. "id" and the "poll_answers" array are required, the question
 * text is read through JsonUtil, and each answer object becomes a PollAnswer in array order.
 */
package com.edmodo.androidlibrary.parser.stream;

import com.edmodo.app.model.datastructure.stream.Poll;
import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollContentParser implements Parser<Poll> {

    @Override
    public Poll parse(String toBeParsed) throws JSONException {
        JSONObject jsonObject = new JSONObject(toBeParsed);

        long id = jsonObject.getLong("id");
        String content = JsonUtil.getString(jsonObject, "text");
        // -1 is stored when user_poll_answer_id is absent, so a Poll always gets a value for this
        // field.
        long userPollAnswerId =
                jsonObject.optLong("user_poll_answer_id", -1);

        JSONArray pollAnswersArray = jsonObject.getJSONArray("poll_answers");
        List<PollAnswer> answers = new ArrayList<>();
        long answerId;
        String answerContent;
        int numberOfVotes;
        JSONObject answerJson;

        // Each answer needs "id" and "num_votes", because getLong and getInt throw otherwise,
        // while the "answer" text goes through JsonUtil. One bad answer aborts the whole poll, and
        // an empty array gives a Poll with no answers.
        for (int i = 0; i < pollAnswersArray.length(); i++) {
            answerJson = pollAnswersArray.getJSONObject(i);
            answerId = answerJson.getLong("id");
            answerContent = JsonUtil.getString(answerJson, "answer");
            numberOfVotes = answerJson.getInt("num_votes");

            answers.add(new PollAnswer(answerId, answerContent, numberOfVotes));
        }

        return new Poll(id, content, answers, userPollAnswerId);
    }
}
