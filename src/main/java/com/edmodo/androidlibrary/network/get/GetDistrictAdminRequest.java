/*
 * Looks up the district administrator for a district, sending the district id as a query parameter
 * rather than through addSegment.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.DistrictAdministrator;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetDistrictAdminRequest
        extends OneAPIRequest<DistrictAdministrator> {

    public static final String API_NAME = "district_administrators";

    public GetDistrictAdminRequest(long districtId, NetworkCallback<DistrictAdministrator> callback) {
        super(Method.GET, API_NAME, callback);

        addUrlParam("district_id", districtId);
    }
}
