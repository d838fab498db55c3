/*
 * Builds the MessageMetaDataDB shared by stream items from the same top-level JSON object that
 * holds the item itself. It first reads seven presence indicators and returns null instead of an
 * empty object when none is present. Otherwise it parses recipients, attachments, creator and
 * replies with their own parsers. Counts of -1 are passed through when absent.
 */
package com.edmodo.androidlibrary.parser.realm.stream;

import android.text.TextUtils;

import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB;
import com.edmodo.androidlibrary.datastructure.realm.recipients.RecipientListDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.ReplyDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.realm.AttachmentsSetDBParser;
import com.edmodo.androidlibrary.parser.realm.profile.UserDBParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import io.realm.RealmList;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  To parse a RealmJSON string to MessageMetaDataDB object.
 *
 */
public class MessageMetaDataDBParser implements Parser<MessageMetaDataDB> {

    @Override
    public MessageMetaDataDB parse(final String input) throws JSONException {
        final JSONObject json = new JSONObject(input);

        // UserDB.
        final String creatorString = JsonUtil.getString(json, "creator");
        // Recipients.
        final String recipientsString = JsonUtil.getString(json, "recipients");
        // Misc.
        final String reactionId =  JsonUtil.getString(json, "reaction_id");
        final boolean userReacted = json.optBoolean("user_reacted", false);
        final String repliesString =  JsonUtil.getString(json, "last_replies");
        // -1 marks a missing count, separate from a real count of 0, and feeds the all-absent
        // check below.
        final int reactionCount = json.optInt("num_reactions", -1);
        final int totalReplies = json.optInt("num_replies", -1);
        // Attachments are looked up inside a nested content object when one exists, otherwise at
        // the top level. When content exists but has no attachments, the top level is not
        // consulted.
        final JSONObject content = json.optJSONObject("content");

        final boolean isModerated = json.optBoolean("moderated");

        final String attachmentsString;
        if(content != null) {
            attachmentsString = JsonUtil.getString(content, "attachments");
        } else {
            attachmentsString = JsonUtil.getString(json, "attachments");
        }

        // Stays null unless at least one of creator, recipients, attachments, reaction id, replies
        // or the two counts is present. userReacted, moderated and created_at never make it
        // non-null on their own.
        MessageMetaDataDB messageMetaDataDB = null;

        // If there is any related attribute exist.
        if (!(creatorString == null
                && recipientsString == null
                && attachmentsString == null
                && reactionId == null
                && repliesString == null
                && reactionCount == -1
                && totalReplies == -1)) {

            RecipientListDB recipientListDB = null;
            // Recipients and attachments skip empty strings as well as null, whereas creator and
            // replies are checked only for null.
            if (!TextUtils.isEmpty(recipientsString)) {
                final MessageRecipientDBsParser recipientsParser = new MessageRecipientDBsParser();
                recipientListDB = recipientsParser.parse(recipientsString);
            }

            AttachmentsSetDB attachmentsSetDB = null;
            if (!TextUtils.isEmpty(attachmentsString)) {
                final AttachmentsSetDBParser attachmentsSetDBParser
                        = new AttachmentsSetDBParser();
                attachmentsSetDB = attachmentsSetDBParser.parse(attachmentsString);
            }


            UserDB creator = null;
            if (creatorString != null) {
                creator = new UserDBParser().parse(creatorString);
            }

            RealmList<ReplyDB> replies = null;
            if (repliesString != null) {
                replies = new ReplyDBsParser().parse(repliesString);
            }

            final Date createdAt = DateUtil.getDateFromUTCString(JsonUtil.getString(json,
                    "created_at"));

            messageMetaDataDB = new MessageMetaDataDB(creator, attachmentsSetDB, recipientListDB,
                    replies, totalReplies, reactionCount, reactionId, userReacted, createdAt, isModerated);
        }

        return messageMetaDataDB;
    }
}
