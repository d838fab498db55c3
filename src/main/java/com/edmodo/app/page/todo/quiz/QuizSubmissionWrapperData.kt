/*
 * Holds one row of a quiz-submissions list: a type tag plus at most one group, one user and one
 * submission, each set by a particular constructor. Fields left out by a constructor stay null.
 * Only the submission-only constructor sets isSubmitted to true. The user-plus-submission
 * constructor keeps it false even when a non-null submission is passed.
 */
package com.edmodo.app.page.todo.quiz

import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User

class QuizSubmissionWrapperData {

    val type: Int
    val group: Group?
    val user: User?
    val quizSubmission: QuizSubmission?
    val isSubmitted: Boolean

    constructor(type: Int) {
        this.type = type
        this.group = null
        this.user = null
        this.quizSubmission = null
        this.isSubmitted = false
    }

    constructor(type: Int, group: Group) {
        this.type = type
        this.group = group
        this.user = null
        this.quizSubmission = null
        this.isSubmitted = false
    }

    constructor(type: Int, quizSubmission: QuizSubmission) {
        this.type = type
        this.group = null
        this.user = null
        this.quizSubmission = quizSubmission
        this.isSubmitted = true
    }

    constructor(type: Int, user: User) {
        this.type = type
        this.group = null
        this.user = user
        this.quizSubmission = null
        this.isSubmitted = false
    }

    constructor(type: Int, user: User, quizSubmission: QuizSubmission?) {
        this.type = type
        this.group = null
        this.user = user
        this.quizSubmission = quizSubmission
        this.isSubmitted = false
    }

    companion object {

        /**
         * Values for the type field. The class does not check that a passed type is one of these,
         * so callers must keep the tag and the filled fields consistent.
         */
        const val WRAPPER_USER_HEADER = 2002
        const val WRAPPER_GROUP_HEADER = 2003
        const val WRAPPER_USER = 2004
        const val WRAPPER_GROUP = 2005
    }
}
