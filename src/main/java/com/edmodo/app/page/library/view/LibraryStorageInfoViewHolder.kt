/*
 * Shows a library storage banner inside a RecyclerView row. setItem reads the storage status
 * string and picks an icon, a message and a left-border background for it. setData then builds the
 * message with a clickable lowercase "learn more" link and applies the icon and background. Any
 * status other than the two constants hides the banner, detail text and icon.
 */
package com.edmodo.app.page.library.view

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.datastructure.LibraryStorage
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.track.TrackLibraryStorage
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedText
import com.edmodo.library.core.kotlin.inflate

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.library_storage_info_item.view.*

class LibraryStorageInfoViewHolder @JvmOverloads constructor(
    parent: ViewGroup,
    override val containerView: View = parent.inflate(LAYOUT_ID, false)) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    companion object {
        @LayoutRes
        @JvmField
        val LAYOUT_ID = R.layout.library_storage_info_item
        /**
         * Matched exactly, and case-sensitively, against LibraryStorage.storageStatus in setItem.
         */
        const val STATUS_WARNING = "WARNING"
        const val STATUS_EXCEED = "EXCEED"
    }

    // A null item returns at once, so the views keep whatever state the previous bind left on this
    // reused holder.
    fun setItem(data: LibraryStorage?) {
        data ?: return
        // The banner view's context is used for the strings, drawables and the link's activity
        // launch in setData.
        val context = containerView.llLibraryStorageInfo.context

        when (data.storageStatus) {
            STATUS_WARNING -> {
                // Each branch sets visibility explicitly, because a recycled holder may still
                // carry GONE from the else branch of an earlier bind.
                containerView.llLibraryStorageInfo.visibility = View.VISIBLE
                containerView.tvDetail.visibility = View.VISIBLE
                containerView.ivIcon.visibility = View.VISIBLE
                setData(
                    context,
                    R.drawable.svg_ic_warning_yellow,
                    R.string.library_warning_info,
                    R.drawable.shape_border_left_core_yellow2
                )
            }
            STATUS_EXCEED -> {
                containerView.llLibraryStorageInfo.visibility = View.VISIBLE
                containerView.tvDetail.visibility = View.VISIBLE
                containerView.ivIcon.visibility = View.VISIBLE
                setData(
                    context,
                    R.drawable.svg_ic_error_red,
                    R.string.library_error_info,
                    R.drawable.shape_border_left_core_red
                )
            }
            else -> {
                // A null or unknown status, such as "OK", takes this branch and hides all three
                // views.
                containerView.llLibraryStorageInfo.visibility = View.GONE
                containerView.tvDetail.visibility = View.GONE
                containerView.ivIcon.visibility = View.GONE
            }
        }
    }

    // iconId, textId and bgId are resource ids. textId supplies both the banner text and the title
    // of the help page opened from the link.
    private fun setData(context: Context, iconId: Int, textId: Int, bgId: Int) {
        val linkEntry = LinkifiedText(context.getString(R.string.learn_more_lowercase), R.color.blue2, false,
            View.OnClickListener {
                // A tracking event is sent before the help web page is opened, and this happens on
                // every tap.
                TrackLibraryStorage.LibraryStorageLearnMoreClick().send()
                ActivityUtil.startActivity(context, EdmodoWebViewActivity.createIntent(
                    context.getString(textId),
                    AppSettings.current.helpLibraryPath,
                    null
                ))
            })

        containerView.tvDetail.text = LinkUtil.linkifyString(context.getString(textId), linkEntry)
        // Without LinkMovementMethod the TextView would not pass taps to the link span, so the
        // click listener would never run.
        containerView.tvDetail.movementMethod = LinkMovementMethod.getInstance()

        containerView.ivIcon.setImageDrawable(context.getDrawable(iconId))
        containerView.llLibraryStorageInfo.background = context.getDrawable(bgId)
    }


}
