/*
 * Builds a PollDB from a poll JSON object, turning each element of the required poll_answers array
 * into a PollAnswerDB in array order.
 */
package com.edmodo.androidlibrary.parser.realm.stream;

import com.edmodo.androidlibrary.datastructure.realm.stream.PollAnswerDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.PollDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import io.realm.RealmList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollContentDBParser implements Parser<PollDB> {

    @Override
    public PollDB parse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);

        long id = jsonObject.getLong("id");
        String question = JsonUtil.getString(jsonObject, "text");
        // optLong falls back to -1 when user_poll_answer_id is missing or not numeric, so an
        // absent value reaches PollDB as -1 rather than 0.
        long userPollAnswerId = jsonObject.optLong("user_poll_answer_id", -1);

        JSONArray pollAnswersJSONArray = jsonObject.getJSONArray("poll_answers");
        JSONObject pollAnswerJSONObject;
        RealmList<PollAnswerDB> pollAnswers = new RealmList<>();

        // Each answer needs id and num_votes, or the whole parse throws. The answer text is read
        // through JsonUtil.getString. An empty array yields a poll with no answers.
        for (int i = 0; i < pollAnswersJSONArray.length(); i++) {
            pollAnswerJSONObject = pollAnswersJSONArray.getJSONObject(i);

            long pollAnswerId = pollAnswerJSONObject.getLong("id");
            String answer = JsonUtil.getString(pollAnswerJSONObject, "answer");
            int numVotes = pollAnswerJSONObject.getInt("num_votes");

            PollAnswerDB pollAnswer = new PollAnswerDB(pollAnswerId, answer, numVotes);
            pollAnswers.add(pollAnswer);
        }

        return new PollDB(id, question, pollAnswers, userPollAnswerId);
    }
}
