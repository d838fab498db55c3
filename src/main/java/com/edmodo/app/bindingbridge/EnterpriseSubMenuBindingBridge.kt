/*
 * Wraps one of two inflated enterprise layouts behind a single ViewBinding, so callers can read
 * views without knowing which layout was inflated. A companion factory inflates the chosen layout
 * and passes it to the private constructor. Each property then dispatches on the runtime type of
 * that stored binding. Views present in both layouts come back non-null, while a view found in
 * only one layout comes back as null for the other.
 */
package com.edmodo.app.bindingbridge

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.edmodo.androidlibrary.databinding.EnterpriseGroupMemberActivityBinding
import com.edmodo.androidlibrary.databinding.EnterpriseSubMenuFragmentActivityBinding
import com.edmodo.androidlibrary.databinding.ToolbarSubTitleBinding
import com.edmodo.app.widget.adapter.FlexibleSwipeableViewPager
import com.github.clans.fab.FloatingActionMenu

/**
 * Exposes the shared views of the enterprise sub menu and group member layouts through one type.
 */
class EnterpriseSubMenuBindingBridge private constructor(
    private val binding: ViewBinding
) : ViewBinding {
    /**
     * The constructor is private, so these two factories are the only way to build a bridge. That
     * limits the wrapped binding to the two layout types the getters check for, so the else
     * branches below are not reached through them.
     */
    companion object {
        fun createSubMenuFragmentBinding(inflater: LayoutInflater): EnterpriseSubMenuBindingBridge {
            return EnterpriseSubMenuBindingBridge(
                binding = EnterpriseSubMenuFragmentActivityBinding.inflate(inflater)
            )
        }

        fun createGroupMemberBinding(inflater: LayoutInflater): EnterpriseSubMenuBindingBridge {
            return EnterpriseSubMenuBindingBridge(
                binding = EnterpriseGroupMemberActivityBinding.inflate(inflater)
            )
        }
    }

    /**
     * Callers must null-check this value. For example, a bridge from createGroupMemberBinding
     * returns null here, while one from createSubMenuFragmentBinding returns its content frame.
     */
    val contentFrame: FrameLayout?
        get() {
            return when (binding) {
                is EnterpriseSubMenuFragmentActivityBinding -> binding.contentFrame
                is EnterpriseGroupMemberActivityBinding -> null
                else -> throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val floatingActionMenu: FloatingActionMenu?
        get() {
            return when (binding) {
                is EnterpriseSubMenuFragmentActivityBinding -> binding.floatingActionMenu
                is EnterpriseGroupMemberActivityBinding -> null
                else -> throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    /**
     * This view is present in both layouts, so the property is non-null and each branch just
     * forwards the field of the same name.
     */
    val ivGroupCoverImage: ImageView
        get() {
            return when (binding) {
                is EnterpriseSubMenuFragmentActivityBinding -> binding.ivGroupCoverImage
                is EnterpriseGroupMemberActivityBinding -> binding.ivGroupCoverImage
                else -> throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val mainContainer: ConstraintLayout
        get() {
            return when (binding) {
                is EnterpriseSubMenuFragmentActivityBinding -> binding.mainContainer
                is EnterpriseGroupMemberActivityBinding -> binding.mainContainer
                else -> throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val mainContent: FrameLayout?
        get() {
            return when (binding) {
                is EnterpriseSubMenuFragmentActivityBinding -> binding.mainContent
                is EnterpriseGroupMemberActivityBinding -> null
                else -> throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    val toolbar: ToolbarSubTitleBinding
        get() {
            return when (binding) {
                is EnterpriseSubMenuFragmentActivityBinding -> binding.toolbar
                is EnterpriseGroupMemberActivityBinding -> binding.toolbar
                else -> throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    /**
     * This is the reverse of contentFrame: only the group member layout has a search view, so a
     * sub menu bridge yields null.
     */
    val contentSearchView: SearchView?
        get() {
            return when (binding) {
                is EnterpriseSubMenuFragmentActivityBinding -> null
                is EnterpriseGroupMemberActivityBinding -> binding.contentSearchView
                else -> throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    /**
     * This has the same split as contentSearchView: a view pager exists only in the group member
     * layout.
     */
    val viewPager: FlexibleSwipeableViewPager?
        get() {
            return when (binding) {
                is EnterpriseSubMenuFragmentActivityBinding -> null
                is EnterpriseGroupMemberActivityBinding -> binding.viewPager
                else -> throw IllegalArgumentException("The binding type is wrong!")
            }
        }

    /**
     * Forwards to the wrapped binding, so the bridge's root is the root of whichever layout the
     * factory inflated.
     */
    override fun getRoot(): View {
        return binding.root
    }
}
