package com.edmodo.app.page.launch

import com.edmodo.app.Edmodo

/**
 * Lazily built, reading the time since app start when logged.
 */
private inline val NavigationTabActivityOnCreateDoneLog: () -> String
    get() = { "Launch(${Edmodo.timeFromAppStart}): onCreate done" }
