/*
 * Supplies the current search query and manages observers of query changes.
 */
package com.edmodo.app.page.search.fragment;

public interface QueryStringHolder {
    String getQueryString();
    void registerQueryStringObserver(QueryStringObserver queryStringObserver);
    void unregisterQueryStringObserver(QueryStringObserver queryStringObserver);
}
