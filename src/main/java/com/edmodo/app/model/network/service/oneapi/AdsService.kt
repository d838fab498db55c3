package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.ads.Ads
import com.edmodo.app.util.DateUtil
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query
import java.util.Date

interface AdsService {

    /**
     * The local time is URL-encoded like every query value and is computed per call from the
     * current time in UTC with zone.
     */
    @GET(url = "/ads")
    fun getAds(@Query("user_localtime") userLocalTime: String? = DateUtil.getUTCFormattedStringWithZone(Date())): Ads

}
