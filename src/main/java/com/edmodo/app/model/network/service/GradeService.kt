/*
 * Declares the grade endpoints as annotated interface methods: listing grades by entity or
 * submitter, reading one grade, creating a grade, and creating or updating a resubmission. Each
 * parameter is tagged as a query, path or body value, and the return type is the object the
 * response becomes. createOrUpdateResubmission in GradeServiceKt chooses between the two
 * resubmission calls.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.BodyFieldPrefix
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface GradeService {
    /**
     * Both filters are optional; page is required and perPage defaults to 10.
     */
    @GET(url = "/grades")
    fun getGrades(@Query entityType: String? = null,
                  @Query entityId: Long? = null,
                  @Query page: Int,
                  @Query perPage: Int = 10): PageResult<Grade>

    /**
     * Score and total travel as strings, and entityType defaults to "assignment".
     */
    @BodyFieldPrefix(name = "grade.")
    @POST(url = "/grades")
    fun createGrade(@BodyField entityId: Long,
                    @BodyField submitterId: Long,
                    @BodyField gradeScore: String,
                    @BodyField gradeTotal: String,
                    @BodyField entityType: String = "assignment"): Grade

    @GET(url = "/grades")
    fun getSubmitterGrades(@Query entityType: String? = null,
                           @Query entityId: Long? = null,
                           @Query submitterId: Long,
                           @Query perPage: Int = 10): PageResult<Grade>

    @GET(url = "/grades/{timeline_item_id}")
    fun getGrade(@Path timelineItemId: String): Grade

    /**
     * gradeId fills the {grade_id} placeholder; createOrUpdateResubmission calls this only once
     * the grade has a non-empty id.
     */
    @BodyFieldPrefix(name = "grade.")
    @PUT(url = "/grades/{grade_id}")
    fun updateResubmission(@Path gradeId: String? = null,
                           @BodyField entityId: Long,
                           @BodyField submitterId: Long,
                           @BodyField entityType: String,
                           @BodyField entityStatus: String): Grade

    @BodyFieldPrefix(name = "grade.")
    @POST(url = "/grades")
    fun createResubmission(@BodyField entityId: Long,
                           @BodyField submitterId: Long,
                           @BodyField entityType: String,
                           @BodyField entityStatus: String): Grade

}
