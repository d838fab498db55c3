/*
 * Parses a JSON array of stream messages but keeps only those whose "content_type" is exactly
 * "note", delegating each kept element to one shared MessageParser and preserving array order.
 */
package com.edmodo.androidlibrary.parser.stream;

import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagesParser implements Parser<List<Message>>{

    @Override
    public List<Message> parse(String toBeParsed) throws JSONException {
        JSONArray jsonArray = new JSONArray(toBeParsed);
        int length = jsonArray.length();
        List<Message> messages = new ArrayList<Message>();
        MessageParser messageParser = new MessageParser();

        for (int i = 0; i < length; i++) {
            JSONObject messageJsonObject = jsonArray.getJSONObject(i);

            String contentType = JsonUtil.getString(messageJsonObject, "content_type");
            // The filter runs before MessageParser, so elements of other or unknown types are
            // skipped without reaching its IllegalArgumentException branch. The comparison is
            // case-sensitive, and an element with no type is skipped too. Example: types
            // ["note","poll","note"] give a two-element list.
            if ("note".equals(contentType)) {//pulling out only notes
                Message message = messageParser.parse(messageJsonObject.toString());
                messages.add(message);
            }
        }

        return messages;
    }
}
