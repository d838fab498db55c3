/*
 * Builds a PUT request to "quiz_user_answers" that updates one user answer. The constructor picks
 * one of three body shapes: a numeric answer id, free text, or a list of choices. Each constructor
 * builds its map statically, calls the superclass, then passes the user-answer id to addSegment.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class UpdateQuizUserAnswerRequest extends OneAPIRequest<QuizUserAnswer> {
    
    private final static String API_NAME = "quiz_user_answers";
    
    /**
     * The String answer id comes first here, while the text overload takes the long id first. That
     * parameter order alone is what separates the two signatures.
     */
    public UpdateQuizUserAnswerRequest(String answerId, long userAnswerId, NetworkCallback<QuizUserAnswer> requestCallback) {
        super(Method.PUT, API_NAME, constructBodyAnswer(answerId), requestCallback);
        addSegment(userAnswerId);
    }

    /**
     * Sends the answer text under "text".
     */
    public UpdateQuizUserAnswerRequest(long userAnswerId, String answer, NetworkCallback<QuizUserAnswer> requestCallback) {
        super(Method.PUT, API_NAME, constructBodyParams(answer), requestCallback);
        addSegment(userAnswerId);
    }
    
    public UpdateQuizUserAnswerRequest(long userAnswerId, List<?> answers, NetworkCallback<QuizUserAnswer> requestCallback) {
        super(Method.PUT, API_NAME, constructBodyParams(answers), requestCallback);
        addSegment(userAnswerId);
    }

    private static Map<String, Object> constructBodyAnswer(String answerId) {
        Map<String, Object> params = new HashMap<>();
        try {
            // A null or non-numeric answerId makes parseLong throw. The exception is swallowed and
            // the body goes out empty. For example, "42" gives answer_id 42L, while "abc" gives
            // {}.
            params.put("answer_id", Long.parseLong(answerId));
        } catch (Exception e) {}

        return params;
    }

    private static Map<String, Object> constructBodyParams(String answer) {
        Map<String, Object> params = new HashMap<>();
        params.put("text", answer);

        return params;
    }
    
    private static Map<String, Object> constructBodyParams(List<?> answers) {
        Map<String, Object> params = new HashMap<>();
        // The list is wrapped in an org.json JSONArray, so it goes out as one array value under
        // "choices".
        params.put("choices", new JSONArray(answers));

        return params;
    }
}
