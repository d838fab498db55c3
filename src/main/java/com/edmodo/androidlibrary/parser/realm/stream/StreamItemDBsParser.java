/*
 * Parses one page of stream items and stores it in Realm through LibraryRealmStore. One
 * StreamItemDBParser, built with this parser's user, page and filter, handles every array element.
 * The resulting list is both saved and returned.
 */
package com.edmodo.androidlibrary.parser.realm.stream;

import com.edmodo.androidlibrary.datastructure.LibraryRealmStore;
import com.edmodo.androidlibrary.datastructure.realm.stream.StreamItemDB;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StreamItemDBsParser implements Parser<List<StreamItemDB>> {

    private final long mUserid;
    private final int mPageNumber;
    private final int mFilterType;

    public StreamItemDBsParser(long userid, int pageNumber, int filterType) {
        mUserid = userid;
        mPageNumber = pageNumber;
        mFilterType = filterType;
    }

    @Override
    public List<StreamItemDB> parse(String response) throws JSONException {
        List<StreamItemDB> streamItemDBs = new ArrayList<>();
        StreamItemDBParser streamItemDBParser = new StreamItemDBParser(mUserid, mPageNumber, mFilterType);

        JSONArray jsonArray = new JSONArray(response);

        // A page number of 1 or less first clears all stored items for this filter, so a
        // first-page load replaces them while later pages add to them. This runs after the array
        // is parsed but before any item is, so an item that fails to parse leaves the items
        // already cleared.
        if (mPageNumber <= 1) {
            //Remove old streams
            LibraryRealmStore.deleteAllStreamItems(mFilterType);
        }

        // An empty page saves nothing, yet on page 1 the clear above has already removed the
        // filter's items.
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                streamItemDBs.add(streamItemDBParser.parse(jsonArray.getString(i)));
            }
            //Store in realm
            LibraryRealmStore.saveStreamItems(streamItemDBs);
        }

        return streamItemDBs;
    }
}
