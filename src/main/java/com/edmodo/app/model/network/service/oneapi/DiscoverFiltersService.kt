/*
 * Declares one GET, with no parameters, that returns the discover filters as a single
 * DiscoverFilter.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.discover2.DiscoverFilter
import com.edmodo.network.http.GET

interface DiscoverFiltersService {
    @GET(url = "/discover_filters")
    fun getDiscoverFilter(): DiscoverFilter
}
