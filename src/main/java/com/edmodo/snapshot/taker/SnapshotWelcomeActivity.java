/*
 * Runs the welcome pages shown to a first-time Snapshot taker before the quiz start screen. A
 * ViewPager shows a fixed sequence of layouts, one per Page constant, with a dot indicator. Page
 * scroll changes switch the bottom bar: a swipe-or-tap prompt appears while pages remain, and a
 * see-first-snapshot button appears on the last page. That button tells the server the welcome has
 * been seen, then opens SnapshotTakerStartActivity with the seen flag set and finishes. The
 * visible bottom-bar view is saved and restored across recreation.
 */
package com.edmodo.snapshot.taker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.edmodo.androidlibrary.datastructure.snapshot.Quiz;
import com.edmodo.androidlibrary.datastructure.snapshot.QuizSession;
import com.edmodo.androidlibrary.network.post.PostSeenWelcomeRequest;
import com.edmodo.app.widget.adapter.RegisteredFragmentPagerAdapter;
import com.edmodo.app.widget.ViewStateManager;
import com.edmodo.library.ui.pageindicator.CirclePageIndicator;
import com.seltadex.edmodo.R;

public class SnapshotWelcomeActivity extends SnapshotTakerBaseActivity {

    /***********************************************
     * Constants
     ***********************************************/

    private static final int ID_SWIPE_OR_TAP_TEXTVIEW = R.id.textview_swipe_or_tap;
    private static final int ID_SEE_FIRST_SNAPSHOT_BUTTON = R.id.button_see_first_snapshot;

    /**
     * Saved-state key holding the view id of whichever bottom-bar view was visible.
     */
    private static final String KEY_BOTTOM_BAR_DISPLAYED_ID = "bottomBarDisplayedId";






    /***********************************************
     * Launchers
     ***********************************************/

    public static void launch(final Context context, Quiz quiz, QuizSession quizSession) {
        context.startActivity(SnapshotTakerBaseActivity.createIntent(context,
                SnapshotWelcomeActivity.class, quiz, quizSession));
    }







    /***********************************************
     * Variables
     ***********************************************/

    private ViewPager mViewPager;
    private ViewStateManager mViewStateManager;

    private TextView mSwipeOrTapTextView;
    private Button mSeeFirstSnapshotButton;







    /***********************************************
     * Overridden Methods
     ***********************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initiate views
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves whichever bottom-bar view is visible; if neither is visible, nothing is stored
        // under the key.
        if (mSwipeOrTapTextView.getVisibility() == View.VISIBLE) {
            outState.putInt(KEY_BOTTOM_BAR_DISPLAYED_ID, mSwipeOrTapTextView.getId());
        }
        else if (mSeeFirstSnapshotButton.getVisibility() == View.VISIBLE) {
            outState.putInt(KEY_BOTTOM_BAR_DISPLAYED_ID, mSeeFirstSnapshotButton.getId());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Show the bottom bar view that was displayed before
        int displayedViewId = savedInstanceState.getInt(KEY_BOTTOM_BAR_DISPLAYED_ID);
        mViewStateManager.show(displayedViewId);
    }

    /**
     * @return Layout resource of the activity
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.snapshot_welcome_activity;
    }







    /***********************************************
     * Initiate Views
     ***********************************************/


    /**
     * Initialize all Views of the activity.
     */
    private void initViews() {
        View rootView = getWindow().getDecorView().getRootView();
        // The manager gets the root view and the two bottom-bar ids that later show() calls pick
        // between.
        mViewStateManager = new ViewStateManager(rootView, R.id.textview_swipe_or_tap, R.id.button_see_first_snapshot);

        // Click actions for bottom bar views
        mSwipeOrTapTextView = (TextView) findViewById(R.id.textview_swipe_or_tap);
        mSwipeOrTapTextView.setOnClickListener(view -> onSwipeOrTapViewClick());

        mSeeFirstSnapshotButton = (Button) findViewById(R.id.button_see_first_snapshot);
        mSeeFirstSnapshotButton.setOnClickListener(view -> onSeeYourFirstSnapshotButtonClick());

        // ViewPagers
        final SnapshotWelcomeAdapter mPageAdapter = new SnapshotWelcomeAdapter(this.getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.viewpager_welcome);
        mViewPager.setAdapter(mPageAdapter);


        // Dot indicators
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.welcome_indicator);
        indicator.setViewPager(mViewPager);
        indicator.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // Checked on each scroll-state change. With three pages the last index is
                        // 2, so reaching page 2 brings up the button and going back to page 1
                        // brings back the prompt. The visibility tests skip calling show() again
                        // for a view that is already visible.
                        int currentPage = mViewPager.getCurrentItem();
                        int lastPage = mPageAdapter.getCount() - 1;

                        if (currentPage == lastPage && mSeeFirstSnapshotButton.getVisibility() != View.VISIBLE) {
                            mViewStateManager.show(ID_SEE_FIRST_SNAPSHOT_BUTTON);
                        }
                        else if (currentPage != lastPage && mSwipeOrTapTextView.getVisibility() != View.VISIBLE) {
                            mViewStateManager.show(ID_SWIPE_OR_TAP_TEXTVIEW);
                        }
                    }
                });
    }






    /***********************************************
     * Actions
     ***********************************************/

    private void onSwipeOrTapViewClick() {
        // Moves forward one page, which fires the scroll-state changes that update the bottom bar.
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    private void onSeeYourFirstSnapshotButtonClick() {
        // Records on the server that the welcome was seen, so the start chain's seen-welcome
        // request can report it next time.
        new PostSeenWelcomeRequest().addToQueue(this);

        // Passing true makes the start screen show the quiz details instead of sending the user
        // back here.
        SnapshotTakerStartActivity.launch(this, getQuizFromIntent(), getQuizSessionFromIntent(), true);
        finish();
    }








    /***********************************************
     * ViewPager Fragment Pages
     ***********************************************/

    /**
     * Pages in ViewPagers.
     */
    public static final class SnapshotWelcomeFragment extends Fragment {

        /**
         * Argument key for the layout resource each page inflates.
         */
        private static final String EXTRA_LAYOUT_ID = "extra_layout_id";

        public static Fragment newInstance(@LayoutRes int layoutResId) {
            Bundle args = new Bundle();
            args.putInt(EXTRA_LAYOUT_ID, layoutResId);

            SnapshotWelcomeFragment f = new SnapshotWelcomeFragment();
            f.setArguments(args);

            return f;
        }

        /**
         * Public no-argument constructor that the framework uses to recreate the fragment; its
         * state comes only from the arguments.
         */
        public SnapshotWelcomeFragment() {

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflates the layout id stored by newInstance, or 0 when there are no arguments.
            return inflater.inflate(getArguments() != null ? getArguments().getInt(EXTRA_LAYOUT_ID) : 0, container, false);
        }
    }

    private static final class SnapshotWelcomeAdapter extends RegisteredFragmentPagerAdapter {

        /**
         * Sequence of pages in the ViewPager.
         */
        private enum Page {
            /**
             * Enum order is page order; the adapter indexes values() by pager position.
             */
            PAGE_1(R.layout.snapshot_welcome_1_fragment),
            PAGE_2(R.layout.snapshot_welcome_2_fragment),
            PAGE_3(R.layout.snapshot_welcome_3_fragment);

            private int mLayoutId;

            Page(@LayoutRes int layoutId) {
                mLayoutId = layoutId;
            }

            private int getLayoutId() {
                return mLayoutId;
            }
        }

        SnapshotWelcomeAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position indexes Page.values(), kept within range by getCount.
            return SnapshotWelcomeFragment.newInstance(Page.values()[position].getLayoutId());
        }

        @Override
        public int getCount() {
            // The page count follows the enum, so adding a constant adds a page and moves the last
            // page that shows the button.
            return Page.values().length;
        }
    }
}
