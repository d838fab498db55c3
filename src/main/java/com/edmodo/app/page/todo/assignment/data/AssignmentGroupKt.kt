package com.edmodo.app.page.todo.assignment.data

fun List<AssignmentGroup>.distinctUsers(): List<AssignmentGroup> {
    val allUsers = flatMap {
        it.sourceUsers
    }

    val distinctUsers = allUsers.groupBy { it.id }

    // Replace every user with the first instance sharing the same id, so all groups reference one object per user.
    forEach { group ->
        group.sourceUsers.replaceAll {
            // Unreachable in practice, since every id came from these same lists.
            val distinctUser = distinctUsers[it.id] ?: return@replaceAll it
            distinctUser[0]
        }
    }

    // Mutates the groups in place and returns the same list, so callers holding it see the shared
    // user objects.
    return this
}
