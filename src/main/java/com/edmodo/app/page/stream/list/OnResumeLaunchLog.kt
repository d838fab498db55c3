/*
 * Lambda that builds an onResume launch-timing log line, reading the elapsed time on each call.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.Edmodo

internal val OnResumeLaunchLog: () -> String = { "Launch(${Edmodo.getTimeFromAppStart()}): onResume done" }
