/*
 * Fetches the multimedia item categories as one page result, with no paging or filter arguments.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.multimedia.MultiMediaCategory
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET

interface MultimediaItemCategoriesService {

    @GET(url = "/multimedia_item_categories")
    fun getMultiMediaCategory(): PageResult<MultiMediaCategory>
}
