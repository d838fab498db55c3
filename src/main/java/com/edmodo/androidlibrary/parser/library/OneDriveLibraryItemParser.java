/*
 * Builds a OneDriveLibraryItem from one drive item's JSON, reading whether it is a folder or a
 * file, its id, name and size, two timestamps, and its parent's id and path. Each timestamp goes
 * through parseDateString, which picks a parser by whether the text has fractional seconds. A
 * missing required key throws JSONException from the org.json getters, while an unparsable
 * timestamp throws the unchecked IllegalStateException instead.
 */
package com.edmodo.androidlibrary.parser.library;

import com.edmodo.androidlibrary.datastructure.library.OneDriveLibraryItem;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.app.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class OneDriveLibraryItemParser implements Parser<OneDriveLibraryItem> {

    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_SIZE = "size";
    private static final String KEY_CREATED_DATE_TIME = "createdDateTime";
    private static final String KEY_LAST_MODIFIED_DATE_TIME = "lastModifiedDateTime";
    private static final String KEY_FOLDER = "folder";
    private static final String KEY_PARENT_REFERENCE = "parentReference";
    private static final String KEY_PATH = "path";

    public OneDriveLibraryItemParser() {

    }

    @Override
    public OneDriveLibraryItem parse(String data) throws JSONException {
        JSONObject oneDriveObj = new JSONObject(data);

        int type;

        // 0 = folder, 1 = file
        if (oneDriveObj.has(KEY_FOLDER)) {
            // has is true for any value under the folder key, even JSON null, so only the key's
            // presence decides.
            type = 0;
        } else {
            type = 1;
        }

        String id = oneDriveObj.getString(KEY_ID);
        String name = oneDriveObj.getString(KEY_NAME);
        long size = oneDriveObj.getLong(KEY_SIZE);

        String createdDateString = oneDriveObj.getString(KEY_CREATED_DATE_TIME);
        // Unlike a missing key, a bad date fails with IllegalStateException, not JSONException.
        Date createdDate = parseDateString(createdDateString);

        String lastModifiedDateString = oneDriveObj.getString(KEY_LAST_MODIFIED_DATE_TIME);
        Date lastModifiedDate = parseDateString(lastModifiedDateString);

        JSONObject parentReferenceObj = oneDriveObj.getJSONObject(KEY_PARENT_REFERENCE);
        String parentId = parentReferenceObj.getString(KEY_ID);
        String path = parentReferenceObj.getString(KEY_PATH);
        // Only the %20 escape is undone: a path of /drive/root:/My%20Files becomes /drive/root:/My
        // Files, while other escapes stay as they are.
        path = path.replaceAll("%20", " ");

        return new OneDriveLibraryItem(type, id, name, size, createdDate, lastModifiedDate, parentId,
                path);
    }

    private Date parseDateString(String dateString) {
        SimpleDateFormat utcFormat = (SimpleDateFormat) DateUtil.getUTCDateFormat();

        SimpleDateFormat utcFormatWithoutMillis = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        utcFormatWithoutMillis.setTimeZone(TimeZone.getTimeZone("UTC"));

        SimpleDateFormat format;

        // Fractional seconds bring a dot, so text ending in T10:15:30.5Z uses DateUtil's UTC
        // format and text ending in T10:15:30Z uses the seconds-only one; parse reads from the
        // start and may leave a trailing zone letter unread.
        if (dateString.contains(".")) {
            format = utcFormat;
        } else {
            format = utcFormatWithoutMillis;
        }

        try {
            return format.parse(dateString);
        } catch (ParseException exception) {
            throw new IllegalStateException("Error parsing date string.");
        }
    }
}
