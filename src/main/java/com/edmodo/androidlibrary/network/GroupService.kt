/*
 * Declares the Retrofit call that fetches group metadata, marked with a Cache timeout of one day
 * (86,400,000 milliseconds).
 */
package com.edmodo.androidlibrary.network

import android.text.format.DateUtils
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.androidlibrary.network.base.Cache
import retrofit2.http.GET

interface GroupService {

    @GET("/metadata/groups")
    @Cache(timeout = DateUtils.DAY_IN_MILLIS)
    fun getGroupMetadata(): GroupMetadata

}
