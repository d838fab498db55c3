/*
 * Supplies the maximum width, and UrlDrawable treats zero or less as no limit.
 */
package com.edmodo.library.ui.richtext.core.callback

interface Resizeable {

    val limitWidth: Int

}
