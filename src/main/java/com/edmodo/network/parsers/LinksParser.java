/*
 * Parses the links.link array into Link objects through one LinkParser. Unlike the other list
 * parsers here, it returns null rather than an empty list when the response, the "links" object or
 * the "link" array is missing, so callers must check for null.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.Link;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinksParser extends JSONObjectParser<List<Link>> {
    private static final String LINK = "link";
    private static final String LINKS = "links";

    @Override
    public List<Link> parse(JSONObject responseJSON) throws JSONException
    {
        List<Link> links = null;
        if (responseJSON != null) {
            JSONObject linksJSON = responseJSON.optJSONObject(LINKS);
            if (linksJSON != null) {
                JSONArray linksJSONArray = linksJSON.optJSONArray(LINK);
                if (linksJSONArray != null) {
                    // The list is created only once the array is known to exist, so an empty array
                    // yields an empty list, not null.
                    links = new ArrayList<Link>();
                    LinkParser linkParser = new LinkParser();
                    final int numFiles = linksJSONArray.length();
                    for (int i = 0; i < numFiles; ++i) {
                        JSONObject linkJSON = linksJSONArray.getJSONObject(i);
                        Link link = linkParser.parse(linkJSON);
                        links.add(link);
                    }
                }
            }
        }
        return links;
    }
}
