/*
 * Turns one reply JSON object into a Reply and can encode a reply back into a small JSON request
 * body. Parsing reads the scalar fields itself and hands the nested creator, last replies,
 * attachments and timeline strings to UserParser, RepliesParser, AttachmentsSetParser and
 * TimelineItemParser. Only "id" is strictly required; the optional fields fall back to defaults
 * (-1, 0, false, empty list or null). Encoding writes only the message id, parent reply id and
 * text.
 */
package com.edmodo.androidlibrary.parser.stream;

import android.text.TextUtils;

import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.parser.AttachmentsSetParser;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.profile.UserParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyParser implements Parser<Reply>
{

    @Override
    public Reply parse(String json) throws JSONException
    {
        JSONObject replyObj = new JSONObject(json);
        // getLong throws JSONException when "id" is missing or not a number, so a reply without an
        // id fails the whole parse.
        long id = replyObj.getLong("id");
        String text = JsonUtil.getString(replyObj, "text");

        String creatorJson = JsonUtil.getString(replyObj, "creator");
        User creator = new UserParser().parse(creatorJson);

        Date createdAt = DateUtil.getDateFromUTCString(JsonUtil.getString(replyObj, "creation_date"));
        // -1 stands for an absent id, so a reply whose JSON has no "parent_reply_id" gets -1 here;
        // "num_replies" falls back to 0 through optInt.
        long msgId = replyObj.optLong("message_id", -1);
        long parentReplyId = replyObj.optLong("parent_reply_id", -1);
        int numReplies = replyObj.optInt("num_replies");

        // Nested replies
        List<Reply> lastReplies;
        String lastRepliesJson = JsonUtil.getString(replyObj, "last_replies");
        // A null nested-replies string yields an empty list rather than null, so callers can
        // iterate lastReplies without a null check.
        if(lastRepliesJson != null) {
			lastReplies = new RepliesParser().parse(lastRepliesJson);
		} else {
			lastReplies = new ArrayList<>();
		}

        boolean moderated = replyObj.optBoolean("moderated", false);

        // Attachments
        AttachmentsSet atts;
        String attachmentsStr = JsonUtil.getString(replyObj, "attachments");
        // Unlike lastReplies, attachments fall back to null, both for a null string and for an
        // empty one.
        if(TextUtils.isEmpty(attachmentsStr)) {
			atts = null;
		} else {
			atts = new AttachmentsSetParser().parse(attachmentsStr);
		}

        TimelineItem timelineItem;
        // has() guards getString, which would throw on a missing key, so a reply without
        // "timeline" gets a null timeline item instead of failing.
        if(replyObj.has("timeline")) {
            timelineItem = new TimelineItemParser().parse(replyObj.getString("timeline"));
        } else {
            timelineItem = null;
        }

        final Reply reply = new Reply(
                id, text, creator, createdAt,
                msgId, parentReplyId, numReplies, lastReplies,
                moderated, atts, timelineItem
        );
        
        return reply;
    }

    public JSONObject encode(Reply reply)
    {
        final JSONObject json = new JSONObject();

        // A JSONException from put is printed, and the partly filled object is still returned
        // instead of being propagated.
        try
        {
            json.put("message_id", reply.getMessageId());
            json.put("parent_reply_id", reply.getParentReplyId());
            json.put("text", reply.getText());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return json;
    }

}
