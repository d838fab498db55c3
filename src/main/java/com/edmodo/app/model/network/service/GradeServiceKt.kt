/*
 * Chooses between creating and updating a resubmission: a null grade, or one whose id is null or
 * empty, is posted as new; otherwise its id is sent with a PUT.
 */
@file:JvmName("GradeServiceKt")

package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.grades.Grade

fun GradeService.createOrUpdateResubmission(grade: Grade?, entityId: Long,
                                            submitterId: Long, entityStatus: String = "resubmission_requested",
                                            entityType: String = "assignment"): Grade {
    return if (grade?.id.isNullOrEmpty()) {
        createResubmission(entityId, submitterId, entityType, entityStatus)
    } else {
        updateResubmission(grade?.id, entityId, submitterId, entityType, entityStatus)
    }
}
