/*
 * Binds the header row of an announcement section. setData stores the header type, collapsed state
 * and listener, then sets the title from the type. It wires the arrow and the title to toggle
 * collapse, and wires the see-all link. New click listeners are attached on every bind, so a
 * reused holder reports the values from its latest bind. The arrow points down when the section is
 * collapsed and up when it is expanded.
 */
package com.edmodo.app.page.stream.annouce

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.adapter.Creator
import com.edmodo.library.ui.base.BaseViewHolder

/**
 * View holder of the announce item header
 *
 */

class AnnounceSimpleHeaderViewHolder private constructor(view: View) : BaseViewHolder(view) {

    private var listener: AnnounceListener? = null
    private var headerType: Int = 0
    private var isCollapsed: Boolean = false

    companion object : Creator<AnnounceSimpleHeaderViewHolder>(R.layout.announce_simple_header_view)

    fun setData(headerType: Int, isCollapsed: Boolean, listener: AnnounceListener? ) {
        this.listener = listener
        this.headerType = headerType
        this.isCollapsed = isCollapsed

        /**
         * Both toggle handlers capture this call's parameters and request the opposite state, so
         * isCollapsed true sends false. The arrow view may be absent, and then the null-safe call
         * skips it.
         */
        containerView.findViewById<ImageView>(R.id.announcement_collapse)?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onAnnounceCollapseChange(headerType, !isCollapsed)
            }
        })

        containerView.findViewById<TextView>(R.id.tv_announce_header).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onAnnounceCollapseChange(headerType, !isCollapsed)
            }
        })

        // 1982: district announcement, 1972: school announcement
        when (headerType) {
            1982 ->{
                containerView.findViewById<TextView>(R.id.tv_announce_header).setText(R.string.announce_type_district)
            }
            1972 -> {
                containerView.findViewById<TextView>(R.id.tv_announce_header).setText(R.string.announce_type_school)
            }
            else -> {
                // Any other type, including 0, gets the generic announcement title.
                containerView.findViewById<TextView>(R.id.tv_announce_header).setText(R.string.announce_announcement)
            }
        }

        containerView.findViewById<TextView>(R.id.tv_announce_see_all).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Reads the field, which setData has already set to this bind's header type.
                listener?.onAnnounceSeeAllClick(this@AnnounceSimpleHeaderViewHolder.headerType)
            }
        })

        if (isCollapsed) {
            containerView.findViewById<ImageView>(R.id.announcement_collapse)?.setImageResource(com.edmodo.androidlibrary.R.drawable.ic_svg_arrow_down_gray)
        }else{
            containerView.findViewById<ImageView>(R.id.announcement_collapse)?.setImageResource(com.edmodo.androidlibrary.R.drawable.ic_svg_arrow_up_gray)
        }

    }

    /**
     * Adds the collapse and see-all callbacks to the item callbacks.
     */
    interface AnnounceListener : AnnounceSimpleItemViewHolder.AnnounceItemListener {
        fun onAnnounceCollapseChange(headerType: Int, isCollapsed: Boolean)
        fun onAnnounceSeeAllClick(headerType: Int)
    }
}
