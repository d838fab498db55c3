/*
 * Creates a quiz submission by posting the quiz id and a status string to quiz_submissions.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class CreateQuizSubmissionRequest extends OneAPIRequest<QuizSubmission> {

    private static final String API_NAME = "quiz_submissions";

    public CreateQuizSubmissionRequest(long quizId, int status,
                                       NetworkCallback<QuizSubmission> callback) {

        super(Method.POST,
                API_NAME, constructBodyParams(quizId, status), callback);
    }

    private static Map<String, Object> constructBodyParams(long quizId, int status) {
        Map<String, Object> putParams = new HashMap<>();

        putParams.put("quiz_id", quizId);
        // The int status is turned into a string by QuizSubmission.getStatusString, and whatever
        // that returns is put under status unchanged.
        String statusStr = QuizSubmission.getStatusString(status);
        putParams.put("status", statusStr);

        return putParams;
    }
}
