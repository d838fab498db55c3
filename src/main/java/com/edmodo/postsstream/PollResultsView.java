/*
 * Lays poll results out as a vertical stack of rows built from a PollAnswerResultAdapter, with a
 * see-all-results view kept as the last child. setPollResults hands the poll and its answers to
 * the adapter. The adapter's change notification triggers a rebuild that removes old rows, inserts
 * new ones before the see-all view and can animate all bars together. Collapsed mode shows at most
 * four rows, and the see-all view appears only when more answers exist; onDraw then paints a
 * divider just above it. The animation and collapse flags are read during the rebuild, so they
 * must be set before the data changes.
 */
package com.edmodo.postsstream;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.edmodo.datastructures.postsstream.PollAnswer;
import com.edmodo.widget.PollView;
import com.edmodo.datastructures.postsstream.PollPost;
import com.seltadex.edmodo.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

import java.util.ArrayList;
import java.util.Arrays;

public class PollResultsView extends PollView {

    /***********************************************************************************************
     * Class Variables
     **********************************************************************************************/

    public static final int COLLAPSED_RESULTS_COUNT = 4;
    private static final int DEFAULT_DIVIDER_HEIGHT = 1;

    /***********************************************************************************************
     * Instance Variables
     **********************************************************************************************/

    private PollAnswerResultAdapter mAdapter;
    private View mSeeAllResultsView;

    private int mDividerHeight = DEFAULT_DIVIDER_HEIGHT;
    private boolean mIsCollapsed;
    private Drawable mDivider;
    private boolean mIsAnimated;

    /***********************************************************************************************
     * Setup
     **********************************************************************************************/

    public PollResultsView(Context context) {
        this(context, null);
    }

    public PollResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /***********************************************************************************************
     * Overrides
     **********************************************************************************************/

    @Override
    protected void clearPollAnswers() {
        // Every child but the last is a result row, because the see-all view is added first and
        // rows are inserted before it. With four rows there are five children, so the count is 4
        // and indices 0 to 3 are removed.
        int answersViewCount = getChildCount() - 1;
        if (answersViewCount > 0) {
            removeViews(0, answersViewCount);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mSeeAllResultsView.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) mSeeAllResultsView.getLayoutParams();
            // The divider sits just above the see-all view's top margin: with a top of 200, a
            // margin of 8 and the 1-pixel height, it spans 191 to 192.
            int top = mSeeAllResultsView.getTop() - lp.topMargin - mDividerHeight;
            mDivider.setBounds(getPaddingLeft(), top, getWidth() - getPaddingRight(),
                    top + mDividerHeight);
            mDivider.draw(canvas);
        }
    }

    /***********************************************************************************************
     * Methods
     **********************************************************************************************/

    public void setAnimated(boolean isAnimated) {
        mIsAnimated = isAnimated;
    }

    /**
     * Sets the poll and results to the poll view.
     *
     * @param poll {@link com.edmodo.datastructures.postsstream.PollPost}
     */
    public void setPollResults(PollPost poll) {
        setPollResults(poll, false);
    }

    /**
     * Sets the poll and results to the poll view. If isCollapsed is set to true,
     * only a subset of the poll results will be shown.
     *
     * @param poll        {@link com.edmodo.datastructures.postsstream.PollPost}
     * @param isCollapsed Whether the results should be collapsed.
     */
    public void setPollResults(PollPost poll, boolean isCollapsed) {
        mIsCollapsed = isCollapsed;

        // Arrays.asList returns a fixed-size view, so the answers are copied into a new ArrayList
        // for the adapter.
        ArrayList<PollAnswer> answersList = new ArrayList<PollAnswer>(Arrays.asList(poll
                .getAnswers()));
        // The poll is set before the list so rows bound during the change can read its total vote
        // count.
        mAdapter.setPoll(poll);
        mAdapter.setList(answersList);
    }

    /***********************************************************************************************
     * Private Methods
     **********************************************************************************************/

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mAdapter = new PollAnswerResultAdapter();
        mAdapter.registerDataSetObserver(new DataSetObserver() {

            @Override
            public void onChanged() {
                super.onChanged();

                onPollAnswerAdapterChanged();
            }
        });

        mDivider = getResources().getDrawable(R.drawable.gray_horizontal_divider);

        // Inflating with this view as root but without attaching gives the see-all view layout
        // params generated by this layout before it is added.
        mSeeAllResultsView = LayoutInflater.from(context).
                inflate(R.layout.posts_stream_poll_see_all_results, this, false);

        // Added before any rows; later rows are inserted at lower indices, so this view stays
        // last.
        addView(mSeeAllResultsView);
    }

    private void onPollAnswerAdapterChanged() {
        clearPollAnswers();

        int answersCount = mAdapter.getCount();
        // Six answers in collapsed mode give four rows; when not collapsed, all six are shown.
        int answersToShow = !mIsCollapsed ? answersCount : Math.min(answersCount,
                COLLAPSED_RESULTS_COUNT);

        ArrayList<Animator> animators = new ArrayList<Animator>();
        for (int i = 0; i < answersToShow; i++) {
            View pollAnswerView = mAdapter.getView(i, null, this);
            addView(pollAnswerView, i);

            if (mIsAnimated) {
                HorizontalBarView barView =
                        (HorizontalBarView) pollAnswerView.findViewById(R.id.poll_bar_view);
                // Each animator scales the bar's segments from zero up to their original values
                // over one second.
                animators.add(barView.createAnimator());
            }
        }

        if (mIsAnimated) {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);
            // All bars grow together, starting 150 ms after the rebuild.
            animatorSet.setStartDelay(150);
            animatorSet.start();
        }

        // Compares the full answer count, not the rows shown: in collapsed mode six answers show
        // the view and three hide it.
        final boolean shouldShowSeeAllResults = mIsCollapsed && mAdapter.getCount() > COLLAPSED_RESULTS_COUNT;
        mSeeAllResultsView.setVisibility(shouldShowSeeAllResults ? View.VISIBLE : View.GONE);
    }

}
