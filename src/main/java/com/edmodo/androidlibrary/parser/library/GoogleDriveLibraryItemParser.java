/*
 * Maps one Drive file resource to a GoogleDriveLibraryItem, or to null when it is a Google Form,
 * which GoogleDriveFilesResponseParser drops. It sorts the item by MIME type, derives a download
 * link from the resource's own link, and parses both timestamps with the UTC date format from
 * DateUtil, leaving a date null when its text does not parse.
 */
package com.edmodo.androidlibrary.parser.library;

import com.edmodo.androidlibrary.datastructure.library.GoogleDriveLibraryItem;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for GoogleDriveLibraryItem JSON
 */
public class GoogleDriveLibraryItemParser implements Parser<GoogleDriveLibraryItem> {

    /**
     * Every Google-native Drive type shares this prefix, so a prefix match separates Docs, Sheets
     * and the like from uploaded files.
     */
    private static final String MIME_PREFIX_GOOGLE_FILE = "application/vnd.google-apps";
    private static final String MIME_TYPE_FORM = MIME_PREFIX_GOOGLE_FILE + ".form";

    private static final String MIME_TYPE = "mimeType";
    private static final String SELF_LINK = "selfLink";
    private static final String ALTERNATE_LINK = "alternateLink";
    private static final String WEB_CONTENT_LINK = "webContentLink";
    private static final String THUMBNAIL_LINK = "thumbnailLink";
    private static final String FILE_SIZE = "fileSize";
    private static final String CREATED_DATE = "createdDate";
    private static final String MODIFIED_DATE = "modifiedDate";
    private static final String SHARED = "shared";

    @Override
    public GoogleDriveLibraryItem parse(String googleDriveLibraryItemJson) throws JSONException {

        GoogleDriveLibraryItem googleDriveLibraryItem = null;

        final JSONObject jGoogleDriveLibraryItem = new JSONObject(googleDriveLibraryItemJson);

        final String id = JsonUtil.getString(jGoogleDriveLibraryItem, "id");
        final String name = JsonUtil.getString(jGoogleDriveLibraryItem, "title");
        final String mimeType = JsonUtil.getString(jGoogleDriveLibraryItem, MIME_TYPE);

        if (mimeType.equals(MIME_TYPE_FORM)) {
            // Skip this element as it's not one of the supported types
        } else {
            // 0 = folder, 2 = Google file, 1 = other file
            final int type;
            // The folder check must come before the prefix check, since the folder MIME type also
            // starts with the Google prefix. Example: "application/vnd.google-apps.document" gives
            // 2, "application/pdf" gives 1, and the folder type gives 0.
            if (mimeType.equals("application/vnd.google-apps.folder")) {
                type = 0;
            } else if (mimeType.startsWith(MIME_PREFIX_GOOGLE_FILE)) {
                type = 2;
            } else {
                type = 1;
            }

            final String selfLink = JsonUtil.getString(jGoogleDriveLibraryItem, SELF_LINK);
            // Appending alt=media to the file's API resource link asks the Drive API for the
            // file's content instead of its metadata; a missing link leaves the URL null.
            final String downloadUrl = selfLink == null ? selfLink : selfLink + "?alt=media";

            String alternateLink = JsonUtil.getString(jGoogleDriveLibraryItem, ALTERNATE_LINK);
            final String webContentLink = JsonUtil.getString(jGoogleDriveLibraryItem, WEB_CONTENT_LINK);
            final String thumbnailLink = JsonUtil.getString(jGoogleDriveLibraryItem, THUMBNAIL_LINK);

            // A missing "fileSize" gives 0.
            final long fileSize = jGoogleDriveLibraryItem.optLong(FILE_SIZE);

            // Precondition: DateUtil.getUTCDateFormat must return a SimpleDateFormat, or this cast
            // throws ClassCastException; one instance parses both dates within this call.
            SimpleDateFormat dateFormat = (SimpleDateFormat) DateUtil.getUTCDateFormat();

            Date createdDate = null;
            try {
                createdDate = dateFormat.parse(JsonUtil.getString(jGoogleDriveLibraryItem, CREATED_DATE));
            } catch (ParseException pe) {
                pe.printStackTrace();
            }

            Date modifiedDate = null;
            try {
                modifiedDate = dateFormat.parse(JsonUtil.getString(jGoogleDriveLibraryItem, MODIFIED_DATE));
            } catch (ParseException pe) {
                pe.printStackTrace();
            }

            final boolean isShared = jGoogleDriveLibraryItem.optBoolean(SHARED);

            googleDriveLibraryItem = new GoogleDriveLibraryItem(type, id, name, mimeType, downloadUrl,
                    alternateLink, webContentLink, thumbnailLink, fileSize, createdDate, modifiedDate,
                    isShared);
        }

        return googleDriveLibraryItem;
    }
}
