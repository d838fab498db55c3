/*
 * Starts an image load, given a context, a redraw callback and a width limit.
 */
package com.edmodo.library.ui.richtext.core.callback

import android.content.Context

interface IRichTextLoader {

    fun onImageLoader(context: Context, refreshable: Refreshable, resizeable: Resizeable)

}
