/*
 * Declares one parameterless GET of /social_signals that returns a SocialSignals object or null.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.communities.SocialSignals
import com.edmodo.network.http.GET

interface SocialSignalsService {

    @GET(url = "/social_signals")
    fun getSocialSignals(): SocialSignals?
}
