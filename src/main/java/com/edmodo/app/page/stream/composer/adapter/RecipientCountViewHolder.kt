/*
 * Renders one bucket of same-kind recipients as a single count label. It picks a plural string
 * from the first recipient's kind, using the same checks the adapter uses for bucketing, so it
 * assumes every item in the list is of that kind. Kinds with no plural string show the recipients'
 * names joined together instead.
 */
package com.edmodo.app.page.stream.composer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.RecipientGroupCountItemBinding
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.group.isGroup
import com.edmodo.library.ui.adapter.BaseViewHolder

class RecipientCountViewHolder(
    override val binding: RecipientGroupCountItemBinding
) : BaseViewHolder(binding) {

    companion object {
        /**
         * Inflates without attaching the view to the parent, because RecyclerView attaches rows
         * itself.
         */
        fun create(parent: ViewGroup): RecipientCountViewHolder {
            return RecipientCountViewHolder(
                RecipientGroupCountItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }


    fun bind(list: List<BaseRecipient>) {
        // Gives 0 for kinds with no plural string, and also for an empty list, where firstOrNull
        // is null.
        val numberTextId = when (val recipient = list.firstOrNull()) {
            is Group -> {
                if (recipient.isSmallGroup) {
                    R.plurals.x_small_groups_plural
                } else if (isGroup(recipient)) {
                    R.plurals.x_groups
                } else {
                    R.plurals.x_classes
                }
            }
            is User -> R.plurals.x_users
            is Community -> {
                when (recipient.type) {
                    Community.TYPE_DISTRICT, Community.TYPE_PUBLIC_DISTRICT, Community.TYPE_PARENT_DISTRICT -> R.plurals.x_districts
                    Community.TYPE_SCHOOL, Community.TYPE_PUBLIC_SCHOOL, Community.TYPE_PARENT_SCHOOL -> R.plurals.x_schools
                    else -> 0
                }
            }
            else -> 0
        }
        if (numberTextId > 0)
            // The size is passed twice: once to choose the plural form and once to fill the number
            // into the text, so three groups yield the x_groups text for 3.
            binding.tvGroupLabel.text = Edmodo.getQuantityString(
                numberTextId, list.size, list.size
            )
        else {
            // no plural text for this kind of recipient, list the names instead
            binding.tvGroupLabel.text = list.joinToString {
                // Uses the default comma-and-space separator; a null name becomes an empty string,
                // so names A, null, B give "A, , B".
                it.name.orEmpty()
            }
        }
    }
}
