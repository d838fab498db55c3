/*
 * Parses a JSON array of link objects into a RealmList<LinkDB>, using one LinkDBParser for all
 * elements and keeping only non-null results.
 */
package com.edmodo.androidlibrary.parser.realm;

import com.edmodo.androidlibrary.datastructure.realm.LinkDB;
import com.edmodo.androidlibrary.parser.Parser;

import io.realm.RealmList;

import org.json.JSONArray;
import org.json.JSONException;

public class LinkAttachmentDBsParser implements Parser<RealmList<LinkDB>> {

    @Override
    public RealmList<LinkDB> parse(String jsonDataStr) throws JSONException {
        JSONArray linkAttachmentsArray = new JSONArray(jsonDataStr);
        RealmList<LinkDB> linkAttachments = new RealmList<>();
        LinkDBParser linkDBParser = new LinkDBParser();

        for (int i = 0; i < linkAttachmentsArray.length(); i++) {
            // Each element goes to LinkDBParser as JSON text, and a JSONException from any element
            // aborts the whole list.
            String linkAttachmentJsonStr = linkAttachmentsArray.getString(i);
            LinkDB linkAttachment = linkDBParser.parse(linkAttachmentJsonStr);
            // Links lacking both link_url and url come back null and are skipped.
            if (linkAttachment != null) {
                linkAttachments.add(linkAttachment);
            }
        }

        return linkAttachments;
    }
}
