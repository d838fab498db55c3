/*
 * Turns a JSON array of planner timeline entries into a list of TimelineItem objects, handing each
 * element's string form to a TimelineItemParser in array order. An empty array yields an empty
 * list, and a malformed array or element surfaces as JSONException.
 */
package com.edmodo.androidlibrary.parser.planner;

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.stream.TimelineItemParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parse the planner timeline
 */

public class PlannerTimelineParser implements Parser<List<TimelineItem>> {

    @Override
    public List<TimelineItem> parse(String jsonString) throws JSONException {
        // One parser instance is reused for every element.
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
