package com.edmodo.search;

/**
 * Interface definition for an observer that monitoring the change of the search query string.
 */
interface QueryStringObserver {

    /**
     * Notify the observer of the new query string.
     *
     * @param queryString the new query string.
     */
    void onQueryStringChanged(String queryString);

}
