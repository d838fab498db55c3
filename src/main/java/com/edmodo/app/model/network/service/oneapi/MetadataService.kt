package com.edmodo.app.model.network.service.oneapi

import android.text.format.DateUtils
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata
import com.edmodo.app.model.datastructure.profile.ProfileMetadata
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET

/**
 * Service to retrieve group and profile metadata.
 */
interface MetadataService {

    /**
     * Gets the metadata at /metadata/groups
     */
    @GET(url = "/metadata/groups")
    @Cache(timeout = DateUtils.DAY_IN_MILLIS)
    fun getGroupMetadata(): GroupMetadata

    /**
     * Gets the metadata at /metadata/profiles
     */
    @GET(url = "/metadata/profiles")
    @Cache(timeout = DateUtils.DAY_IN_MILLIS)
    fun getProfileMetadata(): ProfileMetadata

}
