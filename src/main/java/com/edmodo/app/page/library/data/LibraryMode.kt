/*
 * Integer mode codes read from the library screens' mode intent extra.
 */
package com.edmodo.app.page.library.data

object LibraryMode {

    const val MODE_VIEW = 0

    const val MODE_ATTACH = 1

    const val MODE_MOVE = 2
}
