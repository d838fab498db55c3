/*
 * Builds the POST body for creating a school from a School object by copying eight of its string
 * fields under snake_case keys. Each field is added only when it is neither null nor empty, so
 * blank values are left out instead of being put in as empty strings. The state is upper-cased
 * first, and every other field is copied unchanged.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.School;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.Check;

import java.util.HashMap;
import java.util.Map;

/**
 * Post request to add a school.
 *
 */
public class AddSchoolRequest extends OneAPIRequest<School> {
    private static final String API_NAME = "schools";
    private static final String NAME = "name";
    private static final String ADDRESS = "address";
    private static final String CITY = "city";
    private static final String STATE = "state";
    private static final String ZIP_CODE = "zip_code";
    private static final String COUNTRY_ID = "country_id";
    private static final String START_LEVEL = "start_level";
    private static final String END_LEVEL = "end_level";

    /**
     * school must be non-null, because constructBodyParams calls its getters without checking it.
     */
    public AddSchoolRequest(School school,
            NetworkCallback<School> callback) {
        super(Method.POST, API_NAME, constructBodyParams(school), callback);
    }

    private static Map<String, Object> constructBodyParams(School school) {
        Map<String, Object> bodyParams = new HashMap<>();

        String name = school.getName();
        if (!Check.isNullOrEmpty(name)) {
            bodyParams.put(NAME, name);
        }

        String address = school.getAddress();
        if (!Check.isNullOrEmpty(address)) {
            bodyParams.put(ADDRESS, address);
        }

        String city = school.getCity();
        if (!Check.isNullOrEmpty(city)) {
            bodyParams.put(CITY, city);
        }

        String state = school.getState();
        if (!Check.isNullOrEmpty(state)) {
            // Upper-cased with the default locale, e.g. "ca" becomes "CA".
            bodyParams.put(STATE, state.toUpperCase());
        }

        String zipCode = school.getZipCode();
        if (!Check.isNullOrEmpty(zipCode)) {
            bodyParams.put(ZIP_CODE, zipCode);
        }

        // The country id stays the String that the model returns and is not parsed to a number.
        String countryId = school.getCountryId();
        if (!Check.isNullOrEmpty(countryId)) {
            bodyParams.put(COUNTRY_ID, countryId);
        }

        String startLevel = school.getStartLevel();
        if (!Check.isNullOrEmpty(startLevel)) {
            bodyParams.put(START_LEVEL, startLevel);
        }

        String endLevel = school.getEndLevel();
        if (!Check.isNullOrEmpty(endLevel)) {
            bodyParams.put(END_LEVEL, endLevel);
        }

        // If every field is null or empty, the map is empty and the request is still built.
        return bodyParams;
    }

}
