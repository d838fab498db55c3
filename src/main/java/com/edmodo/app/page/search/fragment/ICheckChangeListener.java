/*
 * Callback contract for search filter facets being checked, unchecked or folded.
 */
package com.edmodo.app.page.search.fragment;

import com.edmodo.app.model.datastructure.search.SearchFilter;

public interface ICheckChangeListener {
    void onCheckChange(SearchFilter.Facets facets, boolean checked);
    void onFoldChange(SearchFilter.Facets facets);
}
