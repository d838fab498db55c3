/*
 * Builds a GET for one district, addressed by id as a path segment under the districts endpoint,
 * and the callback receives a District.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.District;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

/**
 * Request District info with districtId.
 */

public class GetDistrictRequest extends OneAPIRequest<District> {
    /**
     * Unlike most request classes in this package, the endpoint name is public.
     */
    public static final String API_NAME = "districts";

    public GetDistrictRequest(final long districtId, final NetworkCallback<District> callback) {
        super(Method.GET, API_NAME, callback);
        addSegment(districtId);
    }
}
