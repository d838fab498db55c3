/*
 * Parses a JSON array of embed objects into a RealmList<EmbedDB>. One shared EmbedDBParser handles
 * every element, and only non-null results are kept.
 */
package com.edmodo.androidlibrary.parser.realm;

import com.edmodo.androidlibrary.datastructure.realm.EmbedDB;
import com.edmodo.androidlibrary.parser.Parser;

import io.realm.RealmList;

import org.json.JSONArray;
import org.json.JSONException;

public class EmbedAttachmentDBsParser implements Parser<RealmList<EmbedDB>> {

    @Override
    public RealmList<EmbedDB> parse(String jsonDataStr) throws JSONException {
        JSONArray embedAttachmentsArray = new JSONArray(jsonDataStr);
        RealmList<EmbedDB> embedAttachments = new RealmList<>();

        EmbedDBParser embedDBParser = new EmbedDBParser();
        for (int i = 0; i < embedAttachmentsArray.length(); i++) {
            // getString turns an object element back into its JSON text so that EmbedDBParser can
            // parse it again.
            String embedAttachmentJsonStr = embedAttachmentsArray.getString(i);
            EmbedDB embedAttachment = embedDBParser.parse(embedAttachmentJsonStr);

            // EmbedDBParser returns null when an embed has no HTML source, so three elements with
            // one lacking HTML give a list of two.
            if (embedAttachment != null) {
                embedAttachments.add(embedAttachment);
            }
        }

        return embedAttachments;
    }
}
