/*
 * Sets the grade of one quiz user answer with a PUT to quiz_user_answers. The answer id goes
 * through addSegment after the superclass is built, and the body holds a status string, points
 * and, for fully correct or incorrect grades, a correctness flag.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class CreateQuizGradeRequest extends OneAPIRequest<QuizUserAnswer> {

    private static final String API_NAME = "quiz_user_answers";

    public CreateQuizGradeRequest(long quizUserAnswerId, int grade, double points,
                                  NetworkCallback<QuizUserAnswer> callback) {

        super(Method.PUT, API_NAME, constructBodyParams(grade, points), callback);
        addSegment(quizUserAnswerId);
    }

    // Grade 1 is correct, 3 is incorrect and 2 is partially correct.
    private static Map<String, Object> constructBodyParams(int grade, double points) {
        Map<String, Object> putParams = new HashMap<>();

        // Partially correct sends no is_correct key, and any grade other than 1, 2 or 3 yields an
        // empty body. For example, grade 1 with 2.5 points sends status correct, points 2.5 and
        // is_correct true.
        if (grade == 1) {
            putParams.put("status", "correct");
            putParams.put("points", points);
            putParams.put("is_correct", true);
        } else if (grade == 3) {
            putParams.put("status", "incorrect");
            putParams.put("points", points);
            putParams.put("is_correct", false);
        } else if (grade == 2) {
            putParams.put("status", "partially_correct");
            putParams.put("points", points);
        }

        return putParams;
    }
}
