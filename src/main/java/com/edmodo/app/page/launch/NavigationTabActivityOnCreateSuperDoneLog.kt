/*
 * Lazily built launch message after super.onCreate, stamped with Edmodo.getTimeFromAppStart().
 */
package com.edmodo.app.page.launch

import com.edmodo.app.Edmodo

internal inline val NavigationTabActivityOnCreateSuperDoneLog: () -> String
    get() = { "Launch(${Edmodo.getTimeFromAppStart()}): super.onCreate done" }
