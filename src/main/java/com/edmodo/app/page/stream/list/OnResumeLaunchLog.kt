package com.edmodo.app.page.stream.list

import com.edmodo.app.Edmodo

private val OnResumeLaunchLog: () -> String = { "Launch(${Edmodo.getTimeFromAppStart()}): onResume done" }
