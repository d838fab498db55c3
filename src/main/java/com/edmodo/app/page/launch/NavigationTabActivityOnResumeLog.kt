/*
 * Lazily built launch message after onResume, stamped with Edmodo.getTimeFromAppStart().
 */
package com.edmodo.app.page.launch

import com.edmodo.app.Edmodo

internal inline val NavigationTabActivityOnResumeLog: () -> String
    get() = { "Launch(${Edmodo.getTimeFromAppStart()}): onResume done" }
