package com.edmodo.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.edmodo.app.model.datastructure.stream.Poll;
import com.edmodo.app.model.datastructure.stream.PollAnswer;
import com.edmodo.stream.PollAnswerResultAdapter;
import com.seltadex.edmodo.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

import java.util.ArrayList;

/**
 * Shows poll answers with result bars, followed by a trailing "See All Results" view. That view is
 * always kept as the last child.
 */
public class PollResultsView extends PollView {

    public static final int COLLAPSED_RESULTS_COUNT = 4;

    private static final int DEFAULT_DIVIDER_HEIGHT = 1;

    private PollAnswerResultAdapter mAdapter;
    private boolean mIsCollapsed;
    private View mSeeAllResultsView;
    private int mDividerHeight = DEFAULT_DIVIDER_HEIGHT;
    private Drawable mDivider;
    private boolean mIsAnimated;

    public PollResultsView(Context context) {
        this(context, null);
    }

    public PollResultsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PollResultsView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    @Override
    protected void clearPollAnswers() {
        // The last child view is the "See All Results" view.  Thus, always
        // avoid removing this view.
        final int answersViewCount = getChildCount() - 1;
        // With one child or none, only the trailing view can be present, so nothing is removed.
        if(answersViewCount > 0) {
            removeViews(0, answersViewCount);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // If the "See All Results" is visible, draw the divider above the view.
        if(mSeeAllResultsView.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                    mSeeAllResultsView.getLayoutParams();
            // The divider sits just above the view's top margin. For example, getTop 200,
            // topMargin 8 and divider height 1 give bounds 191 to 192.
            final int top = mSeeAllResultsView.getTop() - lp.topMargin -
                    mDividerHeight;
            mDivider.setBounds(getPaddingLeft(), top,
                    getWidth() - getPaddingRight(), top + mDividerHeight);
            mDivider.draw(canvas);
        }
    }

    public void setPollResults(Poll poll, boolean isCollapsed) {
        // Must be set before setList, because setList rebuilds the answer views and the rebuild
        // reads mIsCollapsed.
        mIsCollapsed = isCollapsed;

        // Setting the adapter list will trigger the view to be created for
        // each PollAnswer object.
        ArrayList<PollAnswer> answersList =
                new ArrayList<PollAnswer>(poll.getPollAnswers());

        // The poll is handed to the adapter before the list, because setting the list triggers the
        // rebuild.
        mAdapter.setPoll(poll);
        mAdapter.setList(answersList);
    }

    private void init(Context context) {
        // Vertical stacking is assumed by the divider maths in onDraw, which uses the see-all
        // view's top.
        setOrientation(LinearLayout.VERTICAL);

        initPollAnswerAdapter();

        mDivider = getResources().getDrawable(R.drawable.gray_horizontal_divider);

        // Added last, so every answer view inserted later at index i lands before it.
        mSeeAllResultsView = LayoutInflater.from(context).inflate(
                R.layout.poll_see_all_results_layout, this, false);
        addView(mSeeAllResultsView);
    }

    private void initPollAnswerAdapter() {
        mAdapter = new PollAnswerResultAdapter();
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                onPollAnswerAdapterChanged();
            }
        });
    }

    /**
     * Rebuilds all answer rows from the adapter on every data change. For example, 6 answers while
     * collapsed show 4 rows plus "See All Results". Expanded, all 6 rows show and the button is
     * hidden.
     */
    private void onPollAnswerAdapterChanged() {
        clearPollAnswers();

        final int answersCount = mAdapter.getCount();
        final int answersToShow;
        if(!mIsCollapsed) {
            // The post is not collapsed.  Show all answers.
            answersToShow = answersCount;
        }
        else {
            // The post is collapsed.  If there are more than the COLLAPSED_RESULTS_COUNT
            // results, let's only show the first given results.
            answersToShow = Math.min(answersCount, COLLAPSED_RESULTS_COUNT);
        }

        // Construct the animators for each HorizontalBarView.
        ArrayList<Animator> animators = new ArrayList<Animator>();

        for(int i = 0; i < answersToShow; i++) {
            // Construct the View for the given index.
            View pollAnswerView = mAdapter.getView(i, null, this);
            // Inserting at index i keeps the "See All Results" view as the last child, which
            // clearPollAnswers relies on.
            addView(pollAnswerView, i);

            if(mIsAnimated) {
                // The PollResultsView is animated.  Find the HorizontalBarView
                // of the given answer to construct the animator.
                HorizontalBarView barView = (HorizontalBarView)
                        pollAnswerView.findViewById(R.id.poll_bar_view);
                animators.add(barView.createAnimator());
            }
        }

        if(mIsAnimated) {
            // Play all the HorizontalBarView animators simultaneously.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);
            animatorSet.setStartDelay(150l);
            animatorSet.start();
        }

        // Determine if the "See All Results" button is visible.  If the PollResults
        // view is collapsed and the count of poll answers is greater than the COLLAPSED
        // answers threshold, show the button.  Else, hide it.
        boolean shouldShowSeeAllResults = false;
        // The button appears only when rows were actually cut off, meaning more than 4 answers
        // while collapsed.
        if(mIsCollapsed && mAdapter.getCount() > COLLAPSED_RESULTS_COUNT) {
            shouldShowSeeAllResults = true;
        }

        mSeeAllResultsView.setVisibility((shouldShowSeeAllResults) ? VISIBLE : GONE);
    }

}
