package com.edmodo.androidlibrary.parser;

import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.parser.assignments.AssignmentSubmissionAttachmentsParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * This parser is responsible for parsing a list of file given a json string that contains multiple
 * file json objects.
 *
 */
public class FileAttachmentsParser implements Parser<List<File>> {
    /**
     * Parses a file json string into a {@link List<File>} object.
     *
     * @param json json string that represents a Files object
     * @return a {@link List<File>}  object representing the json string given as input
     * @throws JSONException
     */
    @Override
    public List<File> parse(String json) throws JSONException {
        List<File> fileAttachments = new ArrayList<File>();

        /**
         * NOTE: The old implementation of assignment/answers attachment (act as file attachments)
         * is different than the currently used file attachments. The former is a jsonObject, and
         * the latter is a jsonArray. Since both of these implementations are in active use, this
         * parser needs to handle the parsing logic for both JSONObject and JSONArray.
         */
        JSONTokener jsonTokener = new JSONTokener(json);
        // nextValue only peeks at the first value to pick the format; the whole string is parsed
        // again below.
        Object jsonValue = jsonTokener.nextValue();

        // Any other top-level value yields an empty list rather than an error.
        if (jsonValue instanceof JSONObject) {
            // Parse the old implementation of file attachments as JSONObject
            fileAttachments.addAll(new AssignmentSubmissionAttachmentsParser().parse(json));
        } else if (jsonValue instanceof JSONArray){
            // Parse the newer implementation of file attachments as JSONArray
            JSONArray fileAttachmentsArray = new JSONArray(json);

            FileParser fileParser = new FileParser();
            for (int i = 0; i < fileAttachmentsArray.length(); ++i) {
                String fileAttachmentJson = fileAttachmentsArray.getString(i);

                // Files without a download or file url come back null and are skipped.
                File fileAttachment = fileParser.parse(fileAttachmentJson);
                if (fileAttachment != null) {
                    fileAttachments.add(fileAttachment);
                }
            }
        }

        return fileAttachments;
    }
}
