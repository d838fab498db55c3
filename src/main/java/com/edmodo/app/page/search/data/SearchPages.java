/*
 * Lists the search result pages, each with an int value, and keeps a fixed ordered list of the
 * pages shown as tabs. getPagesExcept builds on that list. getResultClass maps a result-type
 * string to a result model class, and getSupportClass does the same for a page constant.
 */
package com.edmodo.app.page.search.data;

import com.edmodo.app.model.datastructure.search.GroupV2SearchResult;
import com.edmodo.app.model.datastructure.search.PageResult;
import com.edmodo.app.model.datastructure.search.ResourceResult;
import com.edmodo.app.model.datastructure.search.UserSearchResult;
import com.edmodo.app.model.datastructure.stream.Message;

import java.util.ArrayList;
import java.util.List;

public enum SearchPages {
    PAGE_ALL_RESULT(0),
    PAGE_RESOURCES(1),
    PAGE_POST(2),
    PAGE_PEOPLE(3),
    PAGE_PAGE(4),
    /**
     * Group results; no tab of its own, so it is not in getAllPages.
     */
    PAGE_GROUP_V2(5);


    /**
     * Built once in the static block, and getAllPages hands out this same mutable instance, so a
     * caller that changes the returned list changes it for every later caller.
     */
    private static List<SearchPages> allPages;

    static {
        allPages = new ArrayList<>();
        allPages.add(PAGE_ALL_RESULT);
        allPages.add(PAGE_RESOURCES);
        allPages.add(PAGE_POST);
        allPages.add(PAGE_PEOPLE);
        allPages.add(PAGE_PAGE);
    }

    public static List<SearchPages> getAllPages() {
        return allPages;
    }

    /**
     * Copies the tab list, then drops the given page and the all-results page; for example,
     * PAGE_POST gives [PAGE_RESOURCES, PAGE_PEOPLE, PAGE_PAGE]. Passing PAGE_ALL_RESULT or
     * PAGE_GROUP_V2 leaves the four non-all tabs.
     */
    public static List<SearchPages> getPagesExcept(SearchPages tabToRemove) {
        List<SearchPages> pagesExceptTabsToRemove = new ArrayList<>(allPages);
        pagesExceptTabsToRemove.remove(tabToRemove);
        pagesExceptTabsToRemove.remove(PAGE_ALL_RESULT);
        return pagesExceptTabsToRemove;
    }

    int mValue;

    SearchPages(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * A switch on a String throws NullPointerException for a null type. "private_discover" and
     * "discover" both give ResourceResult, and any other string, such as "message" or "teacher",
     * gives null.
     */
    public static Class<?> getResultClass(String type) {
        switch (type) {
            case SearchFilter.RESULT_TYPES_RESOURCES:
            case SearchFilter.RESULT_TYPES_PRIVATE_DISCOVER:
                return ResourceResult.class;
            case SearchFilter.RESULT_TYPES_POST:
                return Message.class;
            case SearchFilter.RESULT_TYPES_PEOPLE:
                return UserSearchResult.class;
            case SearchFilter.RESULT_TYPES_PAGE:
                return PageResult.class;
            default:
                return null;
        }
    }

    /**
     * PAGE_ALL_RESULT has no case and yields null. PAGE_GROUP_V2 has a class here even though
     * getResultClass has no type string that leads to it.
     */
    public Class<?> getSupportClass() {
        switch (this) {
            case PAGE_RESOURCES:
                return ResourceResult.class;
            case PAGE_POST:
                return Message.class;
            case PAGE_PEOPLE:
                return UserSearchResult.class;
            case PAGE_PAGE:
                return PageResult.class;
            case PAGE_GROUP_V2:
                return GroupV2SearchResult.class;
            default:
                return null;
        }
    }
}
