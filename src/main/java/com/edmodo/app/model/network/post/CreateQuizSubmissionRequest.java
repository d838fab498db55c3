package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a quiz submission.
 */
public class CreateQuizSubmissionRequest extends OneAPIRequest<QuizSubmission>
{
    private static final String API_NAME = "quiz_submissions";

    /**
     * Construct the request to post submission status.
     *
     * @param quizId Id of the quiz
     * @param submissionStatus The status of the submission
     * @param callback Network callback
     */
    public CreateQuizSubmissionRequest(long quizId, int submissionStatus, NetworkCallback<QuizSubmission> callback)
    {
        // The body holds just the quiz id and the status string.
        super(Method.POST, API_NAME, constructBodyParams(quizId, submissionStatus), callback);
    }

    /**
     * Helper to create the body parameter.
     *
     * @param quizId Id of the quiz
     * @param submissionStatus The status of the submission
     * @return Map of the body parameters.
     */
    private static Map<String, Object> constructBodyParams(long quizId, int submissionStatus)
    {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("quiz_id", quizId);
        // The integer status is turned into the string the server expects, so only codes
        // QuizSubmission knows about produce a meaningful value.
        String submissionStatusString = QuizSubmission.getStatusString(submissionStatus);
        bodyParams.put("status", submissionStatusString);

        return bodyParams;
    }
}
