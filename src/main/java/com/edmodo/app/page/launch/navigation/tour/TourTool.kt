package com.edmodo.app.page.launch.navigation.tour

import android.view.View
import com.edmodo.androidlibrary.R
import com.google.android.material.tabs.TabLayout

object TourTool {

    /**
     * Apply tag desc to a specific tab
     *
     * @param tab add tag desc to this tab
     * @param desc desc is added to tab
     */
    @JvmStatic
    fun applyTagDesc(tab: TabLayout.Tab, desc: String?) {
        // A tab bound to a view is tagged on that view; otherwise only its custom view, if any,
        // gets the tag and nothing is tagged when both are null.
        if (tab.view != null) { // tab has been bound to a view
            tab.view!!.setTag(R.id.tour_desc,desc)
        } else { // not bound yet
            tab.customView?.setTag(R.id.tour_desc,desc)
        }
    }

    /**
     * Apply tag desc to a specific view
     *
     * @param view add tag desc to this view
     * @param desc desc is added to view
     */
    @JvmStatic
    fun applyTagDesc(view: View?, desc: String?) {
        // A null view is skipped; a null desc is still set and clears any earlier tag.
        view?.setTag(R.id.tour_desc,desc)
    }
}
