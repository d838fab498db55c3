/*
 * Saves a user's location with a PUT on user_locations/{id}. The body holds the region, the
 * country code, source set to manual and user_confirmed set to true. The body map is built by a
 * static helper so it can be passed straight into the super call.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.Location;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class SetLocationRequest extends OneAPIRequest<Location> {
    private static final String API_NAME = "user_locations";
    private static final String REGION = "region";
    private static final String COUNTRY_CODE = "country_code";
    private static final String GEOLOCATION = "geolocation";
    private static final String MANUAL = "manual";
    private static final String USER_CONFIRMED = "user_confirmed";
    private static final String SOURCE = "source";

    public SetLocationRequest(String region, String countryCode, Long id, NetworkCallback<Location> callback) {
        // The id is joined into the API name by string concatenation instead of addSegment, so a
        // null id produces the path user_locations/null.
        super(Method.PUT, API_NAME + "/" + id, paramConstructor(region, countryCode), callback);
    }

    /**
     * This must be static because it runs inside the super(...) arguments, before the instance
     * exists.
     */
    private static Map<String, Object> paramConstructor(String region, String countryCode) {
        Map<String,Object> params = new HashMap<>();
        params.put(REGION, region);
        params.put(COUNTRY_CODE, countryCode);
        params.put(SOURCE, MANUAL);
        params.put(USER_CONFIRMED, true);
        return params;
    }
}
