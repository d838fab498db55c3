package com.edmodo.app.page.search.fragment;

/**
 * Callback that receives a changed query string from a holder.
 */
public interface QueryStringObserver {
    void onQueryStringChanged(String queryString);
}
