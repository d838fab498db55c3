/*
 * Lists the search result pages, each with a numeric value, and maps a page or a server tab type
 * string to the result class whose items that page shows. The shared static list keeps declaration
 * order. getPagesExcept works on a copy of it.
 */
package com.edmodo.search;

import com.edmodo.app.model.datastructure.search.PageResult;
import com.edmodo.app.model.datastructure.search.ResourceResult;
import com.edmodo.androidlibrary.datastructure.search.UserSearchResult;
import com.edmodo.androidlibrary.datastructure.stream.Message;

import java.util.ArrayList;
import java.util.List;

public enum SearchPages {
    PAGE_ALL_RESULT(0),
    PAGE_RESOURCES(1),
    PAGE_POST(2),
    PAGE_PEOPLE(3),
    PAGE_PAGE(4);

    private static List<SearchPages> allPages;

    static {
        allPages = new ArrayList<>();
        allPages.add(PAGE_ALL_RESULT);
        allPages.add(PAGE_RESOURCES);
        allPages.add(PAGE_POST);
        allPages.add(PAGE_PEOPLE);
        allPages.add(PAGE_PAGE);
    }

    /**
     * Returns the shared static list itself, not a copy, so a caller that changes it also changes
     * every later getPagesExcept result.
     */
    public static List<SearchPages> getAllPages() {
        return allPages;
    }


    /**
     * Copies the full list and then drops the given page and PAGE_ALL_RESULT. For PAGE_POST this
     * yields PAGE_RESOURCES, PAGE_PEOPLE, PAGE_PAGE. For PAGE_ALL_RESULT the second remove finds
     * nothing.
     */
    public static List<SearchPages> getPagesExcept(SearchPages searchPages) {
        List<SearchPages> tables = new ArrayList<>(allPages);
        tables.remove(searchPages);
        tables.remove(SearchPages.PAGE_ALL_RESULT);
        return tables;
    }

    int mValue;

    SearchPages(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Any tab type outside these four cases gives null. A null argument throws, because a switch
     * on a String dereferences it.
     */
    public static Class<?> getResultClass(String tabType) {
        switch (tabType) {
            case "discover":
                return ResourceResult.class;
            case "user":
                return UserSearchResult.class;
            case "note":
                return Message.class;
            case "brand_page":
                return PageResult.class;
        }
        return null;
    }

    /**
     * PAGE_ALL_RESULT has no case here, so it gives null.
     */
    public Class<?> getSupportClass() {
        switch (this) {
            case PAGE_RESOURCES:
                return ResourceResult.class;
            case PAGE_PEOPLE:
                return UserSearchResult.class;
            case PAGE_PAGE:
                return PageResult.class;
            case PAGE_POST:
                return Message.class;
        }
        return null;

    }

}
