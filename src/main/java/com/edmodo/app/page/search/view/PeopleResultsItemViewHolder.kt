/*
 * Displays one person in the search results and routes taps on it. setResult keeps the result and
 * fills the avatar, title, description and the add button's visibility, activation and icon. The
 * click listeners set up in init read the stored result at tap time, so a tap before any non-null
 * setResult passes null. A tap on the add button calls onConnectButtonClick only for a non-student
 * person who is not connected or is blocked; every other case is treated as a tap on the row.
 */
package com.edmodo.app.page.search.view

import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.SearchPeopleItemBinding
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.search.UserSearchResult
import com.edmodo.library.ui.adapter.BaseViewHolder
import com.edmodo.library.ui.adapter.context
import com.edmodo.library.ui.adapter.getString
import com.edmodo.library.ui.util.ImageUtil

class PeopleResultsItemViewHolder(
        override val binding: SearchPeopleItemBinding,
        listener: PeopleResultsItemViewHolderListener)
    : BaseViewHolder(binding){

    /**
     * This field is only written with non-null data, so calling setResult(null) keeps the previous
     * person.
     */
    private var searchResult: UserSearchResult? = null

    interface PeopleResultsItemViewHolderListener {

        /**
         * called when user clicks an item
         */
        fun onSearchResultClick(view: View, searchResult: UserSearchResult?)

        /**
         * add button is clicked
         */
        fun onConnectButtonClick(searchResult: UserSearchResult?)
    }

    init {
        binding.root.setOnClickListener {
            listener.onSearchResultClick(itemView, searchResult)
        }

        binding.ivAddMember.setOnClickListener {
            // With a null result the type check passes but neither status check matches, so the
            // tap falls through to onSearchResultClick.
            if (searchResult?.userTypeInt != User.TYPE_STUDENT &&
                    (searchResult?.connectionStatus == UserSearchResult.STATUS_NOT_CONNECTED ||
                    searchResult?.connectionStatus == UserSearchResult.STATUS_BLOCKED)) {
                listener.onConnectButtonClick(searchResult)
            } else {
                listener.onSearchResultClick(itemView, searchResult)
            }
        }

    }

    fun setResult(searchResult: UserSearchResult?) {

        // A null result changes nothing, so a recycled row keeps showing the earlier person's
        // views.
        searchResult?.let { data ->
            this.searchResult = data

            ImageUtil.loadUserAvatarImage(context, data.thumb, R.drawable.ic_default_user, binding.tvImageView, ImageUtil.CircleRadius.LARGE)

            binding.tvTitle.text = data.searchResultTitle

            val type = User.getUserTypeLocalizedString(data.userTypeInt)

            // A null or empty school name shows the type alone; otherwise the type, or an empty
            // string if it is null, is combined with the school name.
            if ((data.schoolName != null) && !data.schoolName.isEmpty()) {
                binding.tvDescription.text = getString(R.string.x_at_the_y, type ?: "", data.schoolName)
            } else {
                binding.tvDescription.text = type
            }

            // Returning early here leaves the button's activation and icon as the previous bind
            // set them.
            if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
                binding.ivAddMember.visibility = View.GONE
                return
            }

            // A student person always shows the activated arrow, even on the viewer's own row,
            // because the self check only applies in the else branch.
            if (data.userTypeInt == User.TYPE_STUDENT) {
                binding.ivAddMember.visibility = View.VISIBLE
                binding.ivAddMember.isActivated = true
                binding.ivAddMember.setImageResource(R.drawable.ic_svg_right_blue)
            } else {
                // The viewer's own row hides the button, but an unknown status below hides it
                // anyway.
                binding.ivAddMember.visibility = if (Session.getCurrentUserId() == data.id) View.GONE else View.VISIBLE

                when (data.connectionStatus) {
                    UserSearchResult.STATUS_NOT_CONNECTED, UserSearchResult.STATUS_BLOCKED -> {
                        binding.ivAddMember.isActivated = false
                        binding.ivAddMember.setImageResource(R.drawable.svg_ic_add_white)
                    }
                    UserSearchResult.STATUS_ACTIVE -> {
                        binding.ivAddMember.isActivated = true
                        binding.ivAddMember.setImageResource(R.drawable.ic_svg_right_blue)
                    }
                    // A pending status keeps the add icon but marks the button as activated, which
                    // sets it apart from the not-connected state.
                    UserSearchResult.STATUS_PENDING -> {
                        binding.ivAddMember.isActivated = true
                        binding.ivAddMember.setImageResource(R.drawable.svg_ic_add_white)
                    }
                    else -> {
                        binding.ivAddMember.visibility = View.GONE
                    }
                }

            }
        }
    }

    /**
     * Returns the last non-null result passed to setResult, or null if there has been none.
     */
    fun getSearchResult() = searchResult


}
