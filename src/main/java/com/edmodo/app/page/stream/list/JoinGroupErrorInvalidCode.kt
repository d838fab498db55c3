package com.edmodo.app.page.stream.list

/* Message constants for join group error processing */
internal val JoinGroupErrorInvalidCode: () -> String = { "Invalid group code." }
