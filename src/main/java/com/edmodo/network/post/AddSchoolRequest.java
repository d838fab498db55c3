/*
 * Builds a POST to "schools" from a School object and parses the created school from the reply
 * with SchoolParser. Each School field becomes a body key only when it is non-empty. For example,
 * a school with only a name and a country id sends just "name" and "country_id".
 */
package com.edmodo.network.post;

import android.text.TextUtils;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.School;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.SchoolParser;

import java.util.HashMap;
import java.util.Map;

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

    public AddSchoolRequest(School school, NetworkCallback<School> callback) {
        super(Method.POST,
                API_NAME,
                constructBodyParams(school),
                new SchoolParser(),
                callback);

    }

    /**
     * school must be non-null, since its getters are called directly. Every field is checked with
     * TextUtils.isEmpty, so null and "" are both left out rather than sent as blank values. The
     * start and end grades are sent under "start_level" and "end_level".
     */
    private static Map<String, Object> constructBodyParams(School school) {
        Map<String, Object> bodyParams = new HashMap<>();

        String name = school.getName();
        if (!TextUtils.isEmpty(name)) {
            bodyParams.put(NAME, name);
        }

        String address = school.getAddress();
        if (!TextUtils.isEmpty(address)) {
            bodyParams.put(ADDRESS, address);
        }

        String city = school.getCity();
        if (!TextUtils.isEmpty(city)) {
            bodyParams.put(CITY, city);
        }

        String state = school.getState();
        if (!TextUtils.isEmpty(state)) {
            // The state is upper-cased with the default locale before it is sent, e.g. "ca"
            // becomes "CA".
            bodyParams.put(STATE, state.toUpperCase());
        }

        String zip = school.getZip();
        if (!TextUtils.isEmpty(zip)) {
            bodyParams.put(ZIP_CODE, zip);
        }

        String countryId = school.getCountryId();
        if (!TextUtils.isEmpty(countryId)) {
            bodyParams.put(COUNTRY_ID, countryId);
        }

        String startGrade = school.getStartGrade();
        if (!TextUtils.isEmpty(startGrade)) {
            bodyParams.put(START_LEVEL, startGrade);
        }

        String endGrade = school.getEndGrade();
        if (!TextUtils.isEmpty(endGrade)) {
            bodyParams.put(END_LEVEL, endGrade);
        }

        return bodyParams;
    }
}
