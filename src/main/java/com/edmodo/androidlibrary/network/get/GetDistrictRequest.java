/*
 * Fetches one district by id, passing the id through addSegment.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.District;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetDistrictRequest
        extends OneAPIRequest<District> {

    public static final String API_NAME = "districts";

    public GetDistrictRequest(long id, NetworkCallback<District> callback) {
        super(Method.GET, API_NAME, callback);

        addSegment(id);
    }
}
