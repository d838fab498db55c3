/*
 * Adapter contract for choosing a display style and receiving a total count.
 */
package com.edmodo.app.page.search.fragment;

/**
 * STYLE_TOP and STYLE_COUNT are the style values passed to setStyle.
 */
public interface ISearchAdapter {
    int STYLE_TOP = 1;
    int STYLE_COUNT = 2;
    void setStyle(int style);
    void setTotalCount(int count);
}
