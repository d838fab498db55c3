/*
 * Builds a LinkParser for each element of the "link" array inside "links" and later turns them
 * into Link objects in a list the caller supplies.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.Link;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinksParser extends JsonParser {

    private static final String LINKS = "links";
    private static final String LINK = "link";

    private LinkParser[] mParsers;

    public LinksParser(JSONObject jsonObject, Context context) throws JSONException {
        super(context);

        if (!jsonObject.isNull(LINKS)) {
            // Unlike the files and embeds parsers, this one has no array check: "links" must be an
            // object, and an array under that key makes getJSONObject throw JSONException.
            JSONObject linksObject = jsonObject.getJSONObject(LINKS);
            JSONArray linksArray = linksObject.getJSONArray(LINK);

            mParsers = new LinkParser[linksArray.length()];
            for (int i = 0; i < linksArray.length(); i++) {
                JSONObject linkObject = linksArray.getJSONObject(i);
                mParsers[i] = new LinkParser(linkObject, context);
            }
        }
    }

    public void getLinks(List<Link> links) {
        if (mParsers != null) {
            // Clears the caller's list only when links were parsed; a missing or null "links" key
            // leaves the list untouched.
            links.clear();
            for (LinkParser parser : mParsers) {
                links.add(parser.getLink());
            }
        }
    }
}
