/*
 * Reads poll_answers.poll_answer into PollAnswer objects in array order, using one nested parser
 * for the id, text and vote count of each answer. Both wrapper keys are required: a missing one
 * throws JSONException instead of yielding an empty list.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.postsstream.PollAnswer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollAnswersParser extends JSONObjectParser<List<PollAnswer>> {
    private static final String POLL_ANSWERS = "poll_answers";
    private static final String POLL_ANSWER = "poll_answer";

    @Override
    public List<PollAnswer> parse(JSONObject jsonObject) throws JSONException {
        List<PollAnswer> answers = new ArrayList<PollAnswer>();

        JSONArray answersJsonArray = jsonObject.getJSONObject(POLL_ANSWERS)
                .getJSONArray(POLL_ANSWER);

        PollAnswerParser pollAnswerParser = new PollAnswerParser();
        final int pollAnswersArrayLength = answersJsonArray.length();
        for (int i = 0; i < pollAnswersArrayLength; i += 1) {
            answers.add(pollAnswerParser.parse(answersJsonArray
                    .getJSONObject(i)));
        }

        return answers;
    }

    /**
     * Each field is required; one answer missing id, text or count fails the whole list.
     */
    private static class PollAnswerParser {
        private static final String ID = "id";
        private static final String TEXT = "text";
        private static final String COUNT = "count";

        public PollAnswer parse(JSONObject pollAnswerJSONObject)
                throws JSONException {
            int id = pollAnswerJSONObject.getInt(ID);
            String text = pollAnswerJSONObject.getString(TEXT);
            int voteCount = pollAnswerJSONObject.getInt(COUNT);
            // The constructor takes the vote count before the text, unlike the order in which they
            // are read.
            return new PollAnswer(id, voteCount, text);
        }
    }
}
