/*
 * Requests a one-time token with a POST that takes no arguments and returns the parsed
 * OneTimeToken.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.oneapi.OneTimeToken
import com.edmodo.network.http.POST

interface OneTimeTokensService {

    @POST(url = "/one_time_tokens")
    fun getOneTimeToken(): OneTimeToken
}
