/*
 * Creates a school with a POST to schools, turning a School's string fields into a body map. Each
 * field is sent only when it is neither null nor empty, so blank fields are left out entirely
 * rather than sent as empty values. The state is also upper-cased.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.School;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AddSchoolRequest extends OneAPIRequest<School> {
    private static final String API_NAME = "schools";

    // Fields
    private static final String NAME = "name";
    private static final String ADDRESS = "address";
    private static final String CITY = "city";
    private static final String STATE = "state";
    private static final String ZIP_CODE = "zip_code";
    private static final String COUNTRY_ID = "country_id";
    private static final String START_LEVEL = "start_level";
    private static final String END_LEVEL = "end_level";

    public AddSchoolRequest(School school, NetworkCallback<School> callback) {
        super(Method.POST, API_NAME, constructBodyParams(school), callback);
    }

    /**
     * Every getter here returns a String, and a key appears in the map only if its value passed
     * Check.isNullOrEmpty. A School with all fields blank yields an empty body.
     */
    private static Map<String, Object> constructBodyParams(School school) {
        Map<String, Object> body = new HashMap<>();

        // Name
        String name = school.getName();
        if (!Check.isNullOrEmpty(name)) {
            body.put(NAME, name);
        }

        // Address
        String address = school.getAddress();
        if (!Check.isNullOrEmpty(address)) {
            body.put(ADDRESS, address);
        }

        // City
        String city = school.getCity();
        if (!Check.isNullOrEmpty(city)) {
            body.put(CITY, city);
        }

        // State
        String state = school.getState();
        if (!Check.isNullOrEmpty(state)) {
            // Locale.US keeps the upper-casing the same whatever the device locale, so "ca" always
            // becomes "CA". Under a Turkish locale, for instance, "i" would otherwise map to a
            // dotted capital.
            body.put(STATE, state.toUpperCase(Locale.US));
        }

        // Zip code
        String zipCode = school.getZipCode();
        if (!Check.isNullOrEmpty(zipCode)) {
            body.put(ZIP_CODE, zipCode);
        }

        // Country ID
        String countryId = school.getCountryId();
        if (!Check.isNullOrEmpty(countryId)) {
            body.put(COUNTRY_ID, countryId);
        }

        // Start level
        String startLevel = school.getStartLevel();
        if (!Check.isNullOrEmpty(startLevel)) {
            body.put(START_LEVEL, startLevel);
        }

        // End level
        String endLevel = school.getEndLevel();
        if (!Check.isNullOrEmpty(endLevel)) {
            body.put(END_LEVEL, endLevel);
        }

        return body;
    }
}
