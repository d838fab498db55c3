/*
 * Builds an Event from a stream item. "id" is required, the description and the start and end
 * times are read as strings, and DateUtil converts the times from UTC text. The shared message
 * meta data is parsed from the same whole JSON string.
 */
package com.edmodo.androidlibrary.parser.stream;

import com.edmodo.androidlibrary.datastructure.stream.Event;
import com.edmodo.androidlibrary.datastructure.stream.MessageMetaData;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class EventStreamItemParser implements Parser<Event> {

    @Override
    public Event parse(String toBeParsed) throws JSONException {
        JSONObject jsonObject = new JSONObject(toBeParsed);

        long id = jsonObject.getLong("id");

        String description = JsonUtil.getString(jsonObject, "description");

        String startsAtString = JsonUtil.getString(jsonObject, "starts_at");
        Date startsAt = DateUtil.getDateFromUTCString(startsAtString);

        String endsAtString = JsonUtil.getString(jsonObject, "ends_at");
        Date endsAt = DateUtil.getDateFromUTCString(endsAtString);

        // The full item, not a sub-object, goes to MessageMetaDataParser, which returns null when
        // none of its tracked fields are present, so the Event may carry null meta data.
        MessageMetaData messageMetaData = new MessageMetaDataParser().parse(toBeParsed);

        return new Event(id, description, startsAt, endsAt, messageMetaData);
    }
}
