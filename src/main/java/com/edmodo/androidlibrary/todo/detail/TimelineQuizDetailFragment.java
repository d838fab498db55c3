/*
 * Loads and shows a quiz for a timeline item id. onCreate restores the id and item through
 * CacheHelper from saved state or arguments, and onViewCreated creates the content binder.
 * onActivityCreated draws any cached item at once, then calls refreshData. refreshData sends the
 * quiz, submissions and grades requests as one bundle, merges the results into the quiz, sets it
 * as the item's content and redraws. Subclasses can supply their own binder, quiz request and
 * submission user id.
 */
package com.edmodo.androidlibrary.todo.detail;

import android.os.Bundle;
import android.view.View;

import com.edmodo.androidlibrary.BaseFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.app.model.datastructure.recipients.RecipientList;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.flow.RequestFlow;
import com.edmodo.androidlibrary.network.get.GetQuizGradesRequest;
import com.edmodo.androidlibrary.network.get.GetQuizRequest;
import com.edmodo.androidlibrary.network.get.GetQuizSubmissionsRequest;
import com.edmodo.androidlibrary.quizzes.QuizTool;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.util.cache.CacheHelper;

import java.util.List;

public abstract class TimelineQuizDetailFragment extends BaseFragment
{
    /**
     * Raw item id: QuizTool derives the quiz id from it, and the grades request receives it
     * unchanged.
     */
    private String mTimelineItemId;
    protected TimelineItem mTimelineItem;
    protected TimelineDetailContent mTimelineDetailContent;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mTimelineItemId = savedInstanceState.getString("id");
            mTimelineItem = (TimelineItem) CacheHelper.getParcelCache(savedInstanceState,
                    "timeline_item");
        } else if (getArguments() != null) {
            Bundle arguments = getArguments();

            mTimelineItemId = arguments.getString("id");
            mTimelineItem = (TimelineItem) CacheHelper.getParcelCache(arguments, "timeline_item");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // initViews depends on this binder, so it must exist before onActivityCreated and any
        // request callback run.
        mTimelineDetailContent = createTimelineDetailContent(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Cached content appears right away, while refreshData still fetches fresh data.
        if (mTimelineItem != null) {
            initViews();
        }
        refreshData();
    }

    protected TimelineDetailContent createTimelineDetailContent(View view)
    {
        return new TimelineDetailContent(view);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        outState.putString("id", mTimelineItemId);
        CacheHelper.putParcelCache(outState, this, "timeline_item", mTimelineItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void refreshData()
    {
        String quizId = QuizTool.getQuizId(mTimelineItemId);

        // Without a quiz id no request is sent and the error view is shown.
        if (quizId == null) {
            showErrorView();
            LogUtil.e(() -> "Error retrieving Timeline Item.");
            return;
        }

        showLoadingView();

        // The bundle calls success even when requests fail, and errors are ignored, so each result
        // is checked in the success handler. Only a missing quiz counts as an error.
        RequestFlow.create()
                .startBundle()
                .alwaysCallSuccessOnBundleFail()
                .request(getQuizRequest(quizId))
                .request(new GetQuizSubmissionsRequest(quizId, getQuizSubmissionUserId(), null))
                .request(new GetQuizGradesRequest(mTimelineItemId, null))
                .onError(error -> {
                    //ignore
                })
                .endBundle()
                .onSuccess(bundleResult -> {
                    Quiz quiz = bundleResult.getResult(GetQuizRequest.class);
                    List<QuizSubmission> quizSubmissions =
                            bundleResult.getResult(GetQuizSubmissionsRequest.class);
                    Grade grade = bundleResult.getResult(GetQuizGradesRequest.class);

                    setRefreshing(false);

                    // Responses can arrive after the fragment is detached, and the view updates
                    // below must then be skipped.
                    if (!isAdded()) {
                        return;
                    }

                    if (quiz == null) {
                        showErrorView();
                        LogUtil.e(() -> "Error retrieving Timeline Item.");
                    } else {
                        if (mTimelineItem != null) {
                            RecipientList recipients = mTimelineItem.getRecipients();
                            // The item's recipients are copied only when it has some and the
                            // fetched quiz has none.
                            if (recipients != null && recipients.getAllRecipients().size() > 0 &&
                                    (quiz.getRecipients() == null || quiz.getRecipients().getAllRecipients().size() == 0)) {
                                quiz.setRecipients(recipients);
                            }
                            if (quizSubmissions != null && quizSubmissions.size() > 0) {
                                // Only the first returned submission is attached to the quiz.
                                quiz.setSubmission(quizSubmissions.get(0));
                            }
                            if (grade != null) {
                                quiz.setGrade(grade);
                            }
                            // Replacing the item's content with the quiz makes setItem take its
                            // quiz branch. With no cached item, initViews passes null and the
                            // container is hidden.
                            mTimelineItem.setContent(quiz);
                        }
                        initViews();
                        showNormalView();
                    }
                })
                .addToQueue();
    }

    protected GetQuizRequest getQuizRequest(String quizId)
    {
        return new GetQuizRequest(quizId, null);
    }

    protected void initViews()
    {
        mTimelineDetailContent.setItem(mTimelineItem);
    }

    /**
     * Defaults to the signed-in user; subclasses may override it to fetch another user's
     * submissions.
     */
    protected long getQuizSubmissionUserId()
    {
        return Session.getCurrentUserId();
    }
}
