/*
 * Resolves an HTML img source as a drawable resource name, looking first in the app's package and
 * then in the android framework package.
 */
package com.edmodo.library.ui.richtext.getter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html

class LocalImageGetter(private val context: Context) : Html.ImageGetter {
    override fun getDrawable(source: String?): Drawable? {
        var id = context.resources.getIdentifier(source, "drawable", context.packageName)
        if (id == 0) {
            id = context.resources.getIdentifier(source, "drawable", "android")
        }
        // Returns null when neither package has the name, otherwise sets the bounds to the
        // drawable's intrinsic size.
        return if (id == 0) {
            null
        } else {
            context.resources.getDrawable(id).also {
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            }
        }
    }
}
