/*
 * Fetches ads with a GET, passing the device's current time as the user_local_time URL parameter.
 */
package com.edmodo.androidlibrary.network;

import com.edmodo.app.model.datastructure.ads.Ads;
import com.edmodo.app.util.DateUtil;

import java.util.Date;

public class GetAdsRequest extends OneAPIRequest<Ads> {
    private static final String API_NAME = "ads";

    public GetAdsRequest(NetworkCallback<Ads> callback) {
        super(Method.GET, API_NAME, callback);
        // The time is taken when the request is built, not when it is sent.
        addUrlParam("user_local_time",
                DateUtil.getUTCFormattedStringWithZone(new Date()));
    }
}
