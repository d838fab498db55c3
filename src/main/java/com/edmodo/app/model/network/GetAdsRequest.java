/*
 * Fetches ads with a GET to "ads" and passes the current time, formatted by DateUtil, as
 * user_local_time. The time is taken when the request is built, not when it is sent.
 */
package com.edmodo.app.model.network;

import com.edmodo.app.model.datastructure.ads.Ads;
import com.edmodo.app.util.DateUtil;

import java.util.Date;

public class GetAdsRequest extends OneAPIRequest<Ads> {

    private static final String API_NAME = "ads";

    public GetAdsRequest(NetworkCallback<Ads> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("user_local_time", DateUtil.getUTCFormattedStringWithZone(new Date()));
    }
}
