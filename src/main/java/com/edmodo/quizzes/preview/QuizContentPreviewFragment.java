/*
 * Shows a quiz in a list with a header, either as a plain preview of its questions or as one
 * user's results. Each factory method stores different arguments, and onCreate picks the mode from
 * whichever key it finds; "quiz" turns on results mode. refreshData starts a chain of network
 * calls. In results mode the user's answers download first, then the quiz content, then the grade
 * and each attachment go out in one bundle, and only after that does showQuizContent fill the
 * header and set the adapter. Downloaded attachments sit in a map that the row view holders read
 * through getAttachment(long), and saving to a note reuses an existing library item or clones the
 * content first.
 */
package com.edmodo.quizzes.preview;

import com.edmodo.androidlibrary.util.ModelBridge;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizAnswer;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.androidlibrary.network.BundleRequest;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.DateUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.library.BaseTimelineItemPreviewFragment;
import com.edmodo.network.get.GetGradesRequest;
import com.edmodo.network.get.GetQuizContentRequest;
import com.edmodo.network.get.GetQuizUserAnswersRequest;
import com.edmodo.network.get.LibraryItemRequest;
import com.edmodo.network.post.CloneLibraryResourceRequest;
import com.edmodo.widget.AnswerTextView;
import com.seltadex.edmodo.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuizContentPreviewFragment extends BaseTimelineItemPreviewFragment
        implements QuestionBaseViewHolder.QuestionBaseViewHolderListener {
    private static final int LAYOUT_ID = R.layout.quiz_content_preview_fragment;
    /**
     * Used as the log tag for the grade and attachment errors.
     */
    private static final Class CLASS = QuizContentPreviewFragment.class;

    private Quiz mQuiz;
    private QuizSubmission mQuizSubmission;
    /**
     * Passed as the first argument of the user answers request in results mode.
     */
    private long mCreatorId;

    /**
     * Replaced by the downloaded copy in downloadQuizContent. In library mode it stays null until
     * that download succeeds.
     */
    private QuizContent mQuizContent;

    /**
     * Non-null either from the library factory or after a successful clone, and attachToNote uses
     * that to skip cloning.
     */
    private EdmodoLibraryItem mEdmodoLibraryItem;

    private TextView mQuizTitleTextView;
    private TextView mQuestionCountTextView;
    private TextView mTotalPointsTextView;
    private AnswerTextView mNotGradedAnswerTextView;
    private TextView mTimeLimitTextView;
    private ListView mListView;

    /**
     * Set only by the user answers download or by restored state, and passed to the results
     * adapter, so it stays null in preview mode.
     */
    private List<QuizUserAnswer> mQuizUserAnswers;
    /**
     * Keys are library item ids of question and answer attachments. A value stays null until its
     * LibraryItemRequest succeeds, and stays null if that request fails.
     */
    private Map<Long, EdmodoLibraryItem> mAttachmentsMap = new HashMap<>();

    /**
     * True only when the fragment was built with a quiz and submission. It decides the title, the
     * save button, the download chain and which adapter is used.
     */
    private boolean mShouldShowResults = false;

    /**
     * Library mode: onCreate reads "library_item" and later gets the content id from the item's
     * content. The "from_library" flag is written here, but onCreate picks the mode only from
     * which parcelable key is present.
     */
    public static QuizContentPreviewFragment newInstance(EdmodoLibraryItem edmodoLibraryItem) {
        QuizContentPreviewFragment fragment = new QuizContentPreviewFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable("library_item", edmodoLibraryItem);
        arguments.putBoolean("from_library", true);
        fragment.setArguments(arguments);

        return fragment;
    }

    public static QuizContentPreviewFragment newInstance(QuizContent quizContent) {
        QuizContentPreviewFragment fragment = new QuizContentPreviewFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable("quiz_content", quizContent);
        arguments.putBoolean("from_library", false);
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Results mode: mShouldShowResults is set in onCreate because the "quiz" key is present. The
     * submission may be null, and showQuizContent checks it before use.
     */
    public static QuizContentPreviewFragment newInstance(Quiz quiz, QuizSubmission quizSubmission,
                                                         long creatorId) {
        QuizContentPreviewFragment fragment = new QuizContentPreviewFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable("quiz", quiz);
        arguments.putParcelable("quiz_submission", quizSubmission);
        arguments.putLong("creator_id", creatorId);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read only on a first create. On recreation every field, including
        // downloaded content and user answers, comes from the bundle written in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();

            // "quiz" is checked first, so results mode wins if several keys were ever present. Any
            // other arguments fall through to "quiz_content".
            if (arguments.containsKey("quiz")) {
                mQuiz = arguments.getParcelable("quiz");
                mQuizSubmission = arguments.getParcelable("quiz_submission");
                mCreatorId = arguments.getLong("creator_id");
                mShouldShowResults = true;
            } else if (arguments.containsKey("library_item")) {
                mEdmodoLibraryItem = arguments.getParcelable("library_item");
            } else {
                mQuizContent = arguments.getParcelable("quiz_content");
            }
        } else {
            // The library item is restored along with the content, so attachToNote can reuse it
            // rather than clone the content again.
            mEdmodoLibraryItem = savedInstanceState.getParcelable("library_item");
            mQuizContent = savedInstanceState.getParcelable("quiz_content");

            mQuiz = savedInstanceState.getParcelable("quiz");
            mQuizSubmission = savedInstanceState.getParcelable("quiz_submission");
            mCreatorId = savedInstanceState.getLong("creator_id");

            mShouldShowResults = savedInstanceState.getBoolean("show_results");
            mQuizUserAnswers = savedInstanceState.getParcelableArrayList("quiz_user_answer");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mListView = (ListView) view.findViewById(R.id.listview_quiz_content);

        // Inflated with the list as parent only for layout params (attach is false), then added as
        // a list header below.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.quiz_preview_header,
                mListView, false);

        mQuizTitleTextView = (TextView) headerView.findViewById(R.id.textview_title);
        mQuestionCountTextView = (TextView) headerView.findViewById(R.id.textview_question_count);
        mTotalPointsTextView = (TextView) headerView.findViewById(R.id.textview_total_points);
        mNotGradedAnswerTextView = (AnswerTextView) headerView.findViewById(R.id.answer_text_view_not_graded);
        mTimeLimitTextView = (TextView) headerView.findViewById(R.id.textview_time_limit);

        // The header is added here, before showQuizContent sets an adapter, since older ListView
        // versions require headers before setAdapter.
        mListView.addHeaderView(headerView);

        // Every new view starts a fresh download, even when content was restored from saved state.
        refreshData();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Guards getActivity, which returns null when the fragment is not attached.
        if (isAdded()) {
            if (mShouldShowResults) {
                getActivity().setTitle(R.string.quiz_results);
            } else {
                getActivity().setTitle(R.string.quiz);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("library_item", mEdmodoLibraryItem);
        outState.putParcelable("quiz_content", mQuizContent);

        outState.putParcelable("quiz", mQuiz);
        outState.putParcelable("quiz_submission", mQuizSubmission);
        outState.putLong("creator_id", mCreatorId);
        // The raw ArrayList cast needs the stored answers list to be an ArrayList at runtime; a
        // null list passes the cast.
        outState.putParcelableArrayList("quiz_user_answer", (ArrayList) mQuizUserAnswers);

        outState.putBoolean("show_results", mShouldShowResults);

        super.onSaveInstanceState(outState);
    }

    @Override
    public EdmodoLibraryItem getAttachment(long libraryItemId) {
        return mAttachmentsMap.get(libraryItemId);
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected int getNoDataStringResId() {
        return 0;
    }

    @Override
    protected boolean shouldShowSaveButton() {
        // Saving to a note is offered only in preview modes, never for results.
        return !mShouldShowResults;
    }

    @Override
    protected void refreshData() {
        if (mShouldShowResults) {
            downloadQuizUserAnswers();
        } else {
            downloadQuizContent();
        }
    }

    @Override
    protected Attachable getAttachment() {
        // Built from mQuizContent, which is null in library mode until the content download
        // succeeds.
        return ModelBridge.toLibraryAttachable(mQuizContent);
    }

    @Override
    protected void attachToNote() {
        // A library item from the factory or from an earlier clone is reused; otherwise the
        // content is cloned first and the new post opens only after the clone succeeds.
        if (mEdmodoLibraryItem != null) {
            showNewPostActivity();
        } else {
            cloneQuizContentLibraryItem();
        }
    }

    /**
     * First step of the results chain. On error the chain stops with the error view, so content,
     * grade and attachments are never requested.
     */
    private void downloadQuizUserAnswers() {
        showLoadingView();

        new GetQuizUserAnswersRequest(mCreatorId, mQuiz.getId(), 0,
                new NetworkCallback<List<QuizUserAnswer>>() {
                    @Override
                    public void onSuccess(List<QuizUserAnswer> response) {
                        mQuizUserAnswers = response;
                        downloadQuizContent();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        showErrorView();
                        setRefreshing(false);
                    }
                }).addToQueue();
    }

    private void downloadQuizContent() {
        showLoadingView();

        // The content id comes from the quiz in results mode, then from the passed content, and
        // otherwise from the library item's content, which is cast through Object to QuizContent.
        long quizContentId;
        if (mQuiz != null) {
            quizContentId = mQuiz.getQuizContent().getId();
        } else if (mQuizContent != null) {
            quizContentId = mQuizContent.getId();
        } else {
            quizContentId = ((QuizContent) (Object) mEdmodoLibraryItem.getContent()).getId();
        }
        new GetQuizContentRequest(quizContentId, new NetworkCallback<QuizContent>() {
            @Override
            public void onSuccess(QuizContent response) {
                // The downloaded content replaces whatever came in the arguments, so later steps
                // work with the server's questions and answers.
                mQuizContent = response;
                getGrade();
            }

            @Override
            public void onError(NetworkError error) {
                showErrorView();
                setRefreshing(false);
            }
        }).addToQueue();
    }

    private void cloneQuizContentLibraryItem() {
        // On failure the user sees a general error toast and the log gets the error; no post
        // screen opens and mEdmodoLibraryItem stays null, so the next attempt clones again.
        new CloneLibraryResourceRequest(ModelBridge.toLibraryAttachable(mQuizContent), new NetworkCallback<EdmodoLibraryItem>() {
            @Override
            public void onSuccess(EdmodoLibraryItem response) {
                mEdmodoLibraryItem = response;
                showNewPostActivity();
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(QuizContentPreviewFragment.class, "Error cloning library item.", error);
            }
        }).addToQueue();
    }

    /**
     * Adds a grade request only in results mode and hands the list on, so the grade and the
     * attachment downloads finish together in one bundle.
     */
    private void getGrade() {
        List<EdmodoRequest> bundleRequests = new ArrayList<>();

        if (mShouldShowResults) {
            bundleRequests.add(new GetGradesRequest(GetGradesRequest.TYPE_QUIZ, mQuiz.getId(),
                    new NetworkCallback<List<Grade>>() {
                        @Override
                        public void onSuccess(List<Grade> response) {
                            // Only the first grade is used. An empty list or a failed request
                            // leaves the quiz's grade unchanged, and if it is null the header
                            // shows "?" for the score.
                            if (response.size() > 0) {
                                mQuiz.setGrade(response.get(0));
                            }
                        }

                        @Override
                        public void onError(NetworkError error) {
                            LogUtil.e(CLASS, "Could not retrieve grade.", error);
                        }
                    }));
        }

        requestAttachments(bundleRequests);
    }

    /**
     * Collects every distinct attachment id from questions and answers, queues one
     * LibraryItemRequest per id next to any grade request, and shows the content once all have
     * finished.
     */
    private void requestAttachments(List<EdmodoRequest> bundleRequests) {
        // Populate questions/answers with null attachments, then fill in attachments one by one as
        // downloads complete.

        for (QuizQuestion question : mQuizContent.getQuestions()) {
            long questionLibraryItemId = question.getLibraryItemId();
            // A zero library item id is skipped, so it never gets a request.
            if (questionLibraryItemId != 0) {
                // Map keys remove duplicates, so an id shared by several questions or answers is
                // fetched once. The map is not cleared, so on a refresh any earlier downloaded
                // value goes back to null until its new request succeeds.
                mAttachmentsMap.put(questionLibraryItemId, null);
            }

            for (QuizAnswer answer : question.getAnswers()) {
                long answerLibraryItemId = answer.getLibraryItemId();
                if (answerLibraryItemId != 0) {
                    mAttachmentsMap.put(answerLibraryItemId, null);
                }
            }
        }

        // Keys are copied to a list before the loop so the callbacks, which write into the map,
        // never touch the key set being iterated.
        final List<Long> libaryItemIds = new ArrayList<>(mAttachmentsMap.keySet());

        for (int i = 0; i < libaryItemIds.size(); i++) {
            // Captured as final so each callback stores its response under its own id.
            final long id = libaryItemIds.get(i);

            EdmodoRequest request = new LibraryItemRequest(id,
                    new NetworkCallback<EdmodoLibraryItem>() {
                @Override
                public void onSuccess(EdmodoLibraryItem response) {
                    mAttachmentsMap.put(id, response);
                }

                @Override
                public void onError(NetworkError error) {
                    LogUtil.e(CLASS, "Could not retrieve library item: " + id, error);
                }
            });
            bundleRequests.add(request);
        }

        // The bundle callback runs when every request has finished, whether or not some failed, so
        // content is always shown; failed attachments simply stay null.
        if (!bundleRequests.isEmpty()) {
            new BundleRequest((List) bundleRequests, new BundleRequest.BundleRequestCallback() {
                @Override
                public void onAllRequestsFinished(Bundle data, boolean anyRequestsFailed) {
                    showQuizContent();
                }
            }).addToQueue(this);
        } else {
            // With no grade request and no attachments there is nothing to wait for, so the
            // content is shown right away.
            showQuizContent();
        }
    }

    private void showQuizContent() {
        // Callbacks can arrive after the fragment is detached. In that case nothing is bound, and
        // the loading view and refresh state are left as they are.
        if (isAdded()) {
            mQuizTitleTextView.setText(mQuizContent.getTitle());

            mQuestionCountTextView.setText(getString(R.string.questions_colon_x,
                    mQuizContent.getNumOfQuestions()));

            mTimeLimitTextView.setText(DateUtil.getHoursMinutesString(mQuizContent.getTimeLimit()));

            if (mShouldShowResults) {
                Grade grade = mQuiz.getGrade();

                if (grade != null) {
                    // "##.##" keeps at most two decimals and drops a trailing ".0": for example
                    // 7.5 shows as "7.5", 8.0 as "8" and 9.456 as "9.46".
                    DecimalFormat decimalFormat = new DecimalFormat("##.##");
                    decimalFormat.setDecimalSeparatorAlwaysShown(false);

                    // The score is parsed as a double, so a non-numeric score string throws. The
                    // total comes from the submission here when present, otherwise from the content.
                    mTotalPointsTextView.setText(getString(R.string.points_x_out_of_y,
                            decimalFormat.format(Double.parseDouble(mQuiz.getGrade().getScore())),
                            String.valueOf(mQuizSubmission != null
                                    ? mQuizSubmission.getTotalPoints()
                                    : mQuizContent.getTotalPoints())));
                } else {
                    // Show a ? in place of the score
                    mTotalPointsTextView.setText(getString(R.string.points_x_out_of_y, "?",
                            String.valueOf(mQuizContent.getTotalPoints())));
                }

                // A non-null submission whose status equals 3 shows the not-fully-graded banner;
                // in every other case the banner is hidden.
                if (mQuizSubmission != null
                        && mQuizSubmission.getStatus() == 3) {

                    mNotGradedAnswerTextView.setStatus(QuizUserAnswer.STATUS_UNGRADED,
                            R.string.not_fully_graded);
                } else {
                    mNotGradedAnswerTextView.hide();
                }

                // Results adapter: it gets the user answers and the quiz's shouldShowResults flag
                // along with the content, and this fragment as the listener for attachment
                // lookups.
                mListView.setAdapter(new QuizContentAdapter(mQuizContent, mQuizUserAnswers,
                        mQuiz.shouldShowResults(), this));
            } else {
                mTotalPointsTextView.setText(getString(R.string.total_points_x,
                        mQuizContent.getTotalPoints()));

                // Preview adapter: it has no user answers, so rows bind through setAnswer.
                mListView.setAdapter(new QuizContentAdapter(mQuizContent, this));
            }

            // Reached only after a successful download chain, so the error view set by a failed
            // step is not replaced here.
            showNormalView();
            setRefreshing(false);
        }
    }
}
