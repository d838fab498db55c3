/*
 * Runs a search screen that takes its query from the launching intent and hands it to a results
 * fragment. It also wires the toolbar search view to that fragment. Typing updates mQuery and,
 * after a 500 ms quiet period, passes a non-empty query to the weakly held observers. Submitting
 * records the keyword, hides the candidate list, and restarts this activity with the new query
 * before finishing the current one. The menu callbacks dereference mFragment, so the fragment must
 * exist before the options menu is built.
 */
package com.edmodo.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.SearchViewMenuItem;
import com.edmodo.app.page.search.data.SearchProvider;
import com.seltadex.edmodo.R;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class SearchableActivity extends BaseActivity implements QueryStringHolder, SearchView.OnQueryTextListener {
    private String mQuery;
    private SearchViewMenuItem mSearchViewMenuItem;
    private TextView mCancelTextView;
    private SearchResultsTabsFragment mFragment;
    /**
     * Time of the previous submit, used to drop a second submit that arrives within 200 ms. Its
     * start value of 0 lets the first submit through.
     */
    private long lastSubmitTime = 0;

    // Data observer related
    private Set<QueryStringObserver> mListeners = Collections.newSetFromMap(new WeakHashMap<QueryStringObserver, Boolean>());

    // Delay in millis before observers are notified
    private static final int OBSERVER_NOTIFICATION_TIME_OUT = 500;

    /**
     * Posts the delayed observer notification. Each text change clears everything queued here, so
     * at most one notification is pending.
     */
    private Handler mQueryHandler = new Handler();

    /**
     * Only the query extra is set, with no action, so handleIntent takes its non-search branch and
     * does not save a recent suggestion.
     */
    public static Intent createIntent(Context context, String query) {
        Intent intent = new Intent(context, SearchableActivity.class);
        intent.putExtra(SearchManager.QUERY, query);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtension.showBackButton(this);
        // Covers the case where the fragment was not built through createMainContentFragment in
        // this instance. It is then recovered from content_frame so later callbacks have a
        // reference to it.
        if (mFragment == null) {
            mFragment = (SearchResultsTabsFragment) ActivityExtension.findFragmentById(this, R.id.content_frame);
        }
    }

    @Override
    protected Fragment createMainContentFragment() {
        // Must run before newInstance, which is given mQuery.
        handleIntent(getIntent());
        mFragment = SearchResultsTabsFragment.newInstance(mQuery);
        // Shows the Cancel text together with the candidate list and hides it with the list. The
        // null checks cover calls that arrive before the menu has set mCancelTextView.
        mFragment.setCandidateStateChangeListener(new SearchResultsTabsFragment.CandidateStateChangeListener() {
            @Override
            public void onHide() {
                if (mCancelTextView != null) {
                    mCancelTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onShow() {
                if (mCancelTextView != null) {
                    mCancelTextView.setVisibility(View.VISIBLE);
                }
            }
        });
        return mFragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_bar_action_menu, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        // Assumes the action provider of this item is a SearchProvider. Any other provider fails
        // the cast.
        SearchProvider provider = (SearchProvider) MenuItemCompat.getActionProvider(item);
        final SearchView searchView = provider.getSearchView();

        mSearchViewMenuItem = new SearchViewMenuItem(this,
                searchView, getComponentName(),
                SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_EXPANDED);

        mSearchViewMenuItem.setSearchText(mQuery);

        // Looks up the text field inside the SearchView so touches on it can be observed.
        TextView editText = searchView.findViewById(androidx.preference.R.id.search_src_text);

        mCancelTextView = provider.getCancelTextView();
        mCancelTextView.setOnClickListener(v -> finish());

        // A touch-down reopens the candidate list. Returning false lets the field still handle the
        // touch for cursor placement and the keyboard.
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mFragment.showCandidate(true);
            }
            v.performClick();
            return false;
        });

        createSearchViewOnQueryTextListener();

        // A missing or empty query focuses the field for typing. Otherwise the keyboard is hidden
        // so the results stay visible.
        if (mQuery == null || mQuery.isEmpty()) {
            editText.requestFocus();
        } else {
            DeviceUtil.hideVirtualKeyboard(this);
        }

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        mFragment.addKeyword(query);
        mFragment.showCandidate(false);

        // Example: two submits 150 ms apart give a timePassed of 150, which is not over 200, so
        // the second is only recorded and does not relaunch. Math.abs keeps a clock moved
        // backwards from giving a negative gap. An empty query never relaunches.
        long currentTime = System.currentTimeMillis();
        long timePassed = Math.abs(currentTime - lastSubmitTime);
        if (timePassed > 200 && !Check.isNullOrEmpty(query)) {
            ActivityUtil.startActivity(this, createIntent(this, query));
            finish();
        }
        // Updated even when the relaunch was skipped, so a burst of rapid submits keeps being
        // suppressed.
        lastSubmitTime = currentTime;
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Reports the change as handled without acting on it.
        return true;
    }

    private void createSearchViewOnQueryTextListener() {
        mSearchViewMenuItem.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // The first change callback this listener receives only sets this flag. Later changes
            // update the query.
            private boolean mIsInitialized = false;

            @Override
            public boolean onQueryTextSubmit(String query) {
                mFragment.addKeyword(query);
                mFragment.showCandidate(false);
                // Returning false leaves the SearchView's own submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (mIsInitialized) {
                    mQuery = newText;
                    // Debounce: typing "a", "ab", "abc" within 500 ms cancels the first two posts,
                    // so observers get "abc" once, 500 ms after the last keystroke. The runnable
                    // reads mQuery when it fires, not newText. Clearing the field updates mQuery
                    // but notifies no one.
                    mQueryHandler.removeCallbacksAndMessages(null);
                    mQueryHandler.postDelayed(() -> {

                        if (!Check.isNullOrEmpty(mQuery)) {
                            for (QueryStringObserver listener : mListeners) {
                                if (listener != null) {
                                    listener.onQueryStringChanged(mQuery);
                                }
                            }
                        }

                    }, OBSERVER_NOTIFICATION_TIME_OUT);
                } else {
                    mIsInitialized = true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops any pending notification so it cannot run after the activity is destroyed.
        mQueryHandler.removeCallbacksAndMessages(null);
        mListeners.clear();
        super.onDestroy();
    }

    /**
     * Registers an observer for query string changes.
     */
    @Override
    public void registerQueryStringObserver(QueryStringObserver newListener) {
        mListeners.add(newListener);
    }

    /**
     * Unregisters an observer for query string changes.
     */
    @Override
    public void unregisterQueryStringObserver(QueryStringObserver toUnregisterListener) {
        mListeners.remove(toUnregisterListener);
    }

    @Override
    public String getQueryString() {
        return mQuery;
    }

    /**
     * The query extra is read in both branches. Only ACTION_SEARCH saves it to recent suggestions,
     * and the save happens before the empty check. Exactly "" clears the history and finishes the
     * activity, while a null extra does not match and leaves mQuery null.
     */
    private void handleIntent(Intent intent) {

        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            mQuery = intent.getStringExtra(SearchManager.QUERY);

            // Save the query to the recent suggestions
            getSearchRecentSuggestions().saveRecentQuery(mQuery, null);

            // Clear the history and close the activity when the query is empty
            if ("".equals(mQuery)) {
                getSearchRecentSuggestions().clearHistory();
                finish();
            }
        } else {
            mQuery = intent.getStringExtra(SearchManager.QUERY);
        }

    }

    /**
     * Exposes the results fragment through its control interface. It is null until the fragment is
     * created or recovered.
     */
    public IFragmentControl getControl(){
        return mFragment;
    }
}
