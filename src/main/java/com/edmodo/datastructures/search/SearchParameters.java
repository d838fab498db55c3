/*
 * Bundles the inputs for one search request: search type, query text, result type, group and
 * community id strings, and a page number. All of them are set once in the constructor and read
 * back through getters, with no validation or defaults.
 */
package com.edmodo.datastructures.search;

/**
 * Class representing the parameters of the requested search operation.
 *
 */
public class SearchParameters {
    private String mSearchType;
    private String mSearchQuery;
    private String mResultType;
    /**
     * Group ids and community ids are each kept as one String, exactly as given. Nothing here
     * splits or checks them.
     */
    private String mGroupIds;
    private String mCommunityIds;
    private int mPageNumber;

    public SearchParameters(String searchType, String searchQuery, String resultType, String groupIds, String communityIds, int pageNumber){
        mSearchType = searchType;
        mSearchQuery = searchQuery;
        mResultType = resultType;
        mGroupIds = groupIds;
        mCommunityIds = communityIds;
        mPageNumber = pageNumber;
    }

    public String getSearchType(){
        return mSearchType;
    }

    public String getSearchQuery(){
        return mSearchQuery;
    }

    public String getResultType() {
        return mResultType;
    }

    public String getGroupIds() {
        return mGroupIds;
    }

    public String getCommunityIds() {
        return mCommunityIds;
    }

    public int getPageNumber(){
        return mPageNumber;
    }
}
