/*
 * Turns a mixed JSON array of search hits into typed results. It reads each element's "type" and
 * hands the element to the matching user, group, message, content or app parser.
 */
package com.edmodo.network.parsers.search;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.search.SearchResult;
import com.edmodo.network.parsers.JSONArrayParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultsParser extends JSONArrayParser<List<SearchResult>> {
    private static final String TYPE = "type";

    @Override
    public ArrayList<SearchResult> parse(JSONArray jsonArray) throws JSONException {
        final ArrayList<SearchResult> results = new ArrayList<>();
        final int arrayLength = jsonArray.length();
        // Each per-kind parser is created once per call and reused for every element.
        final UserSearchResultParser userSearchResultParser = new UserSearchResultParser();
        final GroupSearchResultParser groupSearchResultParser = new GroupSearchResultParser();
        final MessageSearchResultParser messageSearchResultParser = new MessageSearchResultParser();
        final ContentSearchResultParser contentSearchResultParser = new ContentSearchResultParser();
        final AppSearchResultParser appSearchResultParser = new AppSearchResultParser();
        for (int i = 0; i < arrayLength; i++) {
            // A non-object element fails this cast with ClassCastException rather than
            // JSONException.
            final JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            final String resultType = JsonUtil.getString(jsonObject, TYPE);
            SearchResult searchResult;
            // Matching is case-sensitive, so "User" is not treated as "user".
            if (resultType.equals("user")) {
                searchResult = userSearchResultParser.parse(jsonObject);
            } else if (resultType.equals("group")) {
                searchResult = groupSearchResultParser.parse(jsonObject);
            } else if (resultType.equals("message")) {
                searchResult = messageSearchResultParser.parse(jsonObject);
            } else if (resultType.equals("content")) {
                searchResult = contentSearchResultParser.parse(jsonObject);
            } else if (resultType.equals("app")) {
                searchResult = appSearchResultParser.parse(jsonObject);
            } else {
                // Unknown types become null and are skipped below, so the result can be shorter
                // than the input; for example, five hits with one "video" give four results.
                searchResult = null;
            }
            if (searchResult != null) {
                results.add(searchResult);
            }
        }
        return results;
    }

}
