/*
 * Builds an EventDB from one event JSON object. id is required, and the description and start and
 * end times are read through JsonUtil and DateUtil. The same input text is then parsed a second
 * time for message metadata.
 */
package com.edmodo.androidlibrary.parser.realm.stream;

import com.edmodo.androidlibrary.datastructure.realm.stream.EventDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  To parse a RealmJSON string to EventDB object.
 *
 */
public class EventStreamItemDBParser implements Parser<EventDB> {

    @Override
    public EventDB parse(final String input) throws JSONException {
        final JSONObject json = new JSONObject(input);
        final long id = json.getLong("id");
        final String description = JsonUtil.getString(json, "description");
        final String startsAtString = JsonUtil.getString(json, "starts_at");
        final Date startsAt = DateUtil.getDateFromUTCString(startsAtString);
        final String endsAtString = JsonUtil.getString(json, "ends_at");
        final Date endsAt = DateUtil.getDateFromUTCString(endsAtString);
        // Reuses the whole event object, not a nested one. MessageMetaDataDBParser returns null
        // when none of its fields are present, and that null is passed into EventDB.
        final MessageMetaDataDB messageMetaDataDB = new MessageMetaDataDBParser().parse(input);
        return new EventDB(id, description, startsAt, endsAt, messageMetaDataDB);
    }
}
