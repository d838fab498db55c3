/*
 * Builds a QuizQuestionDB from one question JSON object. It maps the question type string to a
 * small integer code and hands the answer array to QuizAnswerDBsParser. Any parse failure in a
 * nested answer propagates, so one bad answer rejects the whole question.
 */
package com.edmodo.androidlibrary.parser.realm.quiz;

import com.edmodo.androidlibrary.datastructure.realm.RealmString;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizAnswerDB;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizQuestionDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import io.realm.RealmList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  To parse a RealmJSON string to QuizQuestionDB object.
 *
 */
public class QuizQuestionDBParser implements Parser<QuizQuestionDB> {

    /**
     * Wire values of question_type; each one maps to a fixed int code below, and the
     * QuizQuestionDB keeps that code instead of the string.
     */
    private static final String TYPE_SHORT_ANSWER = "short_answer";

    private static final String TYPE_MULTI_CHOICE = "multi_choice";

    private static final String TYPE_FILL_IN_BLANK = "fill_in_blank";

    private static final String TYPE_TRUE_FALSE = "true_false";

    private static final String TYPE_MATCHING = "matching";

    @Override
    public QuizQuestionDB parse(final String input) throws JSONException {
        final JSONObject jsonObject = new JSONObject(input);
        final long id = jsonObject.getLong("id");
        final String questionTypeString = jsonObject.getString("question_type");
        // Codes: multi_choice 0, short_answer 1, fill_in_blank 2, true_false 3, matching 4; for
        // example "true_false" is stored as 3.
        final int questionType;
        if (questionTypeString.equals(TYPE_MULTI_CHOICE)) {
            questionType = 0;
        } else if (questionTypeString.equals(TYPE_SHORT_ANSWER)) {
            questionType = 1;
        } else if (questionTypeString.equals(TYPE_FILL_IN_BLANK)) {
            questionType = 2;
        } else if (questionTypeString.equals(TYPE_TRUE_FALSE)) {
            questionType = 3;
        } else if (questionTypeString.equals(TYPE_MATCHING)) {
            questionType = 4;
        } else {
            // Unlike a missing key, an unknown type throws IllegalArgumentException, not
            // JSONException, so callers that catch only JSONException will not catch it.
            throw new IllegalArgumentException("Invalid question type.");
        }

        final String text = JsonUtil.getString(jsonObject, "text");
        final String instructions = JsonUtil.getString(jsonObject, "instructions");
        // Null when choices is missing; present but empty gives an empty list.
        RealmList<RealmString> choices = null;
        final JSONArray choicesArr = jsonObject.optJSONArray("choices");
        if (choicesArr != null) {
            choices = new RealmList<>();
            for (int i = 0; i < choicesArr.length(); i++) {
                choices.add(new RealmString(choicesArr.getString(i)));
            }
        }

        // The key is required; getString returns the array's JSON text, which QuizAnswerDBsParser
        // then parses again.
        final String answersSting = jsonObject.getString("answers");
        final RealmList<QuizAnswerDB> answers = new QuizAnswerDBsParser().parse(answersSting);

        final long libraryItemId = jsonObject.optLong("library_item_id");

        return new QuizQuestionDB(id, questionType, text, instructions,
                choices, answers, libraryItemId);
    }
}
