/*
 * Declares two webpage endpoints. createWebpage POSTs a uri in the body and returns the created
 * Webpage, and getWebpageById fetches one by its path id.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.webpages.Webpage
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path

interface WebpagesService {

    /**
     * 创建 webpage
     */
    @POST(url = "/webpages")
    fun createWebpage(@BodyField uri: String): Webpage

    /**
     * 获取 webpage
     */
    @GET(url = "/webpages/{webpageId}")
    fun getWebpageById(@Path webpageId: Long): Webpage

}
