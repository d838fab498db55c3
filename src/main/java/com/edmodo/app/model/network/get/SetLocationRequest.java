/*
 * Updates an existing user location with a PUT on user_locations/{id}. The body carries the new
 * region and country code and marks the choice as manual and confirmed by the user.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.Location;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class SetLocationRequest extends OneAPIRequest<Location> {

    private static final String API_NAME = "user_locations";

    private static final String REGION = "region";
    private static final String COUNTRY_CODE = "country_code";
    private static final String GEOLOCATION = "geolocation";
    private static final String SOURCE = "source";
    private static final String USER_CONFIRMED = "user_confirmed";
    private static final String MANUAL = "manual";

    public SetLocationRequest(String newRegion, String code, Long userLocationId,
                              NetworkCallback<Location> callback) {
        super(Method.PUT, API_NAME + "/" + userLocationId,
                paramConstructor(newRegion, code), callback);
    }

    /**
     * Region and country code are stored as given; HashMap accepts null values, so a null argument
     * is stored as null. source is fixed to manual and user_confirmed is always true.
     */
    private static Map<String, Object> paramConstructor(String region, String countryCode) {
        Map<String, Object> params = new HashMap<>();

        params.put(REGION, region);
        params.put(COUNTRY_CODE, countryCode);
        params.put(SOURCE, MANUAL);
        params.put(USER_CONFIRMED, true);

        return params;
    }
}
