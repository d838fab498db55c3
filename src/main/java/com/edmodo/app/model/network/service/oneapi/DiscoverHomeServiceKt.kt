/*
 * Adds a DiscoverHomeService overload that takes a content type instead of a row size and a
 * private flag. It asks DiscoverHomeResource for both values, forwards them with the subject and
 * grade filters to the interface request, and returns that page unchanged.
 */
@file:JvmName("DiscoverHomeServiceKt")

package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.discover2.DiscoverHome
import com.edmodo.app.model.datastructure.discover2.DiscoverHomeResource
import com.edmodo.app.model.network.base.PageResult

fun DiscoverHomeService.getDiscoverHomeData(contentType: Int,
                                            subjectId: String?,
                                            gradeId: String?): PageResult<DiscoverHome> {
    val rowSize = DiscoverHomeResource.getContentSectionItemSize(contentType)
    // The flag is 1 for a private discover type and null otherwise, never 0; for example, a
    // non-private type sends private = null.
    val privateDiscover = if (DiscoverHomeResource.isPrivateDiscover(contentType)) 1 else null

    // The named arguments rowSize and private exist only on the interface member, so this calls
    // the request itself and does not recurse into this extension.
    return getDiscoverHomeData(rowSize = rowSize,
                               `private` = privateDiscover,
                               subjectId = subjectId,
                               gradeId = gradeId)
}
