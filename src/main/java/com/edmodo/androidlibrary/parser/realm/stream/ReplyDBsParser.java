/*
 * Parses a JSON array of replies into a RealmList of ReplyDB in array order, feeding each
 * element's text to one shared ReplyDBParser. That parser calls back into this class for each
 * reply's last_replies.
 */
package com.edmodo.androidlibrary.parser.realm.stream;

import com.edmodo.androidlibrary.datastructure.realm.stream.ReplyDB;
import com.edmodo.androidlibrary.parser.Parser;

import io.realm.RealmList;

import org.json.JSONArray;
import org.json.JSONException;

public class ReplyDBsParser implements Parser<RealmList<ReplyDB>>{

    @Override
    public RealmList<ReplyDB> parse(String response) throws JSONException {
        JSONArray jsonArray = new JSONArray(response);
        RealmList<ReplyDB> replyDBs = new RealmList<>();
        ReplyDBParser replyDBParser = new ReplyDBParser();

        for (int i = 0; i < jsonArray.length(); i++) {
            // If any element fails to parse, the exception leaves parse and no partial list is
            // returned.
            ReplyDB replyDB = replyDBParser.parse(jsonArray.getString(i));
            replyDBs.add(replyDB);
        }

        return replyDBs;
    }

}
