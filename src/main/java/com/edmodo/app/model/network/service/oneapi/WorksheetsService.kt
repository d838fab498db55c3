/*
 * Declares one endpoint that POSTs a resource type, original resource id and assignment id to
 * /worksheets/resolve and returns the resulting Worksheet.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.assignments.Worksheet
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.POST

interface WorksheetsService {

    /**
     * 根据 创建/获取 worksheets
     */
    @POST(url = "/worksheets/resolve")
    fun resolveWorksheet(@BodyField resourceType:String, @BodyField originalResourceId:Long, @BodyField assignmentId: Long):Worksheet
}
