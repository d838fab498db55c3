package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User

/**
 * Maps the special school ids (-1 home, -2 higher education, 0 none) to their string values.
 */
fun ProfilesService.updateProfileSchoolById(userId: Long = Session.getCurrentUserId(), schoolId: Long): User {
    // Example: -1 sends "home", -2 sends "higher_ed", 0 sends null to clear the school, and any
    // other id is sent as a number.
    return when(schoolId){
        -1L ->
            updateProfileSchool(userId, "home")
        -2L ->
            updateProfileSchool(userId, "higher_ed")
        // Null only reaches the body because the String overload carries @BodyFieldAcceptNull.
        0L ->
            updateProfileSchool(userId, null)
        else ->
            updateProfileSchool(userId, schoolId)
    }
}
