/*
 * Parses a report's answers array into QuestionAnswer objects, one per element. Each holds the
 * correct and given choice ids, the question id, the question and stimulus text, and its choices.
 * Two private nested parsers split the work: QuestionAnswerParser handles one answer object, and
 * ChoicesParser turns its choices array into Choice objects by reusing ChoiceParser. Null results
 * from the nested parsers are left out of the lists.
 */
package com.edmodo.network.parsers.snapshot.reports;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.androidlibrary.datastructure.snapshot.Choice;
import com.edmodo.datastructures.snapshot.reports.QuestionAnswer;
import com.edmodo.network.parsers.JSONArrayParser;
import com.edmodo.network.parsers.JSONObjectParser;
import com.edmodo.network.parsers.snapshot.ChoiceParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnapshotReportsAnswersParser extends JSONObjectParser<List<QuestionAnswer>> {

    @Override
    public List<QuestionAnswer> parse(JSONObject json) throws JSONException {
        List<QuestionAnswer> questionAnswers = null;

        // getJSONArray throws JSONException when answers is missing or not an array, so such a
        // response fails instead of giving an empty list.
        JSONArray jsonArray = json.getJSONArray("answers");

        if (jsonArray != null) {

            int length = jsonArray.length();
            questionAnswers = new ArrayList<QuestionAnswer>(length);

            // Created once outside the loop; it keeps no state between answers.
            QuestionAnswerParser questionAnswerParser = new QuestionAnswerParser();

            for (int i = 0; i < length; i++) {

                JSONObject questionAnswerObject = jsonArray.getJSONObject(i);
                QuestionAnswer questionAnswer = questionAnswerParser.parse(questionAnswerObject);

                // Null answers are skipped, so the returned list can be shorter than the JSON
                // array.
                if (questionAnswer != null) {
                    questionAnswers.add(questionAnswer);
                }
            }
        }

        return questionAnswers;
    }

    /**
     * Turns one answer object into a QuestionAnswer and returns null when handed null.
     */
    private static final class QuestionAnswerParser extends JSONObjectParser<QuestionAnswer> {

        @Override
        public QuestionAnswer parse(JSONObject json) throws JSONException {
            QuestionAnswer questionAnswer = null;

            if (json != null) {

                // optInt makes correct and given 0 when they are missing, null or non-numeric, so
                // a 0 id can mean no value was sent.
                int correctChoiceId = json.optInt("correct");
                int givenChoiceId = json.optInt("given");
                String questionId = JsonUtil.getString(json, "question_id");
                String question = JsonUtil.getString(json, "question");
                String stimulus = JsonUtil.getString(json, "stimulus");
                // optJSONArray gives null when choices is absent or not an array; ChoicesParser
                // turns that into a null list rather than an empty one.
                JSONArray choicesJSONArray = json.optJSONArray("choices");

                // A new ChoicesParser is built for each answer; it keeps no state, so results do
                // not depend on earlier answers.
                List<Choice> choices = new ChoicesParser().parse(choicesJSONArray);

                questionAnswer = new QuestionAnswer(correctChoiceId, givenChoiceId, questionId,
                        question, stimulus, choices);
            }

            return questionAnswer;
        }

    }

    /**
     * Accepts a null array and returns null, so an answer without choices keeps a null choice
     * list.
     */
    private static final class ChoicesParser extends JSONArrayParser<List<Choice>> {

        @Override
        public List<Choice> parse(JSONArray jsonArray) throws JSONException {
            List<Choice> choices = null;
            if (jsonArray != null) {
                int length = jsonArray.length();
                choices = new ArrayList<Choice>(length);

                // One ChoiceParser serves every element of this array.
                ChoiceParser choiceParser = new ChoiceParser();

                for (int i = 0; i < length; i++) {

                    JSONObject choiceObject = jsonArray.getJSONObject(i);
                    Choice choice = choiceParser.parse(choiceObject);

                    // As in the outer loop, null entries are left out rather than added.
                    if (choice != null) {
                        choices.add(choice);
                    }
                }
            }

            return choices;
        }
    }
}
