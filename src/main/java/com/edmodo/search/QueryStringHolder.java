package com.edmodo.search;

/**
 * Interface definition for an holder of search query string.
 */
interface QueryStringHolder {

    /**
     * Get the current search query string.
     *
     * @return the search query string.
     */
    String getQueryString();

    /**
     * Register observer for monitoring search query string change.
     *
     * @param observer the observer to register.
     */
    void registerQueryStringObserver(QueryStringObserver observer);

    /**
     * Unregister observer that monitors search query string change.
     *
     * @param observer the observer to unregister.
     */
    void unregisterQueryStringObserver(QueryStringObserver observer);
}
