package com.edmodo.app.widget.bottomsheet

import android.content.Context
import android.view.View
import android.widget.ListAdapter
import androidx.appcompat.widget.ListPopupWindow

/**
 * A modal drop-down list of the adapter's items, shown at the anchor view.
 */
class EdmodoListPopupWindow(
        context: Context?,
        adapter: ListAdapter?,
        anchor: View?
) : ListPopupWindow(requireNotNull(context)) {

    init {
        setAdapter(adapter)
        anchorView = anchor
        isModal = true
    }
}
