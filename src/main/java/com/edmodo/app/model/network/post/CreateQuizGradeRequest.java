/*
 * Grades one quiz answer with a PUT to "quiz_user_answers". It adds the answer id as a segment and
 * sends the status as a word together with the points earned.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class CreateQuizGradeRequest extends OneAPIRequest<QuizUserAnswer> {

    private static final String API_NAME = "quiz_user_answers";

    public CreateQuizGradeRequest(long userAnswerId, int status, double pointsEarned,
                                  NetworkCallback<QuizUserAnswer> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(status, pointsEarned), callback);
        addSegment(userAnswerId);
    }

    // status: 1 = correct, 2 = partially correct, 3 = incorrect
    private static Map<String, Object> constructBodyParams(int status, double pointsEarned) {
        // Only statuses 1, 2 and 3 fill the body, and any other status sends an empty body.
        // "is_correct" is set for 1 and 3 but left out for partial credit. For example, status 2
        // with 4.5 points sends {"status":"partially_correct","points":4.5}.
        Map<String, Object> parameters = new HashMap<>();

        if (status == 1) {
            parameters.put("status", "correct");
            parameters.put("points", pointsEarned);
            parameters.put("is_correct", true);
        } else if (status == 3) {
            parameters.put("status", "incorrect");
            parameters.put("points", pointsEarned);
            parameters.put("is_correct", false);
        } else if (status == 2) {
            parameters.put("status", "partially_correct");
            parameters.put("points", pointsEarned);
        }
        return parameters;
    }
}
