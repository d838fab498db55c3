/*
 * Collects the meta data shared by stream messages from the top level of their JSON: the creator,
 * recipients, attachments, reaction and reply counts, latest replies, creation time and moderation
 * flag. Presence is tested first. Only if at least one tracked field exists are the nested strings
 * handed to UserParser, MessageRecipientsParser, AttachmentsSetParser and RepliesParser.
 */
package com.edmodo.androidlibrary.parser.stream;

import android.text.TextUtils;

import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.app.model.datastructure.recipients.RecipientList;
import com.edmodo.androidlibrary.datastructure.stream.MessageMetaData;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.parser.AttachmentsSetParser;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.profile.UserParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A default (or base) parser for message meta data that can be shared between child events.
 * Returns null when none of the meta data fields are present.
 */
public class MessageMetaDataParser implements Parser<MessageMetaData> {

    @Override
    public MessageMetaData parse(String toBeParsed) throws JSONException {
        JSONObject jsonObject = new JSONObject(toBeParsed);

        //Creator and "last replies" are encoded as strings.
        String creatorJson = JsonUtil.getString(jsonObject, "creator");

        String recipientsJson = JsonUtil.getString(jsonObject, "recipients");

        String reactionId = JsonUtil.getString(jsonObject, "reaction_id");
        // user_reacted and moderated default to false when absent, and neither counts toward the
        // presence test below.
        boolean userReacted = jsonObject.optBoolean("user_reacted", false);

        String lastRepliesJson = JsonUtil.getString(jsonObject, "last_replies");

        // -1 marks a missing count. It serves as a presence signal for the test below, and it is
        // also the value stored in MessageMetaData when only other fields exist.
        int numReactions = jsonObject.optInt("num_reactions", -1);
        int numReplies = jsonObject.optInt("num_replies", -1);

        // Attachments are looked up inside the "content" object when one exists, and otherwise at
        // the top level; if "content" is an object without "attachments", the top-level key is not
        // consulted.
        JSONObject attachmentsJsonObject = jsonObject.optJSONObject("content");
        boolean moderated = jsonObject.optBoolean("moderated");

        String attachmentsData = null;
        if (attachmentsJsonObject != null) {
            attachmentsData = JsonUtil.getString(attachmentsJsonObject, "attachments");
        } else {
            attachmentsData = JsonUtil.getString(jsonObject, "attachments");
        }

        // Seven fields decide presence; userReacted, moderated and created_at do not. Example:
        // {"id":5,"user_reacted":true} gives null, while {"num_replies":0} gives meta data with a
        // null creator, recipients, attachments and lastReplies, and with numReactions -1.
        if (creatorJson == null && recipientsJson == null && attachmentsData == null
            && reactionId == null && lastRepliesJson == null && numReactions == -1
            && numReplies == -1) {
            return null;

        } else {
            RecipientList recipients = null;
            // Recipients and attachments are parsed only when non-empty, whereas the creator and
            // last replies below are parsed whenever they are non-null.
            if (!TextUtils.isEmpty(recipientsJson)) {
                recipients = new MessageRecipientsParser().parse(recipientsJson);
            }

            AttachmentsSet attachments = null;
            if (!TextUtils.isEmpty(attachmentsData)) {
                attachments = new AttachmentsSetParser().parse(attachmentsData);
            }

            User creator = null;
            if (creatorJson != null) {
                creator = new UserParser().parse(creatorJson);
            }

            List<Reply> lastReplies = null;
            if (lastRepliesJson != null) {
                lastReplies = new RepliesParser().parse(lastRepliesJson);
            }

            // created_at is read only on this branch and converted from a UTC string by DateUtil.
            Date createdAt = DateUtil.getDateFromUTCString(JsonUtil.getString(jsonObject, "created_at"));

            return new MessageMetaData(creator, attachments, recipients, lastReplies, numReplies,
                    numReactions, reactionId, userReacted, createdAt, moderated);
        }
    }
}
