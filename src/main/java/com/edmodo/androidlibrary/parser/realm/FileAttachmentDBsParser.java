/*
 * Accepts file attachments in two shapes and returns them as one RealmList<FileDB>. A JSON object
 * is treated as the submission form with image and doc arrays and is handed to
 * AssignmentSubmissionAttachmentDBsParser. A JSON array is parsed element by element with
 * FileDBParser, dropping elements it rejects. Any other top-level value, such as a string or
 * number, yields an empty list.
 */
package com.edmodo.androidlibrary.parser.realm;

import com.edmodo.androidlibrary.datastructure.realm.FileDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.realm.assignments.AssignmentSubmissionAttachmentDBsParser;

import io.realm.RealmList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FileAttachmentDBsParser implements Parser<RealmList<FileDB>> {

    @Override
    public RealmList<FileDB> parse(String jsonDataStr) throws JSONException {
        RealmList<FileDB> fileAttachments = new RealmList<>();

        // nextValue reads only the first JSON value to learn its type; the chosen branch then
        // parses the whole string again.
        Object nextValue = new JSONTokener(jsonDataStr).nextValue();
        if (nextValue instanceof JSONObject) {
            fileAttachments.addAll(new AssignmentSubmissionAttachmentDBsParser().parse(jsonDataStr));
        } else if (nextValue instanceof JSONArray) {
            JSONArray fileAttachmentsArray = new JSONArray(jsonDataStr);
            FileDBParser fileDBParser = new FileDBParser();
            for (int i = 0; i < fileAttachmentsArray.length(); i++) {
                String fileJsonStr = fileAttachmentsArray.getString(i);
                FileDB fileDB = fileDBParser.parse(fileJsonStr);
                // FileDBParser returns null when neither download_url nor file_url is set, so such
                // files are left out and the list can be shorter than the array.
                if (fileDB != null) {
                    fileAttachments.add(fileDB);
                }
            }
        }

        return fileAttachments;
    }
}
