/*
 * Builds PUT requests against quiz_user_answers, with the answer record id as a segment, for three
 * answer shapes: a selected answer id, free text, or a list of choices. Each constructor calls its
 * own body builder, and the first constructor's String-then-long parameter order is what tells it
 * apart from the text form, which takes long then String.
 */
package com.edmodo.app.model.network.put;

import com.android.volley.Request;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class UpdateQuizUserAnswerRequest extends OneAPIRequest<QuizUserAnswer> {

    private static final String API_NAME = "quiz_user_answers";

    public UpdateQuizUserAnswerRequest(String answerId, long quizUserAnswerId,
            NetworkCallback<QuizUserAnswer> callback) {
        super(Request.Method.PUT, API_NAME, constructBodyAnswer(answerId), callback);
        addSegment(quizUserAnswerId);
    }

    public UpdateQuizUserAnswerRequest(long quizUserAnswerId, String text,
            NetworkCallback<QuizUserAnswer> callback) {
        super(Request.Method.PUT, API_NAME, constructBodyParams(text), callback);
        addSegment(quizUserAnswerId);
    }

    public UpdateQuizUserAnswerRequest(long quizUserAnswerId, List<?> answerList,
            NetworkCallback<QuizUserAnswer> callback) {
        super(Request.Method.PUT, API_NAME, constructBodyParams(answerList), callback);
        addSegment(quizUserAnswerId);
    }

    private static Map<String, Object> constructBodyAnswer(String answerId) {
        Map<String, Object> bodyParams = new HashMap<>();
        try {
            // The id arrives as a string and is parsed to a long, so "12" is sent as 12; for null
            // or "abc" the parse throws, the catch swallows it, and the body is empty.
            bodyParams.put("answer_id", Long.parseLong(answerId));
        } catch (Exception e) {
            // ignore, will end up putting no answer body params which is OK
        }

        return bodyParams;
    }

    private static Map<String, Object> constructBodyParams(String text) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("text", text);
        return bodyParams;
    }

    private static Map<String, Object> constructBodyParams(List<?> answerList) {
        Map<String, Object> bodyParams = new HashMap<>();
        // The list is wrapped in a JSONArray so it goes out as a JSON array under "choices".
        bodyParams.put("choices", new JSONArray(answerList));
        return bodyParams;
    }

}
