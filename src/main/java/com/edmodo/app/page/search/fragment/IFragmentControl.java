/*
 * Contract for the host of the search tabs, which is also a lifecycle owner: it switches and
 * indexes pages and swaps among loading, error and normal views. It also shows a filter view,
 * exposes the shared result presenter and keeps a flag for showing only organization resources.
 */
package com.edmodo.app.page.search.fragment;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.edmodo.app.page.search.data.SearchPages;

public interface IFragmentControl extends LifecycleOwner {
    void selectPage(SearchPages page);
    SearchPages getPageByIndex(int index);
    int getPageIndex(SearchPages pages);
    boolean hasPage(SearchPages pages);
    int getFilterTitleRes(SearchPages page);
    void showLoadingView();
    void showErrorView();
    void showNormalView();
    void showFilter(View view);
    int getCurrentPage();
    SearchResultPresenter getDataPresenter();
    void onlyShowOrgResource(boolean only);
    boolean isOnlyShowOrgResource();
}
