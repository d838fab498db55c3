/*
 * Fetches the district administrator record for one district. The district id is sent as a query
 * parameter, not a path segment.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.DistrictAdministrator;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetDistrictAdminRequest extends OneAPIRequest<DistrictAdministrator> {

    public static final String API_NAME = "district_administrators";

    public GetDistrictAdminRequest(long districtId,
            NetworkCallback<DistrictAdministrator> networkCallback) {
        super(Method.GET, API_NAME, networkCallback);

        addUrlParam("district_id", districtId);
    }


}
