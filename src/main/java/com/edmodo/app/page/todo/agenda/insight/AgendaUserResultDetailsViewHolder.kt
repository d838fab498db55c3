/*
 * Binds one agenda user result row, showing the user's avatar and formal name and wiring a message
 * button that hands the row's result back to the listener supplied by the adapter.
 */
package com.edmodo.app.page.todo.agenda.insight

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.agenda.AgendaUserResult
import com.edmodo.library.ui.util.ImageUtil
import kotlinx.android.extensions.LayoutContainer

class AgendaUserResultDetailsViewHolder(override val containerView: View)
    : RecyclerView.ViewHolder(containerView), LayoutContainer {

    companion object {

        val LAYOUT_ID = R.layout.agenda_user_result_detail_item
    }

    fun setItem(details: AgendaUserResult?, listener: AgendaUserResultDetailsAdapter.OnAgendaUserResultDetailsListener?) {
        val context = itemView.context
        val imageUrl = details?.user?.largeAvatar
        val imageView = containerView.findViewById<ImageView>(R.id.tv_image_view)
        ImageUtil.loadUserAvatarImage(context, imageUrl, imageView, false)

        // A missing result or user shows an empty name, so a recycled view does not keep the
        // previous row's text.
        val name = details?.user?.formalName ?: ""
        val tvName = containerView.findViewById<TextView>(R.id.tv_name)
        tvName.text = name

        val btnMessage = containerView.findViewById<Button>(R.id.btn_message)
        // The click listener is replaced on every bind, so a recycled view reports the result it
        // was last bound to, which may be null.
        btnMessage.setOnClickListener {
            listener?.onMessageClick(details)
        }
    }
}
