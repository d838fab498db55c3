package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request to create quiz.
 */
public class CreateQuizRequest extends OneAPIRequest<Quiz>
{
    private static final String API_NAME = "quizzes";

    /**
     * Construct the quiz creation request.
     *
     * @param quizContentId Id of the quiz content
     * @param timeLimitMin Time limit in minutes
     * @param dueDate Due date
     * @param postDate Post date
     * @param recipients Recipients
     * @param lockAfterDue Is the quiz locked after it's due date.
     * @param saveToGradebook Should the quiz be saved to the gradebook
     * @param randomOrder Should the quiz have random orders
     * @param showResults Should the quiz result be shown
     * @param showScore Should the quiz score be shown
     * @param callback Network callback
     */
    public CreateQuizRequest(long quizContentId, long timeLimitMin, Date dueDate, Date postDate,
                             List<BaseRecipient> recipients, boolean lockAfterDue,
                             boolean saveToGradebook, boolean randomOrder, boolean showResults,
                             boolean showScore, NetworkCallback<Quiz> callback)
    {
        // The first argument to the base request is 1 for every request in this package; the body
        // map is built before the base constructor runs because it must be passed to super.
        super(Method.POST, API_NAME, createBodyParams(quizContentId,
                timeLimitMin, dueDate, postDate,
                recipients, lockAfterDue, saveToGradebook, randomOrder, showResults, showScore),
              callback);
    }

    /**
     * Helper to create the body parameter.
     *
     * @param quizContentId Id of the quiz content
     * @param timeLimitMin Time limit in minutes
     * @param dueDate Due date
     * @param postDate Post date
     * @param recipients Recipients
     * @param lockAfterDue Is the quiz locked after it's due date.
     * @param saveToGradebook Should the quiz be saved to the gradebook
     * @param randomOrder Should the quiz have random orders
     * @param showResults Should the quiz result be shown
     * @param showScore Should the quiz score be shown
     * @return Map of the body parameters.
     */
    private static Map<String, Object> createBodyParams(long quizContentId,
                                                        long timeLimitMin, Date dueDate, Date postDate,
                                                        List<BaseRecipient> recipients, boolean lockAfterDue,
                                                        boolean saveToGradebook, boolean randomOrder, boolean showResults,
                                                        boolean showScore)
    {
        // Every flag below is always sent, true or false, so the server never falls back to its
        // own default for them.
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("quiz_content_id", quizContentId);
        // A null due date leaves "due_at" out of the body entirely rather than sending an empty
        // value.
        if (dueDate != null)
        {
            String displayDueDate = DateUtil.getUTCDateFormat().format(dueDate);
            bodyParams.put("due_at", displayDueDate);
        }
        // Same rule as the due date: a null post date omits "post_at".
        if (postDate != null)
        {
            String displayPostDate = DateUtil.getUTCDateFormat().format(postDate);
            bodyParams.put("post_at", displayPostDate);
        }

        // Convert minute to second
        long timeLimitSecond = timeLimitMin * 60;
        // The server takes the limit in seconds, so 30 minutes is sent as 1800; zero minutes gives
        // zero seconds.
        bodyParams.put("time_limit", timeLimitSecond);

        // Recipients are encoded into one value under a single key instead of being sent as
        // separate entries.
        bodyParams.put("recipients", BaseRecipient.Companion.encode(recipients));

        bodyParams.put("lock_after_due", lockAfterDue);
        bodyParams.put("save_to_gradebook", saveToGradebook);
        bodyParams.put("random_order", randomOrder);
        bodyParams.put("show_results", showResults);
        bodyParams.put("show_score", showScore);

        return bodyParams;
    }
}
