/*
 * Converts one library item JSON object into a LibraryItem. Fields fall into three groups:
 * required ones read strictly, which throw; optional numeric ids read with optInt, which default
 * to 0; and nullable strings that become null or "". A null input returns null, which
 * LibraryFoldersParser depends on when a folder has no library_item node. LibraryItemsParser uses
 * it for each list element.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.EdmodoItemType;
import com.edmodo.datastructures.LibraryItem;
import com.edmodo.util.lang.StringUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LibraryItemParser extends JSONObjectParser<LibraryItem> {
    private static final String WEB_COMPATIBLE_VERSION =
            "web_compatible_version";
    private static final String LIBRARY_ADDED_ID = "library_added_id";
    private static final String AUTHOR_TYPE = "author_type";
    private static final String ITEM_ID = "item_id";
    private static final String DESCRIPTION = "description";
    private static final String NAME = "name";
    private static final String THUMB_URL = "thumb_url";
    private static final String AUTHOR_NAME = "author_name";
    private static final String AUTHOR_ID = "author_id";
    private static final String LINK_ID = "link_id";
    private static final String TYPE = "type";
    private static final String FILE_URL = "file_url";
    private static final String FILE_TYPE = "file_type";
    private static final String FILE_ID = "file_id";
    private static final String LIBRARY_RELATION_ID = "library_relation_id";
    private static final String URL = "url";
    private static final String EMBED_ID = "embed_id";
    private static final String EMBED = "embed";

    @Override
    public LibraryItem parse(JSONObject json) throws JSONException {
        // A null input gives a null result instead of an exception.
        if (json == null) {
            return null;
        }
        String authorType = json.getString(AUTHOR_TYPE);
        String webCompatibleVersion = null;
        // isNull is true both for a missing key and for JSON null, so webCompatibleVersion stays
        // null in either case.
        if (!json.isNull(WEB_COMPATIBLE_VERSION)) {
            webCompatibleVersion = json.getString(WEB_COMPATIBLE_VERSION);
        }
        int libraryAddedId = json.getInt(LIBRARY_ADDED_ID);
        String description = json.getString(DESCRIPTION);
        int itemId = json.getInt(ITEM_ID);
        String name = json.getString(NAME);
        String thumbUrl = json.getString(THUMB_URL);
        String authorName = json.getString(AUTHOR_NAME);
        // author_id, link_id, file_id and embed_id all default to 0 when absent.
        int authorId = json.optInt(AUTHOR_ID);
        int linkId = json.optInt(LINK_ID);

        String typeStr = json.getString(TYPE);
        // Upper-casing in Locale.US keeps "link" mapping to LINK under locales such as Turkish,
        // where the letter i would change. An unknown name makes valueOf throw
        // IllegalArgumentException, not JSONException.
        EdmodoItemType type = EdmodoItemType.valueOf(typeStr
                .toUpperCase(Locale.US));

        // file_url and file_type become null when missing, whereas url and embed below become "".
        String fileUrl = null;
        if (!json.isNull(FILE_URL)) {
            fileUrl = json.getString(FILE_URL);
        }
        String fileType = null;
        if (!json.isNull(FILE_TYPE)) {
            fileType = json.getString(FILE_TYPE);
        }
        int fileId = json.optInt(FILE_ID);
        int libraryRelationId = json.getInt(LIBRARY_RELATION_ID);
        String url = "";
        if (json.isNull(URL)) {
            url = "";
        } else {
            // Only url passes through StringUtil.cleanTextForDisplay; embed is kept as received.
            url = StringUtil.cleanTextForDisplay(json.getString(URL));
        }
        int embedId = json.optInt(EMBED_ID);

        String embed = "";
        if (json.isNull(EMBED)) {
            embed = "";
        } else {
            embed = json.getString(EMBED);
        }

        LibraryItem libraryItem = new LibraryItem(authorType,
                webCompatibleVersion, libraryAddedId, description, itemId,
                name, thumbUrl, authorName, authorId, linkId, type, fileUrl,
                fileType, fileId, libraryRelationId, url, embedId, embed);
        return libraryItem;
    }

}
