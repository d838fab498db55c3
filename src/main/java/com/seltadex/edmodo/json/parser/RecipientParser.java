/*
 * Holds one recipient entry of a post and writes it as a row into a table chosen by the caller.
 */
package com.seltadex.edmodo.json.parser;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.seltadex.edmodo.datastructures.recipient.Recipient;
import com.seltadex.edmodo.util.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RecipientParser extends DatabaseParser {


    private int mType;
    private int mId;
    private String mName;
    private String mColor;
    private int mPostId;

    private Uri mTableUri;

    /**
     * Parsing happens entirely in the constructor. "type", "id", "name" and "color" are all
     * required, and a missing one throws JSONException. The type string is converted to an int
     * code by Recipient.getType.
     */
    public RecipientParser(final JSONObject recipientObject, final Uri tableUri, final int postId, final Context context) throws JSONException {
        super(context);

        mType = Recipient.getType(recipientObject.getString("type"));
        mId = recipientObject.getInt("id");
        mName = recipientObject.getString("name");
        mColor = recipientObject.getString("color");
        mPostId = postId;

        mTableUri = tableUri;
    }

    /**
     * Each call issues one insert. The recipient's "id" goes into the user_id column, and the name
     * is encrypted with CryptoUtil before it is stored.
     */
    @Override
    public void parseToDatabase() {
        ContentValues values = new ContentValues();
        values.put("name", CryptoUtil.encryptString(mName));
        values.put("post_id", mPostId);
        values.put("user_id", mId);
        values.put("type", mType);
        values.put("color", mColor);

        getContentResolver().insert(mTableUri, values);
    }
}
