/*
 * Reads one library item object into final fields exposed through getters. The id, type, name,
 * description and author fields are required, and a missing one makes the constructor throw
 * JSONException. The thumbnail, embed, url, link and file fields are optional. A null or absent
 * key gives an empty string for text fields and 0 for id fields, so callers test for "" or 0
 * rather than null.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import com.seltadex.edmodo.datastructures.LibraryItemType;
import com.seltadex.edmodo.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LibraryItemParser extends JsonParser {

    private static final String ITEM_ID = "item_id";
    private static final String LIBRARY_ADDED_ID = "library_added_id";
    private static final String LIBRARY_REILATION_ID = "library_relation_id";
    private static final String AUTHOR_ID = "author_id";
    private static final String AUTHOR_NAME = "author_name";
    private static final String AUTHOR_CONTEXT = "author_type";
    private static final String DESCRIPTION = "description";
    private static final String THUMB_URL = "thumb_url";
    private static final String EMBED = "embed";
    private static final String EMBED_ID = "embed_id";
    private static final String URL = "url";
    private static final String LINK_ID = "link_id";
    private static final String FILE_URL = "file_url";
    private static final String FILE_ID = "file_id";
    private static final String FILE_TYPE = "file_type";
    private static final String WEB_VERSION = "web_compatible_version";

    //Attributes
    private final int mId;
    private final int mLibraryAddedId;
    private final int mLibraryRelationId;
    private final LibraryItemType mType;
    private final String mName;
    private final String mDescription;
    private final int mAuthorId;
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

    public LibraryItemParser(JSONObject jsonObject, Context context) throws JSONException {
        super(context);

        mId = jsonObject.getInt(ITEM_ID);
        mLibraryAddedId = jsonObject.getInt(LIBRARY_ADDED_ID);
        mLibraryRelationId = jsonObject.getInt(LIBRARY_REILATION_ID);
        // valueOf needs the exact, case-sensitive name of a LibraryItemType constant. An unknown
        // type ends parsing with IllegalArgumentException rather than JSONException.
        mType = LibraryItemType.valueOf(jsonObject.getString(TYPE));
        mName = jsonObject.getString(NAME);
        mDescription = jsonObject.getString(DESCRIPTION);
        mAuthorId = jsonObject.getInt(AUTHOR_ID);
        mAuthorName = jsonObject.getString(AUTHOR_NAME);
        mAuthorContext = jsonObject.getString(AUTHOR_CONTEXT);

        //Might not have any of these items at certain times
        if (!jsonObject.isNull(THUMB_URL)) {
            // Escaped ampersands are turned back into plain ones, for example a&amp;b becomes a&b.
            mThumbUrl = jsonObject.getString(THUMB_URL).replaceAll("&amp;", "&");
        } else {
            mThumbUrl = "";
        }

        // Each optional field falls back on its own, so an item may carry any mix of embed, url,
        // link and file data.
        if (!jsonObject.isNull(EMBED)) {
            mEmbed = jsonObject.getString(EMBED);
        } else {
            mEmbed = "";
        }

        // isNull is true for an absent key and for an explicit JSON null alike, so either case
        // gives 0 here.
        if (!jsonObject.isNull(EMBED_ID)) {
            mEmebdId = jsonObject.getInt(EMBED_ID);
        } else {
            mEmebdId = 0;
        }

        if (!jsonObject.isNull(URL)) {
            mUrl = jsonObject.getString(URL);
        } else {
            mUrl = "";
        }

        if (!jsonObject.isNull(LINK_ID)) {
            mLinkId = jsonObject.getInt(LINK_ID);
        } else {
            mLinkId = 0;
        }

        if (!jsonObject.isNull(FILE_URL)) {
            mFileUrl = jsonObject.getString(FILE_URL);
        } else {
            mFileUrl = "";
        }

        if (!jsonObject.isNull(FILE_TYPE)) {
            mFileType = jsonObject.getString(FILE_TYPE);
        } else {
            mFileType = "";
        }

        if (!jsonObject.isNull(FILE_ID)) {
            mFileId = jsonObject.getInt(FILE_ID);
        } else {
            mFileId = 0;
        }

        if (!jsonObject.isNull(WEB_VERSION)) {
            mWebVersion = jsonObject.getString(WEB_VERSION);

            // An empty web version is still stored; only a non-empty value produces the debug log
            // line.
            if (!mWebVersion.equals("")) {
                LogUtil.logDebug(getClass(), "Web version is = " + mWebVersion);
            }
        } else {
            mWebVersion = "";
        }
    }

    public int getId() {
        return mId;
    }

    public LibraryItemType getType() {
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
}
