/*
 * Collects a FileParser for each element of the "file" array inside "files" and later hands the
 * resulting EdmodoFile objects to a list the caller supplies.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.FileBase;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilesParser extends JsonParser {

    private static final String FILES = "files";
    private static final String FILE = "file";

    private FileParser[] mParsers;

    public FilesParser(JSONObject jsonObject, Context context) throws JSONException {
        super(context);

        if (!jsonObject.isNull(FILES)) {
            JSONArray filesArray = jsonObject.optJSONArray(FILES);

            // True only when "files" is not a JSON array; in that case it must be an object whose
            // "file" key holds an array. An array stored directly under "files" leaves mParsers
            // null.
            boolean multipleFiles = filesArray == null;
            if (multipleFiles) {
                JSONObject filesObject = jsonObject.getJSONObject(FILES);
                filesArray = filesObject.getJSONArray(FILE);
                mParsers = new FileParser[filesArray.length()];
                for (int i = 0; i < filesArray.length(); i++) {
                    JSONObject fileObject = filesArray.getJSONObject(i);
                    mParsers[i] = new FileParser(fileObject, context);
                }
            }
        }
    }

    public void getFiles(List<FileBase> files) {
        if (mParsers != null) {
            // Clears and refills the list only when parsing produced parsers; otherwise the
            // caller's list is left untouched.
            files.clear();

            for (FileParser parser : mParsers) {
                files.add(parser.getFile());
            }
        }
    }

}
