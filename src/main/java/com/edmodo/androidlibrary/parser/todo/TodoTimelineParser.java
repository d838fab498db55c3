package com.edmodo.androidlibrary.parser.todo;

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.stream.TimelineItemParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parse the todo timeline
 */

public class TodoTimelineParser implements Parser<List<TimelineItem>> {

    @Override
    public List<TimelineItem> parse(String jsonString) throws JSONException {
        // One parser instance serves every element, and any JSONException it throws ends the whole
        // parse.
        TimelineItemParser parser = new TimelineItemParser();
        JSONArray array = new JSONArray(jsonString);

        int length = array.length();
        List<TimelineItem> items = new ArrayList<TimelineItem>();
        for (int i = 0; i < length; i++) {
            TimelineItem item = parser.parse(array.getString(i));
            items.add(item);
        }

        return items;
    }

}
