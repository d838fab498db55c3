/*
 * Builds the POST body that assigns quiz content to recipients at the quizzes endpoint. Every call
 * sends the content id, the time limit, the encoded recipients and four boolean settings, and a
 * 30-minute limit goes out as 1800. Due and post dates are added only when they are given.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.DateUtil;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateQuizRequest extends OneAPIRequest<Quiz> {

    private static final String API_NAME = "quizzes";

    public CreateQuizRequest(long quizContentId, long timeLimit, Date dueDate, Date postDate,
                             List<BaseRecipient> recipients, boolean lockAfterDue,
                             boolean saveToGradebook, boolean randomOrder,
                             boolean showResults, NetworkCallback<Quiz> callback) {

        super(Method.POST, API_NAME, createBodyParams(
                quizContentId, timeLimit, dueDate, postDate, recipients,
                lockAfterDue, saveToGradebook, randomOrder, showResults), callback);
    }

    private static Map<String, Object> createBodyParams(
            long quizContentId, long timeLimit, Date dueDate, Date postDate,
            List<BaseRecipient> recipients, boolean lockAfterDue, boolean saveToGradebook,
            boolean randomOrder, boolean showResults) {
        Map<String, Object> putParams = new HashMap<>();

        putParams.put("quiz_content_id", quizContentId);

        // A null date leaves its key out. A given date is written as text using DateUtil's UTC
        // format, which is fetched separately for each date.
        if (dueDate != null) {
            DateFormat df = DateUtil.getUTCDateFormat();
            putParams.put("due_at", df.format(dueDate));
        }

        if (postDate != null) {
            DateFormat df = DateUtil.getUTCDateFormat();
            putParams.put("post_at", df.format(postDate));
        }

        // Time limit is given in minutes and sent in seconds.
        putParams.put("time_limit", timeLimit * 60);

        putParams.put("recipients", BaseRecipient.Companion.encode(recipients));

        // The four flags are sent as given, so the server always receives each one, whether true
        // or false.
        putParams.put("lock_after_due", lockAfterDue);
        putParams.put("save_to_gradebook", saveToGradebook);
        putParams.put("random_order", randomOrder);
        putParams.put("show_results", showResults);

        return putParams;
    }
}
