/*
 * Shows a single recipient. A group gets its title plus a color swatch tinted from its hex color;
 * any other recipient gets its name with the swatch hidden.
 */
package com.edmodo.app.page.stream.composer.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.databinding.RecipientGroupDetailItemBinding
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.library.core.LogUtil
import com.edmodo.library.ui.adapter.BaseViewHolder

class RecipientDetailViewHolder(
    override val binding: RecipientGroupDetailItemBinding
) : BaseViewHolder(binding) {

    companion object {
        fun create(parent: ViewGroup): RecipientDetailViewHolder {
            return RecipientDetailViewHolder(
                RecipientGroupDetailItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }


    fun bind(group: BaseRecipient) {
        if (group is Group) {
            // Color.parseColor throws on a string it cannot parse; any exception here hides the
            // swatch instead of failing the bind.
            try {
                binding.ivGroupColor.imageTintList =
                    ColorStateList.valueOf(Color.parseColor(group.hexColor))
                // Visibility is set on each path because holders are recycled; without it, a
                // swatch hidden for one recipient would stay hidden for the next.
                binding.ivGroupColor.visibility = View.VISIBLE
            } catch (exception: Exception) {
                LogUtil.e(exception) { "parse color fail" }
                binding.ivGroupColor.visibility = View.GONE
            }
            binding.tvGroupLabel.text = group.title
        } else {
            binding.ivGroupColor.visibility = View.GONE
            binding.tvGroupLabel.text = group.name
        }
    }
}
