/*
 * Queries the quiz_submissions list in three ways: one student with at most one result, a set of
 * students page by page, or a whole group page by page. All three use QuizSubmissionsParser, and
 * the two paged forms take a callback that also receives response headers.
 */
package com.edmodo.network.get;

import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.parser.quiz.QuizSubmissionsParser;
import com.edmodo.app.util.StringUtil;
import com.edmodo.network.OneAPIRequest;

import java.util.List;

public class GetQuizSubmissionsRequest extends OneAPIRequest<List<QuizSubmission>> {

    private static final String API_NAME = "quiz_submissions";

    /**
     * In the single-student form, the student id goes into user_ids directly as a number.
     */
    public GetQuizSubmissionsRequest(long quizId, long studentId,
                                     NetworkCallback<List<QuizSubmission>> networkCallback){

        super(Method.GET, API_NAME, new QuizSubmissionsParser(), networkCallback);
        addUrlParam("quiz_ids", quizId);
        addUrlParam("user_ids", studentId);

        // Paginate with "1 per page" so that at most one quiz submission entry will be returned
        // by the server.
        addUrlParam("per_page", 1);
    }

    public GetQuizSubmissionsRequest(long quizId, long[] studentIds, int page, int pageSize,
                                     NetworkCallbackWithHeaders<List<QuizSubmission>> networkCallback) {
        super(Method.GET, API_NAME, new QuizSubmissionsParser(), networkCallback);

        addUrlParam("quiz_ids", quizId);
        // StringUtil.getIdsString joins the id array into one string, which is then sent as
        // user_ids.
        String studentIdString = StringUtil.getIdsString(studentIds);
        addUrlParam("user_ids", studentIdString);
        addUrlParam("page", page);
        addUrlParam("per_page", pageSize);
    }

    /**
     * This overload differs from the previous one only in its second parameter. Passing a long
     * selects this group form, and a long[] selects the student form.
     */
    public GetQuizSubmissionsRequest(long quizId, long groupId, int page, int pageSize,
                                     NetworkCallbackWithHeaders<List<QuizSubmission>> networkCallback) {
        super(Method.GET, API_NAME, new QuizSubmissionsParser(), networkCallback);

        addUrlParam("quiz_ids", quizId);
        // Here group_id takes the place of user_ids, so no student ids are sent.
        addUrlParam("group_id", groupId);
        addUrlParam("page", page);
        addUrlParam("per_page", pageSize);
    }
}
