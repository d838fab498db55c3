/*
 * Builds a FileParser for each entry of a wrapped files list and copies the resulting file objects
 * into a caller's list of FileBase.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import com.seltadex.edmodo.datastructures.FileBase;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilesParser extends JsonParser {

    private static final String FILES = "files";
    private static final String FILE = "file";

    private FileParser[] mParsers;

    public FilesParser(JSONObject json, Context context) throws JSONException {
        super(context);

        if (!json.isNull(FILES)) {
            // Parsers are built only when files is an object holding a file array. A bare array or
            // a missing key leaves mParsers null.
            JSONArray jsonFiles = json.optJSONArray(FILES);

            if (jsonFiles == null) {
                jsonFiles = json.getJSONObject(FILES).getJSONArray(FILE);

                final int numFiles = jsonFiles.length();
                mParsers = new FileParser[numFiles];

                for (int i = 0; i < numFiles; i++) {
                    mParsers[i] = new FileParser(jsonFiles.getJSONObject(i), context);
                }
            }
        }
    }

    /**
     * With no parsers, the list is left as it was. Otherwise it is cleared and refilled in array
     * order.
     */
    public void getFiles(List<FileBase> files) {
        if (mParsers != null) {
            files.clear();
            for (FileParser parser : mParsers) {
                files.add(parser.getFile());
            }
        }
    }
}
