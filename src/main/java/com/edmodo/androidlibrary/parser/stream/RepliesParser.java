/*
 * Parses a JSON array of replies into a list in array order, passing each element as a string to
 * one shared ReplyParser.
 */
package com.edmodo.androidlibrary.parser.stream;

import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RepliesParser implements Parser<List<Reply>> {

    @Override
    public List<Reply> parse(String toBeParsed) throws JSONException {
        JSONArray jsonArray = new JSONArray(toBeParsed);
        int length = jsonArray.length();
        // The list is presized to the array length. An empty array yields an empty list, and any
        // element that fails to parse aborts the whole list.
        List<Reply> replies = new ArrayList<Reply>(length);
        ReplyParser replyParser = new ReplyParser();

        for (int i = 0; i < jsonArray.length(); i++) {
            String replyJson = jsonArray.getString(i);
            Reply reply = replyParser.parse(replyJson);
            replies.add(reply);
        }

        return replies;
    }
}
