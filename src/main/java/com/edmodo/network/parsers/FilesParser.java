/*
 * Parses {"files":{"file":[...]}} into a list of EdmodoFile. It returns null when either level is
 * missing and an empty list for an empty array. Each element goes to the nested FileParser, which
 * requires the id, name, path, version and thumbnail fields but accepts the download URL under
 * either of two keys.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.EdmodoFile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilesParser extends JSONObjectParser<List<EdmodoFile>> {

    private static final String FILES = "files";

    private static final String FILE = "file";

    @Override
    public List<EdmodoFile> parse(JSONObject jsonObject)
            throws JSONException {
        List<EdmodoFile> result;

        // optJSONObject returns null when "files" is absent or not an object, which leads to a
        // null result.
        JSONObject filesJSONObject = jsonObject.optJSONObject(FILES);
        if (filesJSONObject == null) {
            result = null;
        } else {
            JSONArray filesJSONArray = filesJSONObject.optJSONArray(FILE);
            if (filesJSONArray == null) {
                result = null;
            } else {
                result = new ArrayList<EdmodoFile>();

                FileParser fileParser = new FileParser();
                int numFiles = filesJSONArray.length();
                for (int i = 0; i < numFiles; i++) {
                    JSONObject fileJSONObject = filesJSONArray.getJSONObject(i);
                    EdmodoFile file = fileParser.parse(fileJSONObject);
                    result.add(file);
                }
            }
        }

        return result;
    }

    /**
     * Holds only key names, so one instance is reused for every element.
     */
    private static class FileParser {

        private static final String FILE_ID = "file_id";

        private static final String FILE_NAME = "file_name";

        private static final String FILE_URL = "file_url";

        private static final String URL = "url";

        private static final String WEB_COMPATIBLE_VERSION = "web_compatible_version";

        private static final String FILE_PATH = "file_path";

        private static final String THUMB_FILE_NAME = "thumb_file_name";

        private static final String THUMB_URL = "thumb_url";

        public EdmodoFile parse(JSONObject jsonObject)
                throws JSONException {
            EdmodoFile result;

            int fileId = jsonObject.getInt(FILE_ID);
            String fileName = jsonObject.getString(FILE_NAME);
            // file_url is preferred; when it is missing or JSON null, "url" is tried instead. For
            // example, {"url":"a"} gives "a", and if both are absent the URL stays null.
            String fileUrl = jsonObject.isNull(FILE_URL) ? null
                    : jsonObject.getString(FILE_URL);
            if (fileUrl == null) {
                fileUrl = jsonObject.isNull(URL) ? null
                        : jsonObject.getString(URL);
            }
            // These four keys are required, so a missing one throws and aborts the whole list.
            String webCompatibleVersion = jsonObject.getString(WEB_COMPATIBLE_VERSION);
            String filePath = jsonObject.getString(FILE_PATH);
            String thumbFileName = jsonObject.getString(THUMB_FILE_NAME);
            String thumbUrl = jsonObject.getString(THUMB_URL);

            // The constructor takes filePath before webCompatibleVersion and fileUrl fifth, which
            // differs from the order the fields are read.
            result = new EdmodoFile(fileId, fileName, filePath, webCompatibleVersion, fileUrl,
                    thumbFileName, thumbUrl);

            return result;
        }
    }
}
