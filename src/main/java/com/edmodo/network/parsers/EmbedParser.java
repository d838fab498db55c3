/*
 * Reads one embed object into an Embed. Title and code are required; the originating link, YouTube
 * video id and thumbnail URL are optional and become null when missing or JSON null.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.Embed;
import com.edmodo.util.lang.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EmbedParser extends JSONObjectParser<Embed> {

    private static final String TITLE = "title";

    private static final String CODE = "code";

    private static final String ORIGINATED_LINK = "originating_link";

    private static final String YOUTUBE_VIDEO_ID = "youtube_video_id";

    private static final String THUMB_URL = "thumb_url";

    @Override
    public Embed parse(JSONObject jsonObject)
            throws JSONException {
        Embed result;

        /* Clean up the title for display. */
        String title = StringUtil.cleanTextForDisplay(jsonObject.getString(TITLE));
        // code is required and kept exactly as received, and getString throws if it is absent.
        String code = jsonObject.getString(CODE);
        String originatingLink = jsonObject.isNull(ORIGINATED_LINK) ? null
                : jsonObject.getString(ORIGINATED_LINK);
        String youtubeVideoId = jsonObject.isNull(YOUTUBE_VIDEO_ID) ? null
                : jsonObject.getString(YOUTUBE_VIDEO_ID);
        String thumbURL = jsonObject.isNull(THUMB_URL) ? null
                : jsonObject.getString(THUMB_URL);

        result = new Embed(title, code, originatingLink, youtubeVideoId, thumbURL);

        return result;
    }
}
