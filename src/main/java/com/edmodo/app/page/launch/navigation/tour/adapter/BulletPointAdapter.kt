/*
 * Shows a campaign's bullet points in a RecyclerView, one row per non-null entry. Each row is
 * inflated by ViewHolder.create. bind joins an optional formatted header with the content through
 * one string resource, then passes the result to LinkUtil.linkifyString, which receives the header
 * text with R.color.black.
 */
package com.edmodo.app.page.launch.navigation.tour.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.stream.tours.AnnouncementCampaign
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.library.core.kotlin.getString
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.ui.base.BaseViewHolder

import kotlinx.android.synthetic.main.list_item_bullet_point.*

/**
 * Adapter for a list of bullet points
 */
class BulletPointAdapter(campaign: AnnouncementCampaign) : RecyclerView.Adapter<BulletPointAdapter.ViewHolder>() {
    // A null list gives an empty adapter, and null entries are dropped here. Positions therefore
    // index straight into this list, and the item count covers only real bullet points.
    private val bulletPoints = campaign.bulletPoints?.filterNotNull() ?: emptyList()

    override fun getItemCount() = bulletPoints.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(bulletPoints[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder.create(parent)

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val view = parent.inflate(R.layout.list_item_bullet_point)
                return ViewHolder(view)
            }
        }

        fun bind(bulletPoint: AnnouncementCampaign.BulletPoint?) {
            // A null or empty header becomes "" instead of going through bullet_point_header, so
            // the row shows only the content, with no header formatting.
            val header = if (bulletPoint?.header.isNullOrEmpty())
                ""
            else
                getString(R.string.bullet_point_header, bulletPoint?.header)
            val content = bulletPoint?.content ?: ""
            val bulletText = getString(R.string.bullet_point_header_content, header, content)
            // The header string itself is the text handed to linkifyString inside LinkifiedText,
            // together with R.color.black.
            val linkifiedText = LinkUtil.linkifyString(bulletText, LinkifiedText(header, R.color.black, true, null))
            tv_bullet_point.text = linkifiedText
        }
    }
}
