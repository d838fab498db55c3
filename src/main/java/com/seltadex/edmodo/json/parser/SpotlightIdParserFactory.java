/*
 * Maps a Spotlight type constant to the SpotlightIdsParser subclass that reads that kind of
 * response. Each subclass parses the JSON string in its constructor, so a JSONException from that
 * parsing reaches the caller of getSpotlightIdsParser.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import com.seltadex.edmodo.Spotlight;

import org.json.JSONException;

/**
 * Factory used to get the correct spotlights id parser depending on the type passed in.
 *
 */
public class SpotlightIdParserFactory {
    /**
     * Returns null for TYPE_CONNECTION_REQUEST, so callers must check for null before using the
     * result. Any type without a case throws IllegalArgumentException.
     */
    public static SpotlightIdsParser getSpotlightIdsParser(String jsonString, int type, Context context) throws JSONException {
        SpotlightIdsParser parser;

        switch (type) {
            case Spotlight.TYPE_REPLY:
                parser = new CommentPostIdsParser(jsonString, context);
                break;
            case Spotlight.TYPE_ALERT:
                parser = new AlertsIdsParser(jsonString, context);
                break;
            case Spotlight.TYPE_TURNED_IN:
                // The turned-in parser writes users and posts while it is being constructed, not
                // only when parseToDatabase is called.
                parser = new TurnedInAssignmentParser(jsonString, context);
                break;
            case Spotlight.TYPE_COMING_DUE:
                parser = new ComingDueIdsParser(jsonString, context);
                break;
            case Spotlight.TYPE_DIRECT:
                parser = new DirectPostIdsParser(jsonString, context);
                break;
            case Spotlight.TYPE_UPCOMING_EVENT:
                parser = new EventPostIdsParser(jsonString, context);
                break;
            case Spotlight.TYPE_GRADE:
                parser = new GradesIdsParser(jsonString, context);
                break;
            case Spotlight.TYPE_CONNECTION_REQUEST:
                // No parser exists for this type, and null is returned instead of an exception.
                parser = null;
                break;
            default:
                throw new IllegalArgumentException("Unknown Spotlight type");
        }
        return parser;
    }
}
