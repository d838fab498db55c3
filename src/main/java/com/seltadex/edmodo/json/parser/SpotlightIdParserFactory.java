package com.seltadex.edmodo.json.parser;

import android.content.Context;

import org.json.JSONException;

/**
 * Factory used to get the correct spotlights id parser depending on the type passed in.
 *
 */
public class SpotlightIdParserFactory {
    /**
     * Type 7 returns null, so callers must null-check the result; any type outside 0 through 7
     * throws.
     */
    public static SpotlightIdsParser getSpotlightIdsParser(String jsonString, int type, Context context) throws JSONException {
        SpotlightIdsParser parser;

        switch (type) {
            case 0:
                parser = new CommentPostIdsParser(jsonString, context);
                break;
            case 1:
                parser = new AlertsIdsParser(jsonString, context);
                break;
            case 2:
                parser = new TurnedInAssignmentParser(jsonString, context);
                break;
            case 3:
                parser = new ComingDueIdsParser(jsonString, context);
                break;
            case 4:
                parser = new DirectPostIdsParser(jsonString, context);
                break;
            case 5:
                parser = new EventPostIdsParser(jsonString, context);
                break;
            case 6:
                parser = new GradesIdsParser(jsonString, context);
                break;
            case 7:
                parser = null;
                break;
            default:
                throw new IllegalArgumentException("Unknown Spotlight type");
        }
        return parser;
    }
}
