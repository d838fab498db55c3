/*
 * Turns the recipients.recipient array into PostRecipient subclasses, chosen by each entry's
 * "type" string: group recipients also carry a color, user and community recipients carry only id
 * and name, and any other type becomes an alias recipient. Both wrapper keys are required, so a
 * missing one throws JSONException for the whole list.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.postsstream.AliasPostRecipient;
import com.edmodo.datastructures.postsstream.CommunityPostRecipient;
import com.edmodo.datastructures.postsstream.GroupPostRecipient;
import com.edmodo.datastructures.postsstream.PostRecipient;
import com.edmodo.datastructures.postsstream.PostRecipient.PostRecipientType;
import com.edmodo.datastructures.postsstream.UserPostRecipient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostRecipientsParser extends JSONObjectParser<List<PostRecipient>> {
    private static final String RECIPIENT = "recipient";
    private static final String RECIPIENTS = "recipients";

    @Override
    public List<PostRecipient> parse(JSONObject jsonObject) throws JSONException {
        List<PostRecipient> recipients = null;
        JSONArray recipientsArray = jsonObject.getJSONObject(RECIPIENTS)
                .getJSONArray(RECIPIENT);
        if (recipientsArray != null) {
            recipients = new ArrayList<PostRecipient>();
            PostRecipientParser recipientParser = new PostRecipientParser();
            int recipientsCount = recipientsArray.length();
            for (int i = 0; i < recipientsCount; i++) {
                JSONObject recipientsJSONObject = recipientsArray
                        .getJSONObject(i);
                PostRecipient recipient = recipientParser
                        .parse(recipientsJSONObject);
                recipients.add(recipient);
            }
        }
        return recipients;
    }

    /**
     * Holds only constants, so one instance serves the whole loop.
     */
    private static class PostRecipientParser {
        private static final String ID = "id";
        private static final String NAME = "name";
        private static final String TYPE = "type";
        private static final String COLOR = "color";

        public PostRecipient parse(JSONObject jsonObject) throws JSONException {
            final PostRecipientType type = PostRecipientType
                    .postRecipientTypeFromString(jsonObject.getString(TYPE));
            // id and name are required whatever the type is.
            int id = jsonObject.getInt(ID);
            String name = jsonObject.getString(NAME);

            PostRecipient postRecipient = null;

            if (type == PostRecipientType.GROUP) {
                // color is read, and required, only for group recipients.
                String color = jsonObject.getString(COLOR);
                postRecipient = new GroupPostRecipient(id, name, color);
            }
            else if (type == PostRecipientType.USER) {
                postRecipient = new UserPostRecipient(id, name);
            }
            else if (type == PostRecipientType.COMMUNITY) {
                postRecipient = new CommunityPostRecipient(id, name);
            }
            else {
                postRecipient = new AliasPostRecipient(id, name);
            }

            return postRecipient;
        }
    }
}
