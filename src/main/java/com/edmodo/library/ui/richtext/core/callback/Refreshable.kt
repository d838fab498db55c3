/*
 * Host callback that redraws on request and supplies a text paint plus the loading and error
 * drawables.
 */
package com.edmodo.library.ui.richtext.core.callback

import android.graphics.drawable.Drawable
import android.text.TextPaint

interface Refreshable {

    fun refresh()

    val textPaint: TextPaint?

    var errorRes: Drawable?

    var loadingRes: Drawable?

}
