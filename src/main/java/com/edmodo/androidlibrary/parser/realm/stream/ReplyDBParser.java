/*
 * Builds a ReplyDB from a reply JSON object. It hands the creator to UserDBParser, optional
 * attachments to AttachmentsSetDBParser, an optional timeline entry to TimelineItemDBParser, and
 * the last_replies array to ReplyDBsParser. ReplyDBsParser calls ReplyDBParser once per element,
 * so nested replies are parsed recursively until a reply has no last_replies.
 */
package com.edmodo.androidlibrary.parser.realm.stream;

import android.text.TextUtils;

import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.ReplyDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.TimelineItemDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.realm.AttachmentsSetDBParser;
import com.edmodo.androidlibrary.parser.realm.profile.UserDBParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import io.realm.RealmList;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyDBParser implements Parser<ReplyDB> {

    @Override
    public ReplyDB parse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);

        long id = jsonObject.getLong("id");
        String text = JsonUtil.getString(jsonObject, "text");
        String creator = JsonUtil.getString(jsonObject, "creator");
        UserDBParser userDBParser = new UserDBParser();
        UserDB creatorUserDB = userDBParser.parse(creator);
        Date creationDate = DateUtil.getDateFromUTCString(
                JsonUtil.getString(jsonObject, "creation_date"));
        // Both ids become -1 when the key is missing or not numeric, which keeps an absent value
        // apart from a real id of 0.
        long messageId = jsonObject.optLong("message_id", -1);
        long parentReplyId = jsonObject.optLong("parent_reply_id", -1);

        // Thread Reply Fields
        int numReplies = jsonObject.optInt("num_replies");
        String lastRepliesJson = JsonUtil.getString(jsonObject, "last_replies");

        RealmList<ReplyDB> lastReplyDBs;

        // When last_replies is absent the reply still gets an empty list, so ReplyDB always
        // receives a non-null list of last replies.
        if (lastRepliesJson != null) {
            ReplyDBsParser replyDBsParser = new ReplyDBsParser();
            lastReplyDBs = replyDBsParser.parse(lastRepliesJson);
        } else {
            lastReplyDBs = new RealmList<>();
        }

        boolean isModerated = jsonObject.optBoolean("moderated", false);

        String attachmentsString = JsonUtil.getString(jsonObject, "attachments");
        AttachmentsSetDB attachmentsSetDB = null;
        // attachmentsSetDB stays null when the attachments value is missing or empty; only
        // non-empty text is parsed.
        if (!TextUtils.isEmpty(attachmentsString)) {
            attachmentsSetDB = new AttachmentsSetDBParser().parse(attachmentsString);
        }

        TimelineItemDB timelineItemDB = null;
        // has only checks whether the key is present, so the timeline is parsed whenever the key
        // exists. Otherwise timelineItemDB stays null.
        if (jsonObject.has("timeline")) {
            TimelineItemDBParser timelineItemDBParser = new TimelineItemDBParser();
            timelineItemDB = timelineItemDBParser.parse(jsonObject.getString("timeline"));
        }

        ReplyDB replyDB = new ReplyDB(id, text, creatorUserDB, creationDate, messageId,
                parentReplyId, numReplies, lastReplyDBs, isModerated, attachmentsSetDB, timelineItemDB);

        return replyDB;
    }
}
