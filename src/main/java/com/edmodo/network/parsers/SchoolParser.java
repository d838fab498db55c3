/*
 * Builds a School from one JSON object: the id, which may arrive as a number or as a word naming a
 * special school, is resolved first, then the address, level and flag fields are read and passed
 * with it to the School constructor. No state is kept between calls, so SchoolsParser reuses one
 * instance for a whole array.
 */
package com.edmodo.network.parsers;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.School;

import org.json.JSONException;
import org.json.JSONObject;

public class SchoolParser extends JSONObjectParser<School>
{
    private static final String ID                 = "id";
    private static final String NAME               = "name";
    private static final String ADDRESS            = "address";
    private static final String CITY               = "city";
    private static final String COUNTY             = "county";
    private static final String STATE              = "state";
    private static final String ZIP_CODE           = "zip_code";
    private static final String COUNTRY_ID         = "country_id";
    private static final String SUBDOMAIN          = "subdomain";
    private static final String START_LEVEL        = "start_level";
    private static final String END_LEVEL          = "end_level";
    private static final String USER_CREATED       = "user_created";
    private static final String OFFICIAL_ID        = "official_id";
    private static final String SNAPSHOT_ENABLED   = "snapshot_enabled";

    /**
     * Compared ignoring case, so "Home" or "HIGHER_ED" also match.
     */
    private static final String HOME               = "home";
    private static final String HIGHER_ED          = "higher_ed";

    /**
     * Negative values keep the special schools apart from numbered ones: "home" gives -1 and
     * "higher_ed" gives -2.
     */
    private static final int    HOME_SCHOOL_ID     = -1;
    private static final int    HIGHER_ED_SCHOOL_ID = -2;

    @Override
    public School parse(JSONObject json) throws JSONException
    {
        // Left at 0 for any other string id, so every unrecognised string id maps to 0.
        int schoolId = 0;
        // get throws JSONException when id is absent; a numeric id not held as an Integer, such as
        // a Long, reaches the IllegalStateException below.
        Object idObj = json.get(ID);
        if (idObj instanceof Integer)
        {
            schoolId = (Integer) idObj;
        }
        else if (idObj instanceof String)
        {
            // Home and higher ed schools come with a string id instead of a number
            String specialId = (String) idObj;        
            if (specialId.equalsIgnoreCase(HOME))
            {
                schoolId = HOME_SCHOOL_ID;
            }
            else if (specialId.equalsIgnoreCase(HIGHER_ED))
            {
                schoolId = HIGHER_ED_SCHOOL_ID;
            }        
        }
        else
        {
            throw new IllegalStateException(getClass()
                    + " school id should be int or string.");
        }
        
        String name = JsonUtil.getString(json, NAME);
        String address = JsonUtil.getString(json, ADDRESS);
        String city = JsonUtil.getString(json, CITY);
        String county = JsonUtil.getString(json, COUNTY);
        String state = JsonUtil.getString(json, STATE);
        String zipCode = JsonUtil.getString(json, ZIP_CODE);
        String countryId = JsonUtil.getString(json, COUNTRY_ID);
        String subdomain = JsonUtil.getString(json, SUBDOMAIN);
        String startLevel = JsonUtil.getString(json, START_LEVEL);
        String endLevel = JsonUtil.getString(json, END_LEVEL);
        // Only a value of 1 counts as user created; a missing key reads as 0 here and for
        // official_id, and as false for snapshot_enabled.
        boolean userCreated = (json.optInt(USER_CREATED) == 1);
        int officialId = json.optInt(OFFICIAL_ID);
        boolean snapshotEnabled = json.optBoolean(SNAPSHOT_ENABLED);

        // The constructor takes snapshotEnabled before officialId, the reverse of the order they
        // are read in.
        return new School(schoolId, name, address, city, county, state,
                zipCode, countryId, subdomain, startLevel, endLevel,
                userCreated, snapshotEnabled, officialId);
    }
}
