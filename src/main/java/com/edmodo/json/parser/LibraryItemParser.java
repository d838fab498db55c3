/*
 * Reads one library item JSON object into fields in its constructor and exposes each field through
 * a getter. Id, added id, relation id, type, name, description, author name and author type are
 * required, and a missing one throws JSONException. The other keys are optional. A missing or
 * JSON-null string falls back to "" and a missing int to 0, except the originating link and
 * YouTube id, which stay null. The type text is mapped onto an EdmodoItemType constant.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.EdmodoItemType;
import com.edmodo.network.parsers.LibraryItemsParser;
import com.edmodo.util.lang.StringUtil;
import com.edmodo.util.log.LogUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LibraryItemParser extends JsonParser {

    /**
     * Passed to LogUtil.d as the class identifying the log entry; it refers to LibraryItemsParser,
     * not to this class.
     */
    private static final Class CLASS = LibraryItemsParser.class;

    private final static String ITEM_ID = "item_id";
    private final static String TYPE = "type";
    private final static String NAME = "name";
    private final static String DESCRIPTION = "description";
    private final static String AUTHOR_ID = "author_id";
    private final static String AUTHOR_NAME = "author_name";
    private final static String AUTHOR_CONTEXT = "author_type";
    private final static String THUMB_URL = "thumb_url";
    private final static String EMBED = "embed";
    private final static String EMBED_ID = "embed_id";
    private final static String URL = "url";
    private final static String LINK_ID = "link_id";
    private final static String FILE_URL = "file_url";
    private final static String FILE_TYPE = "file_type";
    private final static String FILE_ID = "file_id";
    private final static String WEB_VERSION = "web_compatible_version";
    private final static String LIBRARY_ADDED_ID = "library_added_id";
    private static final String LIBRARY_REILATION_ID = "library_relation_id";
    private static final String ORIGINATED_LINK = "originating_link";
    private static final String YOUTUBE_ID = "youtube_video_id";

    private final int mId;
    private final int mLibraryAddedId;
    private final int mLibraryRelationId;
    private final EdmodoItemType mType;

    private final String mName;
    private final String mDescription;
    /**
     * Not final because it is assigned only when "author_id" is present; otherwise it keeps its
     * default of 0.
     */
    private int mAuthorId;
    private final String mAuthorName;
    private final String mAuthorContext;
    private final String mThumbUrl;
    private final String mEmbed;
    private final int mEmebdId;
    private final String mUrl;
    private final int mLinkId;
    private final String mFileUrl;
    private final String mFileType;
    private final int mFileId;
    private final String mWebVersion;
    private String mOriginatingLink;
    private String mYoutubeId;

    public LibraryItemParser(JSONObject libraryItemObject, Context context) throws JSONException {
        super(context);

        mId = libraryItemObject.getInt(ITEM_ID);
        mLibraryAddedId = libraryItemObject.getInt(LIBRARY_ADDED_ID);
        mLibraryRelationId = libraryItemObject.getInt(LIBRARY_REILATION_ID);

        // The type string maps to an EdmodoItemType constant name.
        String typeString = libraryItemObject.getString(TYPE);
        // Locale.US makes the case mapping independent of the device locale, so "file" always
        // becomes "FILE". Under a Turkish locale, a lowercase "i" would become a dotted capital
        // that matches no constant.
        typeString = typeString.toUpperCase(Locale.US);
        // Enum.valueOf throws IllegalArgumentException, not JSONException, when the text matches
        // no constant, so callers that catch only JSONException will not catch it.
        mType = EdmodoItemType.valueOf(typeString);
        mName = libraryItemObject.getString(NAME);
        mDescription = libraryItemObject.getString(DESCRIPTION);

        // A missing or JSON-null author id leaves mAuthorId at 0, so a stored 0 cannot be told
        // apart from an absent author.
        if (!libraryItemObject.isNull(AUTHOR_ID)) {
            mAuthorId = libraryItemObject.getInt(AUTHOR_ID);
        }

        mAuthorName = libraryItemObject.getString(AUTHOR_NAME);
        mAuthorContext = libraryItemObject.getString(AUTHOR_CONTEXT);

        if (!libraryItemObject.isNull(THUMB_URL)) {
            // Turns HTML-escaped ampersands back into "&", so "a?x=1&amp;y=2" becomes "a?x=1&y=2".
            mThumbUrl = libraryItemObject.getString(THUMB_URL).replaceAll("&amp;", "&");
        } else {
            // Uses an empty string instead of null, so this getter never returns null. The same
            // holds for the embed, URL, file URL, file type and web version below.
            mThumbUrl = "";
        }

        if (!libraryItemObject.isNull(EMBED)) {
            mEmbed = libraryItemObject.getString(EMBED);
        } else {
            mEmbed = "";
        }

        if (!libraryItemObject.isNull(EMBED_ID)) {
            mEmebdId = libraryItemObject.getInt(EMBED_ID);
        } else {
            // 0 stands for "no embed id", as it does for the link id and file id below.
            mEmebdId = 0;
        }

        if (!libraryItemObject.isNull(URL)) {
            // Only this URL is passed through cleanTextForDisplay; the file URL and thumbnail URL
            // are not.
            mUrl = StringUtil.cleanTextForDisplay(libraryItemObject.getString(URL));
        } else {
            mUrl = "";
        }

        if (!libraryItemObject.isNull(LINK_ID)) {
            mLinkId = libraryItemObject.getInt(LINK_ID);
        } else {
            mLinkId = 0;
        }

        if (!libraryItemObject.isNull(FILE_URL)) {
            mFileUrl = libraryItemObject.getString(FILE_URL);
        } else {
            mFileUrl = "";
        }

        if (!libraryItemObject.isNull(FILE_TYPE)) {
            mFileType = libraryItemObject.getString(FILE_TYPE);
        } else {
            mFileType = "";
        }

        if (!libraryItemObject.isNull(FILE_ID)) {
            mFileId = libraryItemObject.getInt(FILE_ID);
        } else {
            mFileId = 0;
        }

        if (!libraryItemObject.isNull(WEB_VERSION)) {
            mWebVersion = libraryItemObject.getString(WEB_VERSION);

            // Logs only non-empty web versions, so an empty string present in the JSON is stored
            // without a log line.
            if (!mWebVersion.equals("")) {
                LogUtil.d(CLASS, "Web version is = " + mWebVersion);
            }
        } else {
            mWebVersion = "";
        }

        // Left null when absent, unlike the other optional strings, so getOriginatingLink and
        // getYoutubeId can return null.
        if (!libraryItemObject.isNull(ORIGINATED_LINK)) {
            mOriginatingLink = libraryItemObject.getString(ORIGINATED_LINK);
        }

        if (!libraryItemObject.isNull(YOUTUBE_ID)) {
            mYoutubeId = libraryItemObject.getString(YOUTUBE_ID);
        }
    }

    public int getId() {
        return mId;
    }

    public EdmodoItemType getType() {
        return mType;
    }

    public int getLibraryAddedId() {
        return mLibraryAddedId;
    }

    public int getLibraryRelationId() {
        return mLibraryRelationId;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getAuthorId() {
        return mAuthorId;
    }

    public String getAuthorName() {
        return mAuthorName;
    }

    public String getAuthorContext() {
        return mAuthorContext;
    }

    public String getThumbUrl() {
        return mThumbUrl;
    }

    public String getEmbed() {
        return mEmbed;
    }

    public int getEmebdId() {
        return mEmebdId;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getLinkId() {
        return mLinkId;
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    public String getFileType() {
        return mFileType;
    }

    public int getFileId() {
        return mFileId;
    }

    public String getWebVersion() {
        return mWebVersion;
    }

    public String getOriginatingLink() {
        return mOriginatingLink;
    }

    public String getYoutubeId() {
        return mYoutubeId;
    }

}
