/*
 * Runs search requests per result tab. It caches, per result class, the result list and the total
 * count read from the response headers, notifies the listeners registered for that class, and
 * pushes the summed count to the owning fragment. searchAll sends one request per tab after the
 * first as one bundle, and notifies only when the whole bundle completes. changeFilter reruns a
 * single tab and notifies as soon as it answers. The first discover search, when the A/B filter
 * flag is on and no filters are known, also fetches filter options. Later discover searches send
 * those options as a JSON filters parameter.
 */
package com.edmodo.search;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.edmodo.app.model.datastructure.search.FilterResult;
import com.edmodo.androidlibrary.datastructure.search.SearchFilter;
import com.edmodo.androidlibrary.datastructure.search.SearchParameters;
import com.edmodo.androidlibrary.datastructure.search.SearchResult;
import com.edmodo.androidlibrary.network.BundleRequest;
import com.edmodo.androidlibrary.network.get.GetSearchResultsAndFilterRequest;
import com.edmodo.androidlibrary.network.get.GetSearchResultsRequest;
import com.edmodo.androidlibrary.stream.SearchUrlParam;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.androidlibrary.util.NetworkUtil;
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
     * Called with the class key, that class's cached list and its header total.
     */
    public interface SearchResultListener {
        void onDataArrive(Class<?> resultClass, List<SearchResult> searchResults, int totalCount);
    }

    /**
     * Results per result class. A class has no entry until its request answers, and each searchAll
     * clears the whole map.
     */
    private Map<Class<?>, List<SearchResult>> mSearchResult;
    /**
     * Listeners per result class, managed only through addSearchResultListener and
     * removeSearchResultListener.
     */
    private Map<Class<?>, List<SearchResultListener>> mListeners;
    /**
     * Header total per class. updateTotalCount sums these values and getResultData reads them.
     */
    private Map<Class<?>, Integer> mTotalCountMap;
    /**
     * Bundle from the latest searchAll. It is null after cancelRequest.
     */
    private BundleRequest mSearchAllBundle;
    /**
     * Tab parameters in page order. searchAll never sends a request for index 0.
     */
    private List<SearchTabParam> mSearchParams;
    private SearchResultsTabsFragment mFragment;
    /**
     * Becomes true only after a bundle completes without total failure. Each new searchAll resets
     * it.
     */
    private AtomicBoolean mExistData;
    private GetSearchResultsRequest mChangeFilterRequest;
    private String mQuery;
    /**
     * Filter options from the first discover response. While this is null and the flag is on,
     * discover requests also ask for filters.
     */
    private List<SearchFilter.Filter> mFilters;


    SearchResultPresenter(SearchResultsTabsFragment fragment) {
        mSearchResult = new ConcurrentHashMap<>();
        mListeners = new HashMap<>();
        mTotalCountMap = new ConcurrentHashMap<>();
        mSearchParams = new ArrayList<>();
        mExistData = new AtomicBoolean(false);
        mFragment = fragment;
    }


    /**
     * Reruns one tab with its current filters from page 1, after cancelling any search in flight.
     * A tab type with no result class sends nothing and cancels nothing.
     */
    void changeFilter(String query, final SearchTabParam searchTabParam) {
        final Class<?> resultClass = getResultClass(searchTabParam.getTabResultType());
        if (resultClass != null) {
            cancelRequest();
            mChangeFilterRequest = new GetSearchResultsRequest(new GetSearchResultsRequest.ResultsListener() {
                @Override
                public void onGetResults(List<SearchResult> results, Map<String, String> headers) {
                    // Clearing the existing list in place keeps any holder of that list object in
                    // sync with the new contents.
                    if (mSearchResult.containsKey(resultClass)) {
                        List<SearchResult> searchResultList = mSearchResult.get(resultClass);
                        if (searchResultList != null) {
                            searchResultList.clear();
                        }
                    } else {
                        mSearchResult.put(resultClass, new ArrayList<SearchResult>());
                    }
                    Integer totalCountInHeaders = NetworkUtil.getTotalCountFromHeaders(headers);
                    mTotalCountMap.put(resultClass, totalCountInHeaders);

                    for (int i = 0; results != null && i < results.size(); i++) {
                        List<SearchResult> resultList = mSearchResult.get(resultClass);
                        if (resultList != null) {
                            resultList.add(results.get(i));
                        }

                    }

                    // Unlike the bundle path, this passes the header count to listeners without a
                    // zero default.
                    List<SearchResultListener> listeners = mListeners.get(resultClass);
                    if (listeners != null) {
                        for (SearchResultListener listener : listeners) {
                            listener.onDataArrive(resultClass, mSearchResult.get(resultClass), totalCountInHeaders);
                        }
                    }
                    updateTotalCount();
                }
            }, new SearchParameters(query, searchTabParam.getTabResultType(), searchTabParam.getFilters(), 1));
            mChangeFilterRequest.addToQueue(mFragment);

        }
    }

    /**
     * Cancels and forgets both tracked requests, so a repeated call does nothing.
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
     * Builds fresh params that carry only title, result type and filter dialog title. Filters on
     * the stored params are not passed to the copies.
     */
    void searchAll(String query) {
        List<SearchTabParam> params = new ArrayList<>();
        for (int i = 0; i < mSearchParams.size(); i++) {
            SearchTabParam srcParam = mSearchParams.get(i);
            SearchTabParam desParam = new SearchTabParam(srcParam.getTabTitle(),
                    srcParam.getTabResultType(), srcParam.getFilterDialogTitle());
            params.add(desParam);
        }
        searchAll(query, params);
    }

    void searchAll(String query, final List<SearchTabParam> params) {
        // A null or empty query returns early and leaves earlier results and counts in place.
        if (query == null || query.isEmpty()) {
            return;
        }
        mExistData.set(false);
        mQuery = query;

        // Clearing before sending makes getResultData return an empty pair for each class until
        // its answer arrives.
        mSearchResult.clear();
        mTotalCountMap.clear();
        LogUtil.d(() -> "search keyword:" + mQuery + ",size:" + params.size());
        // Raw list because it mixes GetSearchResultsAndFilterRequest and GetSearchResultsRequest
        // objects.
        List requests = new ArrayList<>();
        // Classes whose requests answered, in arrival order, without duplicates. onComplete
        // notifies only these classes.
        final List<Class<?>> rerenderClasses = new CopyOnWriteArrayList<>();
        // Starts at 1. With five tabs, four requests go into the bundle.
        for (int i = 1; i < params.size(); i++) {
            final SearchTabParam param = params.get(i);
            final Class<?> resultClass = getResultClass(param.getTabResultType());
            // The combined results-and-filters request is used only for discover, only when the
            // flag is on, and only while no filters are known. It sends no filters.
            if ("discover".equals(param.getTabResultType()) && ABTestUtils.isSearchFilterEnable() && mFilters == null) {
                requests.add(new GetSearchResultsAndFilterRequest(new GetSearchResultsAndFilterRequest.ResultsListener() {
                    @Override
                    public void onGetResults(FilterResult result, Map<String, String> headers) {
                        // A null result leaves the class out of both maps and out of
                        // rerenderClasses. No listener fires for it, and getResultData gives an
                        // empty pair.
                        if (result == null) return;
                        List<SearchResult> results = result.getResults();
                        List<SearchFilter> searchFilters = result.getFilters();
                        // Only the first filter group is read. An empty group leaves mFilters
                        // null, so the next search asks for filters again.
                        if (searchFilters != null && searchFilters.size() > 0) {
                            List<SearchFilter.Filter> filters = searchFilters.get(0).getFilters();
                            if (filters != null && filters.size() > 0) {
                                mFilters = filters;
                            }
                        }
                        Integer totalCountInHeaders = NetworkUtil.getTotalCountFromHeaders(headers);
                        // A fresh list replaces any earlier one for this class.
                        mSearchResult.put(resultClass, new ArrayList<>());
                        mTotalCountMap.put(resultClass, totalCountInHeaders);
                        LogUtil.d(() -> param.getTabResultType() + " result:" + totalCountInHeaders);
                        if (!rerenderClasses.contains(resultClass)) {
                            rerenderClasses.add(resultClass);
                        }
                        for (int i = 0; results != null && i < results.size(); i++) {
                            List<SearchResult> resultList = mSearchResult.get(resultClass);
                            if (resultList != null) {
                                resultList.add(results.get(i));
                            }
                        }

                    }
                }, new SearchParameters(mQuery, param.getTabResultType(), null, 1)));
            } else {
                // Once filters are known, a discover search adds them as one "filters" parameter
                // holding a JSON array. addFilter changes the param object the caller passed.
                if ("discover".equals(param.getTabResultType())) {
                    String filterString = getFilterString();
                    if (filterString != null && !filterString.isEmpty()) {
                        SearchUrlParam searchUrlParam = new SearchUrlParam("filters", filterString);
                        com.edmodo.androidlibrary.stream.SearchFilter filtersParam = new com.edmodo.androidlibrary.stream.SearchFilter("", "", searchUrlParam);
                        param.addFilter(filtersParam);
                    }
                }
                GetSearchResultsRequest request = new GetSearchResultsRequest(new GetSearchResultsRequest.ResultsListener() {
                    @Override
                    public void onGetResults(List<SearchResult> results, Map<String, String> headers) {
                        Integer totalCountInHeaders = NetworkUtil.getTotalCountFromHeaders(headers);
                        mSearchResult.put(resultClass, new ArrayList<SearchResult>());
                        mTotalCountMap.put(resultClass, totalCountInHeaders);
                        LogUtil.d(() -> param.getTabResultType() + " result:" + totalCountInHeaders);
                        if (!rerenderClasses.contains(resultClass)) {
                            rerenderClasses.add(resultClass);
                        }
                        for (int i = 0; results != null && i < results.size(); i++) {
                            List<SearchResult> resultList = mSearchResult.get(resultClass);
                            if (resultList != null) {
                                resultList.add(results.get(i));
                            }
                        }
                    }
                }
                , new SearchParameters(mQuery, param.getTabResultType(), param.getFilters(), 1));
                requests.add(request);
            }

        }
        // Cancels the previous bundle and filter request only after the new requests are built,
        // and before the new bundle is queued.
        cancelRequest();
        // Runs once all requests finish. totalFail shows the error view and leaves existData
        // false. Otherwise each answered class with registered listeners gets its cached list and
        // a count, with a missing count read as 0. Classes whose requests failed get no callback.
        mSearchAllBundle = new BundleRequest(requests, new BundleRequest.BundleListener() {
            @Override
            public void onComplete(Bundle response, boolean totalFail) {
                if (!totalFail) {
                    for (int i = 0; i < rerenderClasses.size(); i++) {
                        for (Class<?> listenerClass : mListeners.keySet()) {
                            List<SearchResultListener> listeners = mListeners.get(listenerClass);
                            if (rerenderClasses.get(i).equals(listenerClass) &&
                                    listeners != null && listeners.size() > 0) {
                                for (int j = 0; j < listeners.size(); j++) {
                                    Integer count = mTotalCountMap.get(listenerClass);
                                    int totalCount = count != null ? count : 0;
                                    listeners.get(j).onDataArrive(listenerClass,
                                            mSearchResult.get(listenerClass), totalCount);
                                }
                            }
                        }
                    }
                    updateTotalCount();
                    // Set after listeners and the total are updated, so existData turns true only
                    // once views have the data.
                    mExistData.set(true);
                } else {
                    mFragment.showErrorView();
                }
            }
        });
        mSearchAllBundle.addToQueue(mFragment);
    }


    public boolean existData() {
        return mExistData.get();
    }

    /**
     * Sums every cached header count, treating null as 0. For example Message 3 and
     * UserSearchResult 5 give 8. The sum goes to the fragment.
     */
    public void updateTotalCount() {
        int count = 0;
        for (Class<?> key : mTotalCountMap.keySet()) {
            Integer keyCount = mTotalCountMap.get(key);
            count += keyCount != null ? keyCount : 0;
        }
        mFragment.updateTotalCount(count);
    }

    /**
     * Returns the cached list object itself, not a copy. If either map lacks the class, it returns
     * a new empty list with count 0.
     */
    Pair<List<SearchResult>, Integer> getResultData(Class<?> resultClass) {
        if (!mSearchResult.containsKey(resultClass) ||
                !mTotalCountMap.containsKey(resultClass)) {
            return new Pair<>(new ArrayList<>(), 0);
        }
        return new Pair<>(mSearchResult.get(resultClass), mTotalCountMap.get(resultClass));
    }

    /**
     * Serializes each known filter's JSON into one array string. It gives null when no filters are
     * known.
     */
    private String getFilterString() {
        if (mFilters != null && mFilters.size() > 0) {
            JSONArray contentArray = new JSONArray();
            for (SearchFilter.Filter filter : mFilters) {
                contentArray.put(filter.getJson());
            }
            return contentArray.toString();
        }
        return null;
    }

    /**
     * Creates the list on first use. The same listener added twice is called twice.
     */
    void addSearchResultListener(Class<?> resultClass, SearchResultListener listener) {
        if (!mListeners.containsKey(resultClass)) {
            mListeners.put(resultClass, new ArrayList<SearchResultListener>());
        }
        List<SearchResultListener> searchResultListeners = mListeners.get(resultClass);
        if (searchResultListeners != null) {
            searchResultListeners.add(listener);
        }

    }

    /**
     * Index follows page order. Index 0 is the tab that searchAll skips.
     */
    SearchTabParam getPageParams(int index) {
        return mSearchParams.get(index);
    }

    void setPageParams(int index, SearchTabParam param) {
        mSearchParams.set(index, param);
    }

    /**
     * Keeps the caller's list itself, so setPageParams writes into that list.
     */
    void setSearchParams(List<SearchTabParam> params) {
        mSearchParams = params;
    }

    String getQuery() {
        return mQuery;
    }

    void removeSearchResultListener(Class<?> resultClass, SearchResultListener listener) {
        List<SearchResultListener> searchResultListeners = mListeners.get(resultClass);
        if (searchResultListeners != null) {
            searchResultListeners.remove(listener);
        }
    }

    public int getPageCount() {
        return mSearchParams.size();
    }

    public CharSequence getPageTitle(int position) {
        return mSearchParams.get(position).getTabTitle();
    }


    public Class<?> getResultClass(String param) {
        return SearchPages.getResultClass(param);
    }

    /**
     * Empties the list in place and keeps its count, so getResultData then returns an empty list
     * with the old total.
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
        }
        return false;
    }

    /**
     * Appends only to a list that already exists. Results for a class with no cached list are
     * dropped.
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
     * Setting null makes the next discover search, with the flag on, fetch filter options again.
     */
    public void setSearchFilters(List<SearchFilter.Filter> filters) {
        mFilters = filters;
    }

}
