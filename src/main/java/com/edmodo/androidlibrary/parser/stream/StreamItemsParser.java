/*
 * Parses a JSON array of stream entries into StreamItems, keeping array order, by handing each
 * element string to a StreamItemParser.
 */
package com.edmodo.androidlibrary.parser.stream;

import com.edmodo.androidlibrary.datastructure.stream.StreamItem;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StreamItemsParser implements Parser<List<StreamItem>>
{

    @Override
    public List<StreamItem> parse(String json) throws JSONException
    {
        ArrayList<StreamItem> streamItems = new ArrayList<>();

        // A single parser is reused for every element because StreamItemParser keeps no fields.
        StreamItemParser parser = new StreamItemParser();
        JSONArray rawStreamItems = new JSONArray(json);

        for(int i = 0; i < rawStreamItems.length(); ++ i)
        {
            // A JSONException from any element aborts the whole parse, so no partial list is
            // returned.
            streamItems.add(
                    parser.parse(rawStreamItems.getString(i))
            );
        }

        return streamItems;
    }

}
