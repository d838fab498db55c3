package com.edmodo.androidlibrary.parser;

import com.edmodo.androidlibrary.datastructure.Link;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This parser is responsible for parsing a list of link given a json string that contains multiple
 * link json objects.
 *
 * e.g. [link1_json, link2_json, ...]
 */
public class LinkAttachmentsParser implements Parser<List<Link>> {
    /**
     * Parses a links json string into a {@link List<Link>} object.
     *
     * @param json json string that represents a Links object
     * @return a {@link List<Link>}  object representing the json string given as input
     * @throws JSONException
     */
    @Override
    public List<Link> parse(String json) throws JSONException {
        // Each element is reparsed from its string form, so elements must be json objects.
        JSONArray linkAttachmentsArray = new JSONArray(json);

        List<Link> linkAttachments = new ArrayList<Link>(linkAttachmentsArray.length());

        LinkParser linkParser = new LinkParser();
        for (int i = 0; i < linkAttachmentsArray.length(); ++i) {
            String linkAttachmentJson = linkAttachmentsArray.getString(i);

            // Links without any url come back null and are left out of the list.
            Link linkAttachment = linkParser.parse(linkAttachmentJson);
            if (linkAttachment != null) {
                linkAttachments.add(linkAttachment);
            }
        }

        return linkAttachments;
    }
}
