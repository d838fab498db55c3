/*
 * Parses a JSON array of timeline objects with TimelineItemParser and expands each event into one
 * item per day from its start through its end. It then returns all items sorted by TimelineItem's
 * own ordering.
 */
package com.edmodo.androidlibrary.parser.stream;

import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.stream.Event;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class TimelineParser implements Parser<List<TimelineItem>>
{

	@Override
	public List<TimelineItem> parse(String json) throws JSONException
	{
		final TimelineItemParser itemParser = new TimelineItemParser();

		final JSONArray itemsJsonArray = new JSONArray(json);
		final int count = itemsJsonArray.length();

		List<TimelineItem> items = new ArrayList<>();

		for(int i = 0; i < count; ++ i)
		{
			TimelineItem item = itemParser.parse(itemsJsonArray.getString(i));

			// Spread this event item into items that represents individual days.
			if(item.getContentType() == ApiTypes.EVENT) {
				List<TimelineItem> modifiedEvents = new ArrayList<>();

				Event event = (Event) item.getContent();

				// The calendar starts at the event's start time, so every copy keeps that time of
				// day as it steps forward by days.
				Calendar timelineDate = Calendar.getInstance(Locale.US);
				timelineDate.setTime(event.getStartsAt());

				// For example, a start of Monday 10:00 and an end of Wednesday 09:00 give Monday
				// 10:00 and Tuesday 10:00, while Wednesday 10:00 is after the end and is skipped.
				// An end before the start produces no copies, so the event drops out.
				while (!timelineDate.getTime().after(event.getEndsAt())) {
					// Each day gets its own Event copy, so setting presentAt never changes the
					// shared original.
					Event modifiedEvent = new Event(event);
					modifiedEvent.setPresentAt(timelineDate.getTime());

					TimelineItem modifiedEventItem = new TimelineItem(item, modifiedEvent);
					modifiedEvents.add(modifiedEventItem);

					timelineDate.add(Calendar.DAY_OF_YEAR, 1);
				}

				items.addAll(modifiedEvents);
			} else {
				items.add(item);
			}

		}

		// Sorting runs after the expansion, so the daily event copies are ordered together with
		// the other items.
		Collections.sort(items);

		return items;
	}

}
