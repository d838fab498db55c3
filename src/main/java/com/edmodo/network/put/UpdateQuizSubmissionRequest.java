/*
 * Sends a PUT to quiz_submissions that changes a submission's status. The submission id is added
 * as a path segment, and the reply is parsed into a QuizSubmission.
 */
package com.edmodo.network.put;

import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.quiz.QuizSubmissionParser;
import com.edmodo.util.lang.TypeUtil;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateQuizSubmissionRequest extends OneAPIRequest<QuizSubmission>
{
    private static final String API_NAME = "quiz_submissions";

    public UpdateQuizSubmissionRequest(long quizSubmissionId, int status,
                                       NetworkCallback<QuizSubmission> callback)
    {
        super(Method.PUT, API_NAME,
                constructBodyParams(status), new QuizSubmissionParser(), callback);

        addSegment(quizSubmissionId);
    }

    private static Map<String, Object> constructBodyParams(int status)
    {
        Map<String, Object> bodyParams = new HashMap<String, Object>();

        // QuizSubmission.getStatusString turns the int status code into a status string before it
        // goes into the body.
        bodyParams.put("status",
                QuizSubmission.getStatusString(status));

        return bodyParams;
    }
}
