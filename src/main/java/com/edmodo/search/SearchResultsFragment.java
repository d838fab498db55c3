/*
 * Shows a paged list of search results for one query string, with a filter popup that narrows the
 * results by type and by the current user's groups and communities. The query comes from the
 * arguments or the saved state. Later text changes in the search view, or closing the popup, call
 * refreshData, which restarts paging through the base class and reloads groups and communities.
 * Each request is built from the query, the popup's result type and comma-joined id lists, and
 * every downloaded page has publisher users stripped out before it reaches the adapter. Three
 * flags record when groups, communities and the first page have arrived, and once all three are
 * set the list scrolls back to its top.
 */
package com.edmodo.search;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.appcompat.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.edmodo.PagedRequestFragment;
import com.edmodo.androidlibrary.datastructure.Community;
import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.datastructures.EdmodoRealmStore;
import com.edmodo.datastructures.search.SearchParameters;
import com.edmodo.datastructures.search.SearchResult;
import com.edmodo.datastructures.search.UserSearchResult;
import com.edmodo.network.get.SearchRequest;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragment for search result LIST ONLY
 */
public class SearchResultsFragment extends
        PagedRequestFragment<SearchResult> {

    /**
     * Current search text. It starts from the arguments, is replaced by saved state when there is
     * any, is updated by the query listener, and is sent with every request.
     */
    private String mQueryString;
    private SearchResultsAdapter mSearchResultAdapter;
    /**
     * Set only in onCreateOptionsMenu, so the popup show and hide paths that call it rely on the
     * options menu having been created first.
     */
    private SearchViewMenuItem mSearchViewMenuItem;
    /**
     * FrameLayout found by R.id.root_view in the inflated layout; its foreground is tinted while
     * the filter popup is showing.
     */
    private FrameLayout mRootView;

    /** State saving keys */
    private static final String KEY_QUERY = "query";
    /**
     * Fixed first argument of every SearchParameters built in this class.
     */
    private static final String TYPE_SEARCH_KEY = "search";
    /**
     * Bundle key for mResultType; the group and community flags are saved under inline string keys
     * instead.
     */
    private static final String SEARCH_RESULT_TYPE_KEY = "result_types";

    /**
     * Starts empty so the id builders can iterate before any load has finished; each successful
     * load replaces the whole list.
     */
    private List<Community> mCurrentUserCommunityList = new ArrayList<Community>();
    private List<Group> mCurrentUserGroupList = new ArrayList<Group>();
    /**
     * Last known result type, kept across recreation through the Bundle and overwritten from the
     * popup each time getResultType runs while a popup exists.
     */
    private String mResultType;
    /**
     * This flag, mCommunitiesDownloaded and mSearchResultsDownloaded gate showSearchResults. The
     * first two are saved in the Bundle, but the third is not, so after recreation it stays false
     * until the first page succeeds again.
     */
    private boolean mGroupsDownloaded = false;
    private boolean mCommunitiesDownloaded = false;
    private boolean mSearchResultsDownloaded = false;

    /**
     * Created on the first filter tap and kept afterwards. While it is null, requests carry empty
     * group and community ids and the saved or null result type.
     */
    private RefineSearchPopupWindow mFilterOptionsPopupWindow = null;

    /**
     * Make a new instance of SearchResultsFragment
     * 
     * @param query The search query string.
     * @return SearchResultsFragment instance.
     */
    public static SearchResultsFragment newInstance(String query) {
        SearchResultsFragment searchListFragment = new SearchResultsFragment();

        Bundle arguments = new Bundle();
        // Storing the query in the arguments lets the framework rebuild the fragment with it;
        // onCreate reads it back.
        arguments.putString(KEY_QUERY, query);
        searchListFragment.setArguments(arguments);

        return searchListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this the framework never calls onCreateOptionsMenu or onPrepareOptionsMenu for
        // this fragment.
        setHasOptionsMenu(true);

        mQueryString = getArguments().getString(KEY_QUERY);

        // Saved values override the arguments, so text typed after creation wins over the query
        // the fragment was first built with.
        if (savedInstanceState != null) {
            mQueryString = savedInstanceState.getString(KEY_QUERY);
            mResultType = savedInstanceState.getString(SEARCH_RESULT_TYPE_KEY);
            mGroupsDownloaded = savedInstanceState.getBoolean("groups_downloaded", false);
            mCommunitiesDownloaded = savedInstanceState.getBoolean("communities_downloaded", false);
        }

        // Built here, before any view exists, so the group load callback can always pass its list
        // to the adapter.
        mSearchResultAdapter = new SearchResultsAdapter(this, false, this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);

        // The layout from getLayoutId must contain R.id.root_view as a FrameLayout, or this cast
        // fails.
        mRootView = (FrameLayout) layout.findViewById(R.id.root_view);

        // Skip reloading groups and communities that this instance already holds.
        if (!mGroupsDownloaded || mCurrentUserGroupList == null || mCurrentUserGroupList.isEmpty()) {
            // After recreation the saved flag may be true while this new instance holds only the
            // initial empty list, so the empty check still forces a reload.
            loadCurrentUserGroups();
        }

        if (!mCommunitiesDownloaded || mCurrentUserCommunityList == null
                || mCurrentUserCommunityList.isEmpty()) {
            loadCurrentUserCommunities();
        }

        return layout;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_bar_action_menu, menu);
        // Uses the hosting activity's component name to pick the searchable configuration, in
        // expanded mode.
        mSearchViewMenuItem = new SearchViewMenuItem(getActivity(), menu,
                getActivity().getComponentName(),
                SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_EXPANDED);
        // setSearchText posts its setQuery, so it runs after the listener from the next line is
        // attached; that posted change is the first call the listener skips.
        mSearchViewMenuItem.setSearchText(mQueryString);
        createSearchViewOnQueryTextListener();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem filterWidget = menu.findItem(R.id.filter_widget);
        filterWidget.setVisible(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_QUERY, mQueryString);
        // Going through getResultType saves the popup's current choice rather than a possibly
        // stale field.
        outState.putString(SEARCH_RESULT_TYPE_KEY, getResultType());
        outState.putBoolean("groups_downloaded", mGroupsDownloaded);
        outState.putBoolean("communities_downloaded", mCommunitiesDownloaded);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean isRetained() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search and filter items are reported as handled; action_search does nothing here and
        // leaves the action view to work on its own.
        boolean isConsumed = true;
        switch (item.getItemId()) {
            case R.id.action_search:
                break;
            case R.id.filter_widget:
                showFilterOptionsPopupWindow();
                break;
            default:
                isConsumed = super.onOptionsItemSelected(item);
                break;
        }

        return isConsumed;
    }

    /**
     * Gets the initial network request to perform.
     * 
     * @param callback The callback to use for the request.
     * @param page The page to request.
     * @return The initial request to perform.
     */
    @Override
    protected EdmodoRequest<List<SearchResult>>
    getInitialNetworkRequest(NetworkCallbackWithHeaders<List<SearchResult>> callback, int page) {

        // The page number comes from the base class, and the id strings stay empty unless the
        // popup exists and its matching box is checked.
        return new SearchRequest(callback, new SearchParameters(
                TYPE_SEARCH_KEY, mQueryString, getResultType(), getUsersGroupIds(),
                getUsersCommunityIds(), page));
    }

    /**
     * Gets the network request to perform when more data is requested.
     * 
     * @param callback The callback to use for the request.
     * @param page The page to request.
     * @return The request to perform.
     */
    @Override
    protected EdmodoRequest<List<SearchResult>>
    getMoreNetworkRequest(NetworkCallbackWithHeaders<List<SearchResult>> callback, int page) {

        // Built from the same inputs as the initial request; only the page number passed in
        // differs.
        return new SearchRequest(callback, new SearchParameters(
                TYPE_SEARCH_KEY, mQueryString, getResultType(), getUsersGroupIds(),
                getUsersCommunityIds(), page));
    }

    /**
     * Returns the adapter for the list of search results.
     * 
     * @return The adapter for the search results list.
     */
    @Override
    protected BaseAdapter getAdapter() {
        return mSearchResultAdapter;
    }

    /**
     * Called when initial search results have been downloaded.
     * 
     * @param data The initial search results.
     */
    @Override
    protected void onInitialDataDownloaded(List<SearchResult> data) {
        // Filtering happens before setList, so a page can show fewer rows than the server
        // returned.
        List<SearchResult> filteredSearchResultsData = filterOutPublisherSearchResults(data);
        mSearchResultAdapter.setList(filteredSearchResultsData);
    }

    /**
     * Called when more search results have been downloaded.
     * 
     * @param data More search results.
     */
    @Override
    protected void onMoreDataDownloaded(List<SearchResult> data) {
        List<SearchResult> filteredSearchResultsData = filterOutPublisherSearchResults(data);
        // Appends to the rows already shown instead of replacing them.
        mSearchResultAdapter.add(filteredSearchResultsData);
    }

    /**
     * Called when search results were loaded from the cache.
     * 
     * @param data Search results loaded from cache.
     */
    @Override
    protected void onSavedDataRestored(List<SearchResult> data) {
        List<SearchResult> filteredSearchResultsData = filterOutPublisherSearchResults(data);
        mSearchResultAdapter.setList(filteredSearchResultsData);
    }

    /**
     * Returns the list layout ID.
     * 
     * @return The list layout ID.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.search_results_fragment;
    }

    @Override
    protected int getNoDataStringResId() {
        return R.string.no_search_results;
    }

    /**
     * Called when initial search results were successfully downloaded.
     */
    @Override
    protected void onInitialDownloadSuccess() {
        // Scrolls to the top only if groups and communities have also finished loading.
        mSearchResultsDownloaded = true;
        showSearchResults();
    }

    /**
     * Reverses onShowFilterOptionsPopup by clearing the tint, enabling the list and search field
     * again and telling the adapter the options are hidden.
     */
    public void onHideFilterOptionsPopup() {
        // make background normal again
        mRootView.setForeground(null);
        getListView().setEnabled(true);
        mSearchViewMenuItem.isClickable(true);

        mSearchResultAdapter.setFilterOptionsVisible(false);

        // If there is a query, refresh the list with new filter type and new
        // communities or groups (depending on user's selections).
        if (!TextUtils.isEmpty(mQueryString)) {
            refreshData();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void refreshData() {
        // super restarts paging, and groups and communities are fetched again each time so the
        // next id strings use fresh membership; the download flags are not reset.
        super.refreshData();
        loadCurrentUserGroups();
        loadCurrentUserCommunities();
    }

    private void onShowFilterOptionsPopup() {
        // Dims the whole root with a translucent foreground while the popup is open.
        mRootView.setForeground(new ColorDrawable(getResources().getColor(R.color.blue_gray1_translucent2)));
        getListView().setEnabled(false);
        mSearchViewMenuItem.isClickable(false);

        mSearchResultAdapter.setFilterOptionsVisible(true);
    }

    private void showFilterOptionsPopupWindow() {
        // The first tap only constructs the window; later taps reuse it and call
        // showPopupAtLocation.
        if (mFilterOptionsPopupWindow == null) {
            mFilterOptionsPopupWindow = new RefineSearchPopupWindow(getActivity(),
                    this);
        }
        else {
            mFilterOptionsPopupWindow.showPopupAtLocation();
        }

        // Runs on both branches, so the list and search field stay disabled until
        // onHideFilterOptionsPopup.
        onShowFilterOptionsPopup();
    }

    /**
     * Listens for query string changes; runs a new search upon changes.
     */
    private void createSearchViewOnQueryTextListener() {
        mSearchViewMenuItem.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // Each menu creation installs a new listener, so the first text change after every
            // menu inflation is ignored.
            private boolean mIsInitialized = false;

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submission to SearchView's own handling through the
                // searchable configuration.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Use "mIsInitialized" to avoid making a search request when
                // the search view is initiated.
                if (mIsInitialized) {

                    mQueryString = s;

                    // Clearing the text still stores the empty query, but the current results stay
                    // on screen.
                    if (!TextUtils.isEmpty(mQueryString)) {
                        refreshData();
                    }
                }
                else {
                    mIsInitialized = true;
                }

                return false;
            }
        });
    }

    /**
     * Removes publisher search result info
     * 
     * @param data The search results to filter.
     * @return The search results without publisher users.
     */
    private List<SearchResult> filterOutPublisherSearchResults(List<SearchResult> data) {
        // Only user results are checked; other result kinds always pass. For example, a publisher
        // user, a teacher user and a group give a list of the teacher and the group.
        List<SearchResult> filteredSearchResults = new ArrayList<SearchResult>();
        for (SearchResult searchResult : data) {
            if (searchResult instanceof UserSearchResult) {
                UserSearchResult user = (UserSearchResult) searchResult;
                // The match is exact and case sensitive.
                if (!user.getUserType().equals("publisher")) {
                    filteredSearchResults.add(searchResult);
                }
            }
            else {
                filteredSearchResults.add(searchResult);
            }
        }

        return filteredSearchResults;
    }

    private String getResultType() {
        // A selection in the popup wins and is copied into mResultType so that onSaveInstanceState
        // can save it.
        if (mFilterOptionsPopupWindow != null) {
            mResultType = mFilterOptionsPopupWindow.getResultType();
        }
        return mResultType;
    }

    private String getUsersGroupIds() {
        String groupIds = "";
        if (mFilterOptionsPopupWindow != null && mFilterOptionsPopupWindow.getIsGroupsChecked()) {
            StringBuilder groupsStringBuilder = new StringBuilder();

            // Every entry is followed by a comma, so groups 5 and 8 give "5,8,", and a null entry
            // adds an empty slot such as "5,,".
            for (Group group : mCurrentUserGroupList) {
                groupsStringBuilder.append(group != null ? String.valueOf(group.getId()) : "");
                groupsStringBuilder.append(",");
            }
            groupIds = groupsStringBuilder.toString();
        }

        return groupIds;
    }

    private String getUsersCommunityIds() {
        String communityIds = "";
        if (mFilterOptionsPopupWindow != null && mFilterOptionsPopupWindow.getIsCommunitiesChecked()) {
            StringBuilder communitiesStringBuilder = new StringBuilder();

            // Same format as the group ids, but each value comes from getEntityId.
            for (Community community : mCurrentUserCommunityList) {
                communitiesStringBuilder.append(community != null
                        ? String.valueOf(community.getEntityId()) : "");
                communitiesStringBuilder.append(",");
            }
            communityIds = communitiesStringBuilder.toString();
        }

        return communityIds;
    }

    private void loadCurrentUserGroups() {
        NetworkCallback<List<Group>> groupCallback = new NetworkCallback<List<Group>>() {

            @Override
            public void onSuccess(List<Group> groups) {
                // The flag is set before showSearchResults so that this load counts toward the
                // three-way check.
                mGroupsDownloaded = true;
                mCurrentUserGroupList = groups;
                // The adapter also keeps the group list for its own use.
                mSearchResultAdapter.setCurrentUsersGroupList(groups);
                showSearchResults();
            }

            @Override
            public void onError(NetworkError networkError) {
                // The flag stays false, so showSearchResults cannot scroll until a later group
                // load succeeds.
                showErrorView();
            }
        };

        EdmodoRealmStore.loadCurrentUserGroups(groupCallback);
    }

    private void loadCurrentUserCommunities() {
        NetworkCallbackWithHeaders<List<Community>> communityCallback =
                new NetworkCallbackWithHeaders<List<Community>>() {
                    @Override
                    public void onSuccess(List<Community> communityList,
                                          Map<String, String> headersMap) {
                        mCommunitiesDownloaded = true;
                        mCurrentUserCommunityList = communityList;
                        showSearchResults();
                    }

                    @Override
                    public void onError(NetworkError networkError) {
                        showErrorView();
                    }
                };

        EdmodoRealmStore.loadCurrentUserCommunities(communityCallback);
    }

    private void showSearchResults() {
        // The three loads can finish in any order; whichever finishes last triggers the scroll to
        // the first row.
        if (mGroupsDownloaded && mCommunitiesDownloaded && mSearchResultsDownloaded) {
            getListView().setSelection(0);
        }
    }
}
