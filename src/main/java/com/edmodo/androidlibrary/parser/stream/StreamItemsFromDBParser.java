/*
 * Loads stream items for one user, page and filter: StreamItemDBsParser, configured with those
 * three values, turns the JSON into StreamItemDB records, and each record is then converted with
 * StreamItemDB.toStreamItem in the same order.
 */
package com.edmodo.androidlibrary.parser.stream;

import com.edmodo.androidlibrary.datastructure.realm.stream.StreamItemDB;
import com.edmodo.androidlibrary.datastructure.stream.StreamItem;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.realm.stream.StreamItemDBsParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class StreamItemsFromDBParser implements Parser<List<StreamItem>>
{

    /**
     * These three values are only forwarded to StreamItemDBsParser; this class does not read them
     * itself.
     */
    private final long mUserId;
    private final int mPageNumber;
    private final int mFilterType;

    public StreamItemsFromDBParser(long userId, int pageNumber, int filterType)
    {
        mUserId = userId;
        mPageNumber = pageNumber;
        mFilterType = filterType;
    }

    @Override
    public List<StreamItem> parse(String json) throws JSONException
    {
        List<StreamItemDB> streamItemDBRealmList = new StreamItemDBsParser(mUserId,
                mPageNumber, mFilterType).parse(json);

        List<StreamItem> streamItems = new ArrayList<>();
        // An empty record list yields an empty result list.
        for (int i = 0; i < streamItemDBRealmList.size(); i++)
        {
            StreamItemDB streamItemDB = streamItemDBRealmList.get(i);
            streamItems.add(StreamItemDB.toStreamItem(streamItemDB));
        }
        return streamItems;
    }

}
