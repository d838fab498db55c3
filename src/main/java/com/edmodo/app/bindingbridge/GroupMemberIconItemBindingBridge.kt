/*
 * Wraps one of four inflated group member icon item layouts (small or regular, first item or not)
 * behind one ViewBinding. Each companion factory inflates its layout into the given parent through
 * the createBinding extension and hands the result to the private constructor. The getters then
 * dispatch on the binding's runtime type. The avatar exists in all four layouts, but the more icon
 * exists only in the two first-item layouts.
 */
package com.edmodo.app.bindingbridge

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.edmodo.androidlibrary.databinding.GroupMemberIconFirstItemBinding
import com.edmodo.androidlibrary.databinding.GroupMemberIconItemBinding
import com.edmodo.androidlibrary.databinding.GroupMemberSmallIconFirstItemBinding
import com.edmodo.androidlibrary.databinding.GroupMemberSmallIconItemBinding
import com.edmodo.library.ui.adapter.createBinding

/**
 * Exposes the shared views of the group member icon item layouts through one type.
 */
class GroupMemberIconItemBindingBridge private constructor(
    private val binding: ViewBinding
) :
    ViewBinding {
    /**
     * These four factories are the only callers of the private constructor, so the wrapped binding
     * is always one of the four types matched below.
     */
    companion object {
        fun createSmallFirstBinding(parent: ViewGroup): GroupMemberIconItemBindingBridge {
            return GroupMemberIconItemBindingBridge(
                parent.createBinding(GroupMemberSmallIconFirstItemBinding::inflate)
            )
        }

        fun createFirstBinding(parent: ViewGroup): GroupMemberIconItemBindingBridge {
            return GroupMemberIconItemBindingBridge(
                parent.createBinding(GroupMemberIconFirstItemBinding::inflate)
            )
        }

        fun createSmallBinding(parent: ViewGroup): GroupMemberIconItemBindingBridge {
            return GroupMemberIconItemBindingBridge(
                parent.createBinding(GroupMemberSmallIconItemBinding::inflate)
            )
        }

        fun createBinding(parent: ViewGroup): GroupMemberIconItemBindingBridge {
            return GroupMemberIconItemBindingBridge(
                parent.createBinding(GroupMemberIconItemBinding::inflate)
            )
        }
    }

    override fun getRoot(): View {
        return binding.root
    }

    /**
     * Every layout has an avatar, so each branch forwards the field of the same name and the
     * result is non-null.
     */
    val ivAvatar: ImageView
        get() {
            return when (binding) {
                is GroupMemberSmallIconFirstItemBinding -> binding.ivAvatar
                is GroupMemberIconFirstItemBinding -> binding.ivAvatar
                is GroupMemberSmallIconItemBinding -> binding.ivAvatar
                is GroupMemberIconItemBinding -> binding.ivAvatar
                else -> throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    /**
     * Only first-item layouts carry a more icon, so a bridge made by createSmallBinding or
     * createBinding returns null here.
     */
    val ivMore: ImageView?
        get() {
            return when (binding) {
                is GroupMemberSmallIconFirstItemBinding -> binding.ivMore
                is GroupMemberIconFirstItemBinding -> binding.ivMore
                is GroupMemberSmallIconItemBinding -> null
                is GroupMemberIconItemBinding -> null
                else -> throw IllegalArgumentException("The binding type is wrong!")
            }
        }
}
