package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.publishers.Publisher
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path

/**
 * For publisher operations.
 *
 */
interface PublishersService {

    /**
     * Both lookups share the same path shape, so the server must tell an id from a name by the
     * segment's content.
     */
    @GET("/publishers/{id}")
    fun getPublisherById(@Path("id") id: Long): Publisher

    /**
     * The name is placed directly into the path segment.
     */
    @GET("/publishers/{name}")
    fun getPublisherByName(@Path("name") name: String): Publisher

    /**
     * Follow/Unfollow specific publishers.
     *
     * @param id The ID of the publisher to follow.
     * @param status Either follow or unfollow
     *
     * @return record of publisher
     */
    @PUT("/publishers/{id}/{status}")
    fun updatePublisherFollowing(@Path("id") id: Long,
            isFollowing: Boolean, @Path("status") status: String = if (isFollowing) "follow" else "unfollow"): Publisher
}
