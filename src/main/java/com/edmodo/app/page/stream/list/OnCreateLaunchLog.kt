/*
 * Lambda that builds an onCreate launch-timing log line, reading the elapsed time on each call.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.Edmodo

internal val OnCreateLaunchLog: () -> String = { "Launch(${Edmodo.getTimeFromAppStart()}): onCreate" }
