package com.edmodo.app.page.stream.list

/* Message constants for join group error processing */
private val JoinGroupErrorPrivacyCode: () -> String = { "join privacy group code." }
