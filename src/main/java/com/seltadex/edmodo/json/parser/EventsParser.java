/*
 * Parses spotlight events into EventParser objects in the constructor and writes them in array
 * order when parseToDatabase is called. Each EventParser writes its event's author to the database
 * during construction. On parseToDatabase it first writes the recipients through a
 * RecipientsParser keyed by the event ID, then the event row itself.
 */
package com.seltadex.edmodo.json.parser;

import android.content.ContentValues;
import android.content.Context;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.util.CryptoUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsParser extends DatabaseParser {

    private static final String ITEMS = "spotlight_items";
    private static final String ITEM = "spotlight_item";

    private EventParser[] mEvents;

    public EventsParser(String jsonData, Context context) throws JSONException {
        super(context);

        JSONObject json = new JSONObject(jsonData);

        // Both the object form { "spotlight_item": [...] } and a bare array are parsed.
        JSONArray events = json.optJSONArray(ITEMS);

        if (events == null) {
            events = json.getJSONObject(ITEMS).getJSONArray(ITEM);
        }

        // The array size matches the item count. An empty list gives a zero-length array, and
        // parseToDatabase then writes nothing.
        mEvents = new EventParser[events.length()];

        for (int i = 0; i < events.length(); i++) {
            mEvents[i] = new EventParser(events.getJSONObject(i), getContext());
        }
    }

    public class EventParser extends DatabaseParser {

        private static final String EVENT = "event";
        private static final String EVENT_ID = "event_id";
        private static final String EVENT_DATE = "event_date";
        private static final String EVENT_DATE_TS = "event_date_ts";
        private static final String RECIPIENTS = "recipients";

        private int mId;
        private long mEventDateTs;
        private String mEventDate;
        private String mText;

        private int mUserId;
        private RecipientsParser mRecipientsParser;

        public EventParser(JSONObject json, Context context) throws JSONException {
            super(context);

            // Every field sits inside a nested event object. A missing field throws JSONException
            // and aborts the whole EventsParser constructor.
            JSONObject event = json.getJSONObject(EVENT);
            mId = event.getInt(EVENT_ID);
            // Both the date text and its numeric timestamp are kept, and they are written to
            // separate columns, start_date and start_date_ts.
            mEventDate = event.getString(EVENT_DATE);
            mEventDateTs = event.getLong(EVENT_DATE_TS);

            mText = event.getString("text");

            // The author's ID is taken before the author row is written. That row is written here
            // even if parseToDatabase is never called for the event.
            UserParser parser = new UserParser(event.getJSONObject("user"),
                    2,
                    context);
            mUserId = parser.getId();

            parser.parseToDatabase();

            // Recipients are tied to this event by mId and stored under the event recipients URI.
            mRecipientsParser = new RecipientsParser(
                    event.getJSONObject(RECIPIENTS),
                    DataProvider.EventRecipients.CONTENT_URI, mId,
                    getContext());
        }

        @Override
        public void parseToDatabase() {
            // Recipient rows go in before the event row.
            mRecipientsParser.parseToDatabase();

            ContentValues values = new ContentValues();

            values.put("_id", mId);
            // The description text goes through CryptoUtil.encryptString before it is stored.
            values.put("description", CryptoUtil.encryptString(mText));
            values.put("start_date", mEventDate);
            values.put("start_date_ts", mEventDateTs);
            values.put("user", mUserId);

            getContentResolver().insert(DataProvider.SpotlightEvents.CONTENT_URI, values);
        }
    };

    @Override
    public void parseToDatabase() {
        if (mEvents != null) {
            for (int i = 0; i < mEvents.length; i++) {
                mEvents[i].parseToDatabase();
            }
        }
    }
}
