package com.edmodo.androidlibrary.datastructure

import com.edmodo.app.model.datastructure.recipients.UserAvatars
import com.edmodo.app.model.datastructure.recipients.UserType

/**
 * Turns a user of the older Java model ([User], as the org.json parsers and the Realm store build
 * it) into the app's user ([com.edmodo.app.model.datastructure.recipients.User]), for the models of
 * the app that the older parsers fill in (quiz contents and the like).
 */
object AppUsers {

    /**
     * The same user: id, type (the same numbers as [UserType]), names, avatars, e-mail and flags,
     * levels, creation date, subjects, parent code, learning style and career goal. The older
     * model's school and district ids have no counterpart. Null gives null.
     */
    @JvmStatic
    fun toAppUser(user: User?): com.edmodo.app.model.datastructure.recipients.User? {
        if (user == null) {
            return null
        }
        return com.edmodo.app.model.datastructure.recipients.User(
            recipientId = user.id,
            id = user.id,
            userTypeString = UserType.getUserTypeString(user.userType),
            username = user.userName,
            userTitle = user.userTitle,
            title = user.title,
            firstName = user.firstName,
            lastName = user.lastName,
            avatars = UserAvatars(user.smallAvatar, user.largeAvatar),
            email = user.email,
            isEmailVerified = user.isEmailVerified,
            isPremium = user.isPremium,
            isSyncEnabled = user.isSyncEnabled,
            isSyncMerged = user.isSyncMerged,
            timeZone = user.timeZone,
            startLevel = user.startLevel,
            endLevel = user.endLevel,
            createdAt = user.createdAt,
            isCoppaVerified = user.isCoppaVerified,
            subjectEnums = user.subjectEnums,
            parentCode = user.parentCode,
            learningStyle = user.learningStyle,
            career = user.careerGoal
        )
    }
}
