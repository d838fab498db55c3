/*
 * Builds GETs to quiz_submissions filtered by quiz ids plus either user ids or a group. The four
 * constructors differ in filters and paging. The paged ones take a callback type that also carries
 * headers.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.StringUtil;

import java.util.List;

public class GetQuizSubmissionsRequest extends OneAPIRequest<List<QuizSubmission>> {

    private static final String API_NAME = "quiz_submissions";

    /**
     * Filters on one quiz and one user, and asks for a page size of 1.
     */
    public GetQuizSubmissionsRequest(long quizId, long userId,
        NetworkCallback<List<QuizSubmission>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("quiz_ids", quizId);
        addUrlParam("user_ids", userId);
        addUrlParam("per_page", 1);
    }

    /**
     * quizIds is sent exactly as given, with no paging parameters.
     */
    public GetQuizSubmissionsRequest(String quizIds, long userId, NetworkCallback<List<QuizSubmission>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("user_ids", userId);
        addUrlParam("quiz_ids", quizIds);
    }

    /**
     * The user ids are joined into one parameter by StringUtil.getIdsString. This overload is told
     * apart from the group one only by long[] versus long.
     */
    public GetQuizSubmissionsRequest(long quizId, long[] userIds, int pageNumber, int perPage,
        NetworkCallbackWithHeaders<List<QuizSubmission>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("quiz_ids", quizId);
        addUrlParam("user_ids", StringUtil.getIdsString(userIds));
        addUrlParam("page", pageNumber);
        addUrlParam("per_page", perPage);
    }

    /**
     * Filters by group_id instead of user ids, with explicit paging.
     */
    public GetQuizSubmissionsRequest(long quizId, long groupId, int page, int perPage,
        NetworkCallbackWithHeaders<List<QuizSubmission>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("quiz_ids", quizId);
        addUrlParam("group_id", groupId);
        addUrlParam("page", page);
        addUrlParam("per_page", perPage);
    }
}
