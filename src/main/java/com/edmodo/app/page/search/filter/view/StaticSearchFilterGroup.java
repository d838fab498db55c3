/*
 * Splits a flat list of search filters into buckets by group name, each holding its filters in
 * input order; the constructor is private, so groups are only built through groupByGroupName.
 */
package com.edmodo.app.page.search.filter.view;

import com.edmodo.app.page.search.data.SearchFilter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StaticSearchFilterGroup {
    private String mName;
    private List<SearchFilter> mFilters;

    private StaticSearchFilterGroup(String name, List<SearchFilter> filters) {
        mName = name;
        mFilters = filters;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public List<SearchFilter> getFilters() {
        return mFilters;
    }

    public void setFilters(List<SearchFilter> filters) {
        mFilters = filters;
    }

    public static List<StaticSearchFilterGroup> groupByGroupName(List<SearchFilter> searchFilters) {
        // LinkedHashMap keeps groups in the order each name first appears: a(G1), b(G2), c(G1)
        // gives G1 [a, c] then G2 [b]. Every group built here has at least one filter, and a null
        // input yields an empty list.
        Map<String, List<SearchFilter>> map = new LinkedHashMap<>();
        if (searchFilters != null) {
            for (SearchFilter searchFilter : searchFilters) {
                if (!map.containsKey(searchFilter.getGroupName())) {
                    map.put(searchFilter.getGroupName(), new ArrayList<>());
                }
                map.get(searchFilter.getGroupName()).add(searchFilter);
            }
        }

        List<StaticSearchFilterGroup> staticSearchFilterGroups = new ArrayList<>();
        for (Map.Entry<String, List<SearchFilter>> entry : map.entrySet()) {
            staticSearchFilterGroups.add(new StaticSearchFilterGroup(entry.getKey(), entry.getValue()));
        }
        return staticSearchFilterGroups;
    }

}
