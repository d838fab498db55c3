package com.edmodo.androidlibrary.parser;

import com.edmodo.androidlibrary.datastructure.Embed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This parser is responsible for parsing a list of embed given a json string that contains multiple
 * embed json objects.
 *
 * e.g. [embed1_json, embed2_json, ...]
 */
public class EmbedAttachmentsParser implements Parser<List<Embed>> {
    /**
     * Parses an embeds json string into a {@link List<Embed>} object.
     *
     * @param json json string that represents a Embeds object
     * @return a {@link List<Embed>}  object representing the json string given as input
     * @throws JSONException
     */
    @Override
    public List<Embed> parse(String json) throws JSONException {
        // Each element is reparsed from its string form, so elements must be json objects.
        JSONArray embedAttachmentsArray = new JSONArray(json);

        List<Embed> embedAttachments = new ArrayList<Embed>(embedAttachmentsArray.length());

        EmbedParser embedParser = new EmbedParser();
        for (int i = 0; i < embedAttachmentsArray.length(); ++i) {
            String embedAttachmentJson = embedAttachmentsArray.getString(i);

            // Embeds without embed code come back null and are left out of the list.
            Embed embedAttachment = embedParser.parse(embedAttachmentJson);
            if (embedAttachment != null) {
                embedAttachments.add(embedAttachment);
            }
        }

        return embedAttachments;
    }
}
