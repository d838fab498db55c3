/*
 * Builds GET requests that list quiz submissions from the quiz_submissions endpoint. Each
 * constructor sends a different set of filter parameters: quiz ids with one user, one quiz with
 * one user, one quiz with a user list, or one quiz within a group. Only the last two add page and
 * per_page.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.StringUtil;

import java.util.List;

public class GetQuizSubmissionsRequest extends OneAPIRequest<List<QuizSubmission>> {

    private static final String API_NAME = "quiz_submissions";

    /**
     * Sends quizIds as one string, exactly as given. No paging parameters are set, so the server's
     * default page applies.
     */
    public GetQuizSubmissionsRequest(String quizIds, long selfId, NetworkCallback<List<QuizSubmission>> l) {
        super(Method.GET, API_NAME, l);

        addUrlParam("user_ids", selfId);
        addUrlParam("quiz_ids", quizIds);
    }

    public GetQuizSubmissionsRequest(long quizId, long selfId, NetworkCallback<List<QuizSubmission>> l) {
        super(Method.GET, API_NAME, l);

        addUrlParam("quiz_ids", quizId);
        addUrlParam("user_ids", selfId);
        // A page size of 1 returns at most the first submission matching this quiz and user.
        addUrlParam("per_page", 1);
    }

    public GetQuizSubmissionsRequest(long quizId, long[] userIdList, int page, int pageSize,
            NetworkCallbackWithHeaders<List<QuizSubmission>> l) {
        super(Method.GET, API_NAME, l);
        addUrlParam("quiz_ids", quizId);
        // StringUtil.getIdsString turns the id array into one string, which is sent as a single
        // user_ids value.
        addUrlParam("user_ids", StringUtil.getIdsString(userIdList));
        addUrlParam("page", page);
        addUrlParam("per_page", pageSize);
    }

    /**
     * By group id and quiz id
     * */
    public GetQuizSubmissionsRequest(long quizId, long groupId, int page, int pageSize,
            NetworkCallbackWithHeaders<List<QuizSubmission>> l) {
        super(Method.GET, API_NAME, l);
        addUrlParam("quiz_ids", quizId);
        // Filters by group_id instead of user_ids. This overload differs from the previous one
        // only in the type of its second parameter, long versus long[].
        addUrlParam("group_id", groupId);
        addUrlParam("page", page);
        addUrlParam("per_page", pageSize);
    }
}
