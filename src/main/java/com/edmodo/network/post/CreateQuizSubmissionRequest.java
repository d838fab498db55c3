/*
 * Posts a quiz id with a submission status to quiz_submissions and parses the reply into a
 * QuizSubmission.
 */
package com.edmodo.network.post;

import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.quiz.QuizSubmissionParser;
import com.edmodo.util.lang.TypeUtil;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class CreateQuizSubmissionRequest extends OneAPIRequest<QuizSubmission> {
    private static final String API_NAME = "quiz_submissions";

    public CreateQuizSubmissionRequest(long quizId,
                                       int quizSubmissionStatus,
                                       NetworkCallback<QuizSubmission> callback) {
        super(Method.POST,
              API_NAME,
              constructBodyParams(quizId, quizSubmissionStatus),
              new QuizSubmissionParser(),
              callback);
    }

    /**
     * Builds a new map per request that holds exactly these two keys.
     */
    private static Map<String, Object> constructBodyParams(long quizId, int quizSubmissionStatus) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("quiz_id", quizId);
        // The int status code is sent not as a number but as the string that
        // QuizSubmission.getStatusString returns for it.
        bodyParams.put("status", QuizSubmission.getStatusString(quizSubmissionStatus));
        return bodyParams;
    }
}
