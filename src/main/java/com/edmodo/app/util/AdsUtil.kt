package com.edmodo.app.util

import com.edmodo.app.application.env.AppSettings

// Keeps the receiver when dev GMS is in use, otherwise evaluates the production value.
private inline fun String.orProd(lazy: () -> String) =
    if (AppSettings.current.useDevGMS()) this else lazy()
