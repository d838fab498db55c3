/*
 * Maps one post entry to a Post of id, text and recipients. The recipients come from the recipient
 * array nested inside an optional recipients object. parseRecipient decodes each array element
 * into a type, an id, a name and a color, and turns the color into an int with Android's
 * Color.parseColor.
 */
package com.edmodo.network.parsers.notifications.lookup;

import android.graphics.Color;

import com.edmodo.datastructures.notifications.lookup.Post;
import com.edmodo.datastructures.notifications.lookup.Recipient;
import com.edmodo.network.parsers.JSONObjectParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostParser extends JSONObjectParser<Post> {

    private static final String POST_ID = "post_id";
    private static final String TEXT = "text";
    private static final String RECIPIENTS = "recipients";

    // Parsing Post Recipients
    private static final String RECIPIENT = "recipient";
    private static final String TYPE = "type";
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String COLOR = "color";


    @Override
    public Post parse(JSONObject json) throws JSONException {
        int id = json.getInt(POST_ID);
        String text = json.getString(TEXT);

        JSONObject recipientsJSON = json.optJSONObject(RECIPIENTS);
        Recipient[] recipients = parseRecipients(recipientsJSON);

        return new Post(id, text, recipients);
    }

    /**
     * Returns null rather than an empty array when the recipients object or its recipient array is
     * absent or empty; for example, {"recipient": []} gives null.
     */
    private static Recipient[] parseRecipients(JSONObject recipientsJSON) throws JSONException {
        Recipient[] recipients = null;

        if (recipientsJSON != null) {
            JSONArray recipientJSONArray
                    = recipientsJSON.optJSONArray(RECIPIENT);

            if (recipientJSONArray != null && recipientJSONArray.length() != 0) {
                recipients = new Recipient[recipientJSONArray.length()];

                for (int i = 0; i < recipientJSONArray.length(); i++) {
                    // getJSONObject throws if an element is not an object, and that failure aborts
                    // the whole post.
                    JSONObject recipientJSON = recipientJSONArray.getJSONObject(i);
                    Recipient recipient = parseRecipient(recipientJSON);
                    recipients[i] = recipient;
                }
            }
        }

        return recipients;
    }

    private static Recipient parseRecipient(JSONObject recipientJSON) throws JSONException {
        String typeString = recipientJSON.getString(TYPE);
        Recipient.Type type = Recipient.Type.toType(typeString);
        int id = recipientJSON.getInt(ID);
        String name = recipientJSON.getString(NAME);
        String colorString = recipientJSON.getString(COLOR);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and that
        // exception leaves parse unchecked rather than as JSONException.
        int colorRGB = Color.parseColor(colorString);

        return new Recipient(type, id, name, colorRGB);
    }

}
