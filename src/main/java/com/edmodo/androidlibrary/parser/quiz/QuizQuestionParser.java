/*
 * Parses one question JSON object into a QuizQuestion. It maps the question_type string to an int
 * code and hands the nested answers array to QuizAnswersParser. An unrecognised type throws
 * IllegalArgumentException rather than JSONException, so callers that catch only JSONException
 * will see it propagate. choices and answers stay null when their arrays are absent.
 */
package com.edmodo.androidlibrary.parser.quiz;

import com.edmodo.app.model.datastructure.quizzes.QuizAnswer;
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizQuestionParser implements Parser<QuizQuestion> {
    private final static String TYPE_MULTI_CHOICE = "multi_choice";
    private final static String TYPE_SHORT_ANSWER = "short_answer";
    private final static String TYPE_FILL_IN_BLANK = "fill_in_blank";
    private final static String TYPE_TRUE_FALSE = "true_false";
    private final static String TYPE_MATCHING = "matching";

    @Override
    public QuizQuestion parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        long id = jsonObject.getLong("id");
        String type = jsonObject.getString("question_type");
        int questionType;
        // The codes follow the order of the constants: multi_choice 0, short_answer 1,
        // fill_in_blank 2, true_false 3, matching 4. For example, "true_false" yields 3. The match
        // is case-sensitive, so "True_False" falls through to the exception.
        if (type.equals(TYPE_MULTI_CHOICE)) {
            questionType = 0;
        } else if (type.equals(TYPE_SHORT_ANSWER)) {
            questionType = 1;
        } else if (type.equals(TYPE_FILL_IN_BLANK)) {
            questionType = 2;
        } else if (type.equals(TYPE_TRUE_FALSE)) {
            questionType = 3;
        } else if (type.equals(TYPE_MATCHING)) {
            questionType = 4;
        } else {
            throw new IllegalArgumentException("Invalid question type.");
        }
        String text = JsonUtil.getString(jsonObject, "text");
        String instructions = JsonUtil.getString(jsonObject, "instructions");

        // This list is null, not empty, when choices is missing, which differs from
        // QuizAnswerParser.
        List<String> choices = null;
        JSONArray choiceArray = jsonObject.optJSONArray("choices");
        if (choiceArray != null) {
            choices = new ArrayList<>();
            for (int i = 0; i < choiceArray.length(); i ++) {
                choices.add(choiceArray.getString(i));
            }
        }

        List<QuizAnswer> choiceAnswerList = null;
        JSONArray answerArray = jsonObject.optJSONArray("answers");
        if (answerArray != null) {
            // The array is turned back into text because QuizAnswersParser takes a String. One
            // malformed answer fails the whole question.
            choiceAnswerList = new QuizAnswersParser().parse(answerArray.toString());
        }

        long libraryId = jsonObject.optLong("library_item_id");

        return new QuizQuestion(id, questionType, text, instructions, choices, choiceAnswerList,
                libraryId);
    }
}
