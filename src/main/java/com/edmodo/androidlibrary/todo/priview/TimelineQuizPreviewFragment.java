/*
 * Shows a read-only preview of a quiz, either as plain content with a save button or as a
 * submitter's results with their answers and grade. onCreate picks the mode from the arguments,
 * and onViewCreated builds the list header and calls refreshData. In results mode the user's
 * answers are downloaded first, and then the quiz content. getGrade and requestAttachments then
 * gather the grade request and one library-item request per distinct attachment into a single
 * BundleRequest. Its completion calls showQuizContent, which fills the header and builds the
 * adapter. mAttachmentsMap is filled by those callbacks and read back through getAttachment(long)
 * by the question view holders.
 */
package com.edmodo.androidlibrary.todo.priview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.androidlibrary.network.BundleRequest;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetGradesRequest;
import com.edmodo.androidlibrary.network.get.GetQuizContentRequest;
import com.edmodo.androidlibrary.network.get.GetQuizUserAnswersRequest;
import com.edmodo.androidlibrary.network.get.LibraryItemRequest;
import com.edmodo.androidlibrary.quizzes.QuestionBaseViewHolder;
import com.edmodo.androidlibrary.quizzes.QuizTool;
import com.edmodo.androidlibrary.todo.priview.adapter.ClassroomQuizContentAdapter;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.widget.QuizAnswerTextView;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.util.cache.CacheHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TimelineQuizPreviewFragment extends BaseTimelineItemPreviewFragment implements
        QuestionBaseViewHolder.QuestionBaseViewHolderListener {

    /**
     * One layout serves both modes; only the header text and the adapter differ.
     */
    private static final int LAYOUT_ID = R.layout.quiz_content_preview_fragment;

    private ListView mListView;

    /**
     * Filled in onCreate or by a download, and replaced by the fully loaded content before
     * showQuizContent reads it.
     */
    protected QuizContent mQuizContent;

    private Quiz mQuiz;
    private List<QuizUserAnswer> mQuizUserAnswers;
    private long mCreatorId;

    private TextView mQuizTitleTextView;
    private TextView mQuestionCountTextView;
    private TextView mTotalPointsTextView;
    private TextView mTimeLimitTextView;
    private QuizAnswerTextView mNotGradedQuizAnswerTextView;

    /**
     * Keyed by library item id, and written only by the attachment request callbacks. An id whose
     * request failed has no entry, so getAttachment(long) returns null for it.
     */
    private Map<Long, EdmodoLibraryItem> mAttachmentsMap = new HashMap<>();

    /**
     * Set to true only when the arguments carry a "quiz", and it decides the title, the save
     * button, the download path and the header content.
     */
    private boolean mShouldShowResults = false;
    private QuizSubmission mQuizSubmission;

    /**
     * Builds the results-mode fragment; the "library_item" and "quiz_content" arguments read in
     * onCreate are not set here.
     */
    public static TimelineQuizPreviewFragment newInstance(Quiz quiz,
                                                          QuizSubmission quizSubmission,
                                                          long creatorId) {
        TimelineQuizPreviewFragment fragment = new TimelineQuizPreviewFragment();

        Bundle arguments = new Bundle();
        CacheHelper.putParcelCache(arguments, fragment, "quiz", quiz);
        CacheHelper.putParcelCache(arguments, fragment, "quiz_submission", quizSubmission);
        arguments.putLong("creator_id", creatorId);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Exactly one mode is chosen: the "quiz" key wins over "library_item", and with neither
        // key the cached "quiz_content" is read.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("quiz")) {
                mQuiz = (Quiz) CacheHelper.getParcelCache(arguments, "quiz");
                mQuizSubmission = (QuizSubmission) CacheHelper.getParcelCache(arguments, "quiz_submission");
                mCreatorId = arguments.getLong("creator_id");
                mShouldShowResults = true;
            } else if (arguments.containsKey("library_item")) {
                mEdmodoLibraryItem = (EdmodoLibraryItem) CacheHelper.getParcelCache(arguments, "library_item");
            } else {
                mQuizContent = (QuizContent) CacheHelper.getParcelCache(arguments, "quiz_content");
            }
        }

        // The fields are assigned before the base class's onCreate runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListView = (ListView) view.findViewById(R.id.listview_quiz_content);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.quiz_preview_header,
                mListView, false);

        mQuizTitleTextView = (TextView) headerView.findViewById(R.id.textview_title);
        mQuestionCountTextView = (TextView) headerView.findViewById(R.id.textview_question_count);
        mTotalPointsTextView = (TextView) headerView.findViewById(R.id.textview_total_points);
        mNotGradedQuizAnswerTextView = (QuizAnswerTextView)headerView.findViewById(R.id.answer_text_view_not_graded);
        mTimeLimitTextView = (TextView) headerView.findViewById(R.id.textview_time_limit);

        // The header goes in before any adapter is set, and refreshData later fills its text
        // views.
        mListView.addHeaderView(headerView);

        refreshData();
    }

    @Override
    protected CharSequence getTitle() {
        if (mShouldShowResults) {
            return getString(R.string.quiz_results);
        } else {
            return getString(R.string.quiz);
        }
    }

    @Override
    public EdmodoLibraryItem getAttachment(long attachmentId) {
        return mAttachmentsMap.get(attachmentId);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected boolean shouldShowSaveButton() {
        return !mShouldShowResults;
    }

    @Override
    public void refreshData() {
        if (mShouldShowResults){
            downloadQuizUserAnswers();
        } else {
            downloadQuizContent();
        }
    }


    @Override
    protected Attachable getAttachment() {
        // The cast goes through Object, and the result is null until some content has been set.
        return (Attachable) (Object) mQuizContent;
    }

    private void downloadQuizUserAnswers() {

        // The loading view stays up across the whole chain of requests until showQuizContent or an
        // error view replaces it.
        showLoadingView();

        // The request uses the creator and quiz ids, with 0 and the number of quiz questions as
        // its range arguments. Content is fetched only after the answers arrive, so both are ready
        // when the adapter is built.
        GetQuizUserAnswersRequest request = new GetQuizUserAnswersRequest(mCreatorId,
                QuizTool.getId(mQuiz),
                0L, QuizTool.getQuestions(mQuiz).size(), new NetworkCallback<List<QuizUserAnswer>>() {
            @Override
            public void onSuccess(List<QuizUserAnswer> result) {
                mQuizUserAnswers = result;
                downloadQuizContent();
            }

            @Override
            public void onError(NetworkError error) {
                showErrorView();
                setRefreshing(false);
            }
        });
        request.addToQueue(this);
    }

    private void downloadQuizContent(){
        showLoadingView();

        // A library item whose payload is quiz content is always fetched in full by its id.
        if (mEdmodoLibraryItem != null && ((Object) mEdmodoLibraryItem.getItem()) instanceof QuizContent) {
            long quizContentId = ((QuizContent) (Object) mEdmodoLibraryItem.getItem()).getId();
            GetQuizContentRequest request = new GetQuizContentRequest(quizContentId,
                    new NetworkCallback<QuizContent>() {
                @Override
                public void onSuccess(QuizContent result) {
                    mQuizContent = result;
                    getGrade();
                }

                @Override
                public void onError(NetworkError error) {
                    showErrorView();
                    setRefreshing(false);
                }
            });
            request.addToQueue(this);

        } else if (mQuizContent != null && mQuizContent.getQuestions() == null) {
            GetQuizContentRequest request = new GetQuizContentRequest(mQuizContent.getId(),
                    new NetworkCallback<QuizContent>() {
                @Override
                public void onSuccess(QuizContent result) {
                    mQuizContent = result;
                    getGrade();
                }

                @Override
                public void onError(NetworkError error) {
                    showErrorView();
                    setRefreshing(false);
                }
            });
            request.addToQueue(this);
        } else {
            // Content that already has its questions is used as is. In results mode the quiz's
            // embedded content replaces it before moving on.
            if (mQuiz != null) {
                mQuizContent = mQuiz.getQuizContent();
            }
            getGrade();
        }
    }

    private void getGrade() {
        List<EdmodoRequest<?>> requests = new ArrayList<>();

        // The grade is only fetched when showing results.
        if (mShouldShowResults) {
            // Only the first returned grade is kept, and an empty list leaves the quiz's existing
            // grade untouched. A failure is only logged, so the header then shows "?" for the
            // score unless a grade was already set.
            requests.add(new GetGradesRequest((short) 1,
                    QuizTool.getId(mQuiz), mCreatorId, new NetworkCallback<List<Grade>>() {
                @Override
                public void onSuccess(List<Grade> grades) {
                    if (grades.size() > 0) {
                        mQuiz.setGrade(grades.get(0));
                    }
                }

                @Override
                public void onError(NetworkError error) {
                    LogUtil.e(error, () -> "Could not retrieve grade.");
                }
            }));
        }

        requestAttachments(requests);
    }

    private void requestAttachments(List<EdmodoRequest<?>> requests) {
        // The set removes duplicate ids and skips 0, which marks a question without an attachment.
        // For questions with ids 5, 5, 0 and 7, only items 5 and 7 are requested.
        final Set<Long> attachmentIdSet = new HashSet<>();
        final List<QuizQuestion> questions = QuizTool.getQuestions(mQuizContent);

        for (QuizQuestion question : questions) {
            long attachmentId = question.getLibraryItemId();

            if (attachmentId != 0) {
                attachmentIdSet.add(attachmentId);
            }
        }

        for (final long attachmentId : attachmentIdSet) {
            requests.add(new LibraryItemRequest(attachmentId,
                    new NetworkCallback<EdmodoLibraryItem>() {
                @Override
                public void onSuccess(EdmodoLibraryItem result) {
                    mAttachmentsMap.put(attachmentId, result);
                }

                @Override
                public void onError(NetworkError error) {
                    LogUtil.e(error, () -> "Could not retrieve library item: " + attachmentId);
                }
            }));
        }

        // When no requests are queued, the content is shown straight away. This happens in content
        // mode with no attachments.
        if (!requests.isEmpty()) {
            // Showing the content from the bundle's callback means the grade and the attachment
            // map are filled before the adapter can ask for them.
            BundleRequest request = new BundleRequest(requests, (bundle, requestIdBundle) -> {
                showQuizContent();
            });
            request.addToQueue(this);

        } else {
            showQuizContent();
        }
    }

    private void showQuizContent() {
        // Network callbacks can arrive after the fragment is detached, and getString would then
        // throw IllegalStateException.
        if (!isAdded()) {
            return;
        }

        mQuizTitleTextView.setText(mQuizContent.getTitle());
        mQuestionCountTextView.setText(getString(R.string.questions_colon_x,
                mQuizContent.getNumOfQuestions()));
        mTimeLimitTextView.setText(DateUtil.getHoursMinutesString(mQuizContent.getTimeLimit()));

        if (mShouldShowResults) {
            if (mQuiz.getGrade() != null) {
                // The pattern drops trailing zeros and keeps at most two decimals. For example,
                // "8.50" shows as 8.5, "7.0" as 7 and "9.125" as 9.12 under DecimalFormat's
                // default half-even rounding.
                DecimalFormat formatter = new DecimalFormat("##.##");
                formatter.setDecimalSeparatorAlwaysShown(false);
                Grade grade = mQuiz.getGrade();
                double score = 0.0d;
                if (grade != null && mQuiz.getGrade().getGradeScore() != null) {
                    try {
                        // A score that does not parse leaves 0.0, so the header shows 0 points
                        // rather than failing.
                        score = Double.parseDouble(mQuiz.getGrade().getGradeScore());
                    } catch (NumberFormatException e) {
                        //do nothing.
                    }
                }
                mTotalPointsTextView.setText(getString(R.string.points_x_out_of_y, formatter.format(score),String.valueOf(
                        mQuizContent.getTotalPoints())));
            }else {
                mTotalPointsTextView.setText(getString(R.string.points_x_out_of_y, "?", String.valueOf(
                        mQuizContent.getTotalPoints())));
            }

            // A submission status of 3 shows the not-fully-graded badge with status 4; any other
            // status, or no submission, hides it.
            if (mQuizSubmission != null && mQuizSubmission.getStatus() == 3) {
                mNotGradedQuizAnswerTextView.setStatus(4, R.string.not_fully_graded);
            } else {
                mNotGradedQuizAnswerTextView.hide();
            }
            // The results adapter also gets the user's answers and the quiz's show-results flag,
            // so what it reveals follows that flag.
            mListView.setAdapter(new ClassroomQuizContentAdapter(mQuizContent, mQuizUserAnswers,
                    mQuiz.isShowResults(), this));
        } else {
            mTotalPointsTextView.setText(getString(R.string.total_points_x, mQuizContent.getTotalPoints()));
            // Content mode passes no answers, so the adapter shows only the questions.
            mListView.setAdapter(new ClassroomQuizContentAdapter(mQuizContent, this));
        }

        // Only this success path clears the loading view and the refresh spinner, and each
        // download error path clears them itself.
        showNormalView();
        setRefreshing(false);
    }

    @Override
    public String getPath() {
        long assignmentId = QuizTool.getId(mQuiz);
        // A path is returned only when QuizTool.getId gives a non-zero id, and null otherwise.
        if (assignmentId != 0) {
            return "quiz-grade/submission/" + assignmentId;
        }

        return null;
    }

    @Override
    protected String getNoDataString() {
        return "";
    }
}
