/*
 * Runs keyword searches across the search tabs and caches each tab's results and total count,
 * keyed by result class. searchAll cancels earlier requests, clears both caches and sends one
 * request per tab from the second onward, batched in a BundleRequest. Only when the whole bundle
 * succeeds are listeners notified, in arrival order, and the combined total pushed to the
 * fragment. changeFilter re-queries a single tab and notifies only that tab's listeners. Discover
 * tabs either fetch the filter list along with results, when none is known yet and the A/B flag is
 * on, or send the known filters as a JSON "filters" parameter. Fragments register listeners per
 * result class to receive data, and read cached data via getResultData.
 */
package com.edmodo.app.page.search.fragment;

import androidx.core.util.Pair;

import com.edmodo.app.model.datastructure.search.SearchFilter;
import com.edmodo.app.model.datastructure.search.SearchParameters;
import com.edmodo.app.model.datastructure.search.SearchResult;
import com.edmodo.app.model.datastructure.search.FilterResult;
import com.edmodo.app.model.network.BundleRequest;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.get.GetSearchResultsAndFilterRequest;
import com.edmodo.app.model.network.get.GetSearchResultsRequest;
import com.edmodo.app.page.search.data.SearchPages;
import com.edmodo.app.page.search.data.SearchTabParam;
import com.edmodo.app.page.search.data.SearchUrlParam;
import com.edmodo.app.util.ABTestUtils;
import com.edmodo.app.util.NetworkUtil;
import com.edmodo.library.core.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

public class SearchResultPresenter {

    /**
     * Holds the in-flight multi-tab batch, so cancelRequest can stop it before a new search or
     * filter change starts.
     */
    private BundleRequest mSearchAllBundle;
    private GetSearchResultsRequest mChangeFilterRequest;
    /**
     * Result lists keyed by the class returned from getResultClass. Callers of getResultData
     * receive these live lists.
     */
    private Map<Class<?>, List<SearchResult>> mSearchResult = new ConcurrentHashMap<>();
    /**
     * Listeners per result class. The same listener may be registered twice and is then notified
     * twice.
     */
    private Map<Class<?>, List<SearchResultListener>> mListeners = new HashMap<>();
    /**
     * Server total per result class, read from the response headers. This can differ from the
     * number of items cached.
     */
    private Map<Class<?>, Integer> mTotalCountMap = new ConcurrentHashMap<>();
    private List<SearchTabParam> mSearchParams = new ArrayList<>();
    private SearchResultsTabsFragment mFragment;
    /**
     * Becomes true only after a full searchAll batch succeeds. Each new searchAll resets it to
     * false.
     */
    private AtomicBoolean mExistData = new AtomicBoolean(false);
    private String mQuery;
    /**
     * Filter list from the first filter group of a combined discover response, or set from
     * outside. While it is null, discover tabs request filters again when the A/B flag is on.
     */
    private List<SearchFilter.Filter> mFilters;

    public SearchResultPresenter(SearchResultsTabsFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Does nothing when the tab type has no result class. Otherwise it cancels every pending
     * request, including a searchAll batch, and re-queries that one tab from page 1 with the tab's
     * current filters.
     */
    public void changeFilter(final String query, SearchTabParam param) {
        final Class<?> resultClass = getResultClass(param.getTabResultType());
        if (resultClass != null) {
            cancelRequest();
            mChangeFilterRequest = new GetSearchResultsRequest(new NetworkCallbackWithHeaders<List<SearchResult>>() {
                @Override
                public void onSuccess(List<SearchResult> result, Map<String, String> headers) {
                // The existing list is cleared and refilled in place, so anyone still holding a
                // reference to it sees the new content. A new list is created only on the first
                // result for that class.
                if (mSearchResult.containsKey(resultClass)) {
                    List<SearchResult> searchResults = mSearchResult.get(resultClass);
                    if (searchResults != null) {
                        searchResults.clear();
                    }
                } else {
                    mSearchResult.put(resultClass, new ArrayList<>());
                }
                int count = NetworkUtil.getTotalCountFromHeaders(headers);
                mTotalCountMap.put(resultClass, count);
                for (int i = 0; result != null && i < result.size(); i++) {
                    List<SearchResult> searchResults = mSearchResult.get(resultClass);
                    if (searchResults != null) {
                        searchResults.add(result.get(i));
                    }
                }
                // Only listeners for this class are notified, immediately and without waiting for
                // other tabs. The total is then recomputed over all classes.
                List<SearchResultListener> listeners = mListeners.get(resultClass);
                if (listeners != null) {
                    for (SearchResultListener listener : listeners) {
                        listener.onDataArrive(resultClass, mSearchResult.get(resultClass), count);
                    }
                }
                updateTotalCount();
            }}, new SearchParameters(query, param.getTabResultType(), param.getFilters(), 1));
            mChangeFilterRequest.addToQueue(mFragment);
        }
    }

    /**
     * Cancels both kinds of pending request and drops the references, so a later call does not
     * cancel them twice.
     */
    void cancelRequest() {
        if (mSearchAllBundle != null) {
            mSearchAllBundle.cancelAllRequests();
            mSearchAllBundle = null;
        }
        if (mChangeFilterRequest != null) {
            mChangeFilterRequest.cancel();
            mChangeFilterRequest = null;
        }
    }

    /**
     * Rebuilds each tab param from only its title, result type, filter dialog title and page. The
     * filter added below for discover tabs therefore goes onto these copies, not onto the stored
     * params.
     */
    public void searchAll(String query) {
        List<SearchTabParam> params = new ArrayList<>();
        for (int i = 0; i < mSearchParams.size(); i++) {
            SearchTabParam param = mSearchParams.get(i);
            SearchTabParam newParam = new SearchTabParam(param.getTabTitle(), param.getTabResultType(),
                    param.getFilterDialogTitle(), param.getSearchPage());
            params.add(newParam);
        }
        searchAll(query, params);
    }

    void searchAll(String query, List<SearchTabParam> params) {
        // A null or empty query is ignored, leaving the earlier results, counts and flag as they
        // were.
        if (query != null && !query.isEmpty()) {
            // Records which result classes answered. Notification later follows this arrival
            // order. The copy-on-write list and contains check keep each class once.
            final CopyOnWriteArrayList<Class> arrivedTypes = new CopyOnWriteArrayList<>();
            List requests = new ArrayList<>();
            mExistData.set(false);
            mQuery = query;
            // Both caches are emptied before any request runs. Between this point and the batch
            // completing, getResultData returns an empty list and 0 for every tab.
            mSearchResult.clear();
            mTotalCountMap.clear();
            LogUtil.d(() -> "search keyword:" + query + ",size:" + params.size());
            // Starts at index 1, so the first tab in params never gets its own request. With three
            // tabs, only indices 1 and 2 are queried.
            for (int i = 1; i < params.size(); i++) {
                final SearchTabParam param = params.get(i);
                final Class<?> resultClass = getResultClass(param.getTabResultType());
                // Discover tabs also load the available filters while none are known yet
                if (("discover".equals(param.getTabResultType())
                        || "private_discover".equals(param.getTabResultType()))
                        && ABTestUtils.isSearchFilterEnable()
                        && mFilters == null) {
                    GetSearchResultsAndFilterRequest resultsAndFilter = new GetSearchResultsAndFilterRequest(new NetworkCallbackWithHeaders<FilterResult>() {
                        @Override
                        public void onSuccess(FilterResult result, Map<String, String> headers) {
                        if (result == null) {
                            return;
                        }
                        List<? extends SearchResult> searchResults = result.getResults();
                        List<SearchFilter> filters = result.getFilters();
                        // Only the first filter group's list is kept, and only when it is
                        // non-empty. An empty answer leaves mFilters null, so the next search asks
                        // again.
                        if (filters != null && filters.size() > 0) {
                            List<SearchFilter.Filter> filterList = filters.get(0).getFilters();
                            if (filterList != null && filterList.size() > 0) {
                                mFilters = filterList;
                            }
                        }
                        int count = NetworkUtil.getTotalCountFromHeaders(headers);
                        // Each success replaces the list for its class with a new one and then
                        // fills it. A list handed out earlier is not updated.
                        mSearchResult.put(resultClass, new ArrayList<>());
                        mTotalCountMap.put(resultClass, count);
                        LogUtil.d(() -> param.getTabResultType() + " result:" + count);
                        if (!arrivedTypes.contains(resultClass)) {
                            arrivedTypes.add(resultClass);
                        }
                        for (int j = 0; searchResults != null && j < searchResults.size(); j++) {
                            List<SearchResult> searchResultList = mSearchResult.get(resultClass);
                            if (searchResultList != null) {
                                searchResultList.add(searchResults.get(j));
                            }
                        }
                    }}, new SearchParameters(query, param.getTabResultType(), null, 1));
                    requests.add(resultsAndFilter);
                } else {
                    // When filters are already known, or the A/B flag is off, discover tabs
                    // instead attach the known filters as one JSON-array "filters" URL parameter.
                    if (("discover".equals(param.getTabResultType())
                            || "private_discover".equals(param.getTabResultType()))) {
                        String filters = getFilterString();
                        if (filters != null && !filters.isEmpty()) {
                            SearchUrlParam filterParam = new SearchUrlParam("filters", filters);
                            param.addFilter(new com.edmodo.app.page.search.data.SearchFilter("", "", filterParam));
                        }
                    }
                    GetSearchResultsRequest request = new GetSearchResultsRequest(
                            new NetworkCallbackWithHeaders<List<SearchResult>>() {
                                @Override
                                public void onSuccess(List<SearchResult> results, Map<String, String> headers) {
                                int count = NetworkUtil.getTotalCountFromHeaders(headers);
                                mSearchResult.put(resultClass, new ArrayList<SearchResult>());
                                mTotalCountMap.put(resultClass, count);
                                LogUtil.d(() -> param.getTabResultType() + " result:" + count);
                                if (!arrivedTypes.contains(resultClass)) {
                                    arrivedTypes.add(resultClass);
                                }
                                for (int j = 0; results != null && j < results.size(); j++) {
                                    List<SearchResult> searchResultList = mSearchResult.get(resultClass);
                                    if (searchResultList != null) {
                                        searchResultList.add(results.get(j));
                                    }
                                }
                            }},
                            new SearchParameters(query, param.getTabResultType(),
                                    param.getFilters(), 1));
                    requests.add(request);
                }
            }

            // Earlier requests are cancelled only after all new requests are built, just before
            // the new batch is queued.
            cancelRequest();
            // The batch completes once. On success, each arrived class is matched against the
            // registered classes, and its listeners get the cached list and count, with 0 when the
            // count is missing. One failure shows the error view, and no listener is notified.
            mSearchAllBundle = new BundleRequest(requests, (request, error) -> {
                if (!error) {
                    for (int typeIndex = 0; typeIndex < arrivedTypes.size(); typeIndex++) {
                        for (Class aClass : mListeners.keySet()) {
                            List<SearchResultListener> listeners = mListeners.get(aClass);
                            if (arrivedTypes.get(typeIndex).equals(aClass)
                                    && listeners != null && listeners.size() > 0) {
                                for (int j = 0; j < listeners.size(); j++) {
                                    Integer count = mTotalCountMap.get(aClass);
                                    int c = count != null ? count : 0;
                                    listeners.get(j).onDataArrive(aClass,
                                            mSearchResult.get(aClass), c);
                                }
                            }
                        }
                    }
                    updateTotalCount();
                    // Set only after listeners and the total are updated, so existData returning
                    // true means every tab's data was delivered.
                    mExistData.set(true);
                } else {
                    mFragment.showErrorView();
                }
            });
            mSearchAllBundle.addToQueue(mFragment);
        }
    }

    public boolean existData() {
        return mExistData.get();
    }

    /**
     * Sums the totals for all classes, treating a missing value as 0. Counts of 3 and 5 push 8 to
     * the fragment.
     */
    public void updateTotalCount() {
        int count = 0;
        for (Class aClass : mTotalCountMap.keySet()) {
            Integer num = mTotalCountMap.get(aClass);
            count += num != null ? num : 0;
        }
        mFragment.updateTotalCount(count);
    }

    /**
     * Returns the cached list and count only when both exist. Otherwise it returns a new empty
     * list and 0, which is not stored.
     */
    public Pair<List<SearchResult>, Integer> getResultData(Class<?> resultClass) {
        if (mSearchResult.containsKey(resultClass)
                && mTotalCountMap.containsKey(resultClass)) {

            return new Pair<>(mSearchResult.get(resultClass),
                    mTotalCountMap.get(resultClass));
        } else {
            return new Pair<>(new ArrayList<>(), 0);
        }
    }

    /**
     * Returns null when no filters are known. Otherwise it returns a JSON array string built from
     * each filter's getJson, in list order.
     */
    private String getFilterString() {
        if (mFilters == null || mFilters.size() <= 0) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (SearchFilter.Filter filter : mFilters) {
            jsonArray.put(filter.getJson());
        }
        return jsonArray.toString();
    }

    public void addSearchResultListener(Class<?> resultClass, SearchResultListener listener) {
        if (!mListeners.containsKey(resultClass)) {
            mListeners.put(resultClass, new ArrayList<>());
        }
        List<SearchResultListener> listeners = mListeners.get(resultClass);
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    /**
     * Compares pages by identity and returns the first match, or null when no tab has that page.
     */
    public SearchTabParam getPageParams(SearchPages pages) {
        for (int i = 0; i < mSearchParams.size(); i++) {
            if (mSearchParams.get(i).getSearchPage() == pages) {
                return mSearchParams.get(i);
            }
        }
        return null;
    }

    /**
     * Throws for an index outside the stored params list.
     */
    public SearchTabParam getPageParams(int index) {
        return mSearchParams.get(index);
    }

    public void setPageParams(int index, SearchTabParam param) {
        mSearchParams.set(index, param);
    }

    /**
     * Keeps the given list itself, so later changes the caller makes to it affect paging and
     * searchAll.
     */
    public void setSearchParams(List<SearchTabParam> params) {
        mSearchParams = params;
    }

    public List<SearchTabParam> getSearchParams() {
        return mSearchParams;
    }

    public String getQuery() {
        return mQuery;
    }

    void removeSearchResultListener(Class<?> resultClass, SearchResultListener listener) {
        List<SearchResultListener> listeners = mListeners.get(resultClass);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public int getPageCount() {
        return mSearchParams.size();
    }

    public CharSequence getPageTitle(int index) {
        return mSearchParams.get(index).getTabTitle();
    }

    public Class<?> getResultClass(String type) {
        return SearchPages.getResultClass(type);
    }

    /**
     * Empties the list in place but keeps the total count, so getResultData then returns an empty
     * list with the old count.
     */
    public void clearResult(Class<?> resultClass) {
        if (resultClass != null) {
            List<SearchResult> searchResults = mSearchResult.get(resultClass);
            if (searchResults != null) {
                searchResults.clear();
            }
        }
    }

    public boolean hasResult(Class<?> resultClass) {
        if (resultClass != null) {
            List<SearchResult> searchResults = mSearchResult.get(resultClass);
            return searchResults != null && searchResults.size() > 0;
        } else {
            return false;
        }
    }

    /**
     * Appends only when the class already has a list and results are non-empty. Otherwise nothing
     * happens, and the count is not changed.
     */
    public void appendResult(Class<?> resultClass, List<SearchResult> results) {
        if (resultClass != null && results != null && results.size() > 0) {
            List<SearchResult> searchResults = mSearchResult.get(resultClass);
            if (searchResults != null) {
                searchResults.addAll(results);
            }
        }
    }

    public List<SearchFilter.Filter> getSearchFilters() {
        return mFilters;
    }

    /**
     * Passing null makes the next searchAll fetch filters again for discover tabs when the A/B
     * flag is on.
     */
    public void setSearchFilters(List<SearchFilter.Filter> filters) {
        mFilters = filters;
    }

    /**
     * Receives a class's live result list and total count, from changeFilter or from a successful
     * searchAll batch.
     */
    public interface SearchResultListener {
        void onDataArrive(Class<?> clazz, List<SearchResult> result, int totalCount);
    }
}
