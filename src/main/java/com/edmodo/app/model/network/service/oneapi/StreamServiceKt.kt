/*
 * Maps a parent stream source onto StreamService's five-argument overload. The source id goes in
 * the argument slot matching its type: relationship second, group third, school fourth, district
 * fifth. The other slots get null.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.ParentStreamSource
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.network.base.PageResult

fun StreamService.getParentMainStreamItems(page: Int, source: ParentStreamSource?): PageResult<StreamItem>? {
    when (source?.streamSourceType) {
        "school" -> return getParentMainStreamItems(page, null, null, source.streamSourceId, null)
        "group" -> return getParentMainStreamItems(page, null, source.streamSourceId, null, null)
        "relationship" -> return getParentMainStreamItems(page, source.streamSourceId, null, null, null)
        "district" ->  return getParentMainStreamItems(page, null, null, null, source.streamSourceId)
    }
    // A null source, or a type not listed above, sends no request and yields null.
    return null
}
