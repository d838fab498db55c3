/*
 * Reads the optional links list of an object into LinkParsers and copies their Links into a list
 * the caller supplies. When the links key is null or absent, no parsers are made and getLinks
 * leaves the caller's list untouched. Otherwise getLinks clears the list first and then adds one
 * Link per entry, in order.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import com.edmodo.app.model.datastructure.Link;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinksParser extends JsonParser {

    private static final String LINK = "link";
    private static final String LINKS = "links";

    private LinkParser[] mParsers;

    public LinksParser(JSONObject linksJsonObject, Context context) throws JSONException {
        super(context);

        if (!linksJsonObject.isNull(LINKS)) {

            JSONArray links = linksJsonObject.getJSONObject(LINKS).getJSONArray(LINK);

            mParsers = new LinkParser[links.length()];

            for (int i = 0; i < links.length(); i++) {
                mParsers[i] = new LinkParser(links.getJSONObject(i), context);
            }
        }
    }

    public void getLinks(List<Link> results) {
        if (mParsers != null) {
            results.clear();

            for (LinkParser parser : mParsers) {
                results.add(parser.getLink());
            }
        }
    }
}
