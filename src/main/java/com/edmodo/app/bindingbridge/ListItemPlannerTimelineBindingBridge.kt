/*
 * Wraps one of two generated view bindings for planner list rows, either the plain timeline layout
 * or the due-timeline layout, and exposes a single ViewBinding so the same row-filling code can
 * drive both. Instances come only from the two companion factories, because the constructor is
 * private. Each factory inflates its layout into the given parent and stores the result. Every
 * property getter then tests the stored binding's type on each access and reads the view from
 * whichever binding it holds. Nothing is cached, so the stored binding decides every result.
 */
package com.edmodo.app.bindingbridge

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.edmodo.androidlibrary.databinding.ListItemPlannerDueTimelineBinding
import com.edmodo.androidlibrary.databinding.ListItemPlannerTimelineBinding
import com.edmodo.library.ui.adapter.createBinding

/**
 * Gives one view of the planner timeline and due-timeline item bindings.
 * Views that only exist in the due layout are null for the plain timeline binding.
 */
class ListItemPlannerTimelineBindingBridge private constructor(
    private val binding: ViewBinding
) : ViewBinding {

    /**
     * The factory a caller picks fixes the bridge's behaviour for its whole life, because the
     * wrapped binding is set once and never replaced.
     */
    companion object {
        fun createBinding(parent: ViewGroup): ListItemPlannerTimelineBindingBridge {
            // Passes the plain layout's generated inflate function to the library's createBinding
            // extension on the parent; with this binding, every nullable getter below returns
            // null.
            val binding = parent.createBinding(ListItemPlannerTimelineBinding::inflate)
            return ListItemPlannerTimelineBindingBridge(binding)
        }
        fun createDueBinding(parent: ViewGroup): ListItemPlannerTimelineBindingBridge {
            // Same as createBinding but with the due layout; only bridges built here return real
            // views for the borders, lines, margins and studentTimelineItem.
            val binding = parent.createBinding(ListItemPlannerDueTimelineBinding::inflate)
            return ListItemPlannerTimelineBindingBridge(binding)
        }
    }

    /**
     * Declared non-null because both layouts have this view; the two branches read the same-named
     * field from different binding classes.
     */
    val circleCrop: ImageView
        get() = if (binding is ListItemPlannerTimelineBinding) {
            binding.circleCrop
        } else if (binding is ListItemPlannerDueTimelineBinding) {
            binding.circleCrop
        } else {
            // Reached only when the wrapped binding is neither of the two checked types; the same
            // exception is repeated in every getter.
            throw IllegalArgumentException("The binding type is wrong!")
        }

    val dueDateContainer: LinearLayout
        get() = if (binding is ListItemPlannerTimelineBinding) {
            binding.dueDateContainer
        } else if (binding is ListItemPlannerDueTimelineBinding) {
            binding.dueDateContainer
        } else {
            throw IllegalArgumentException("The binding type is wrong!")
        }

    /**
     * Nullable because the plain layout has no such view; callers need a safe call such as
     * horizontalBorder?.visibility, which does nothing on a plain-timeline bridge.
     */
    val horizontalBorder: View?
        get() = if (binding is ListItemPlannerTimelineBinding) {
            null
        } else if (binding is ListItemPlannerDueTimelineBinding) {
            binding.horizontalBorder
        } else {
            throw IllegalArgumentException("The binding type is wrong!")
        }

    val imageViewCheck: ImageView
        get() = if (binding is ListItemPlannerTimelineBinding) {
            binding.imageViewCheck
        } else if (binding is ListItemPlannerDueTimelineBinding) {
            binding.imageViewCheck
        } else {
            throw IllegalArgumentException("The binding type is wrong!")
        }

    val imageViewClockIcon: ImageView
        get() = if (binding is ListItemPlannerTimelineBinding) {
            binding.imageViewClockIcon
        } else if (binding is ListItemPlannerDueTimelineBinding) {
            binding.imageViewClockIcon
        } else {
            throw IllegalArgumentException("The binding type is wrong!")
        }

    val imageViewThumbnail: ImageView
        get() = if (binding is ListItemPlannerTimelineBinding) {
            binding.imageViewThumbnail
        } else if (binding is ListItemPlannerDueTimelineBinding) {
            binding.imageViewThumbnail
        } else {
            throw IllegalArgumentException("The binding type is wrong!")
        }

    /**
     * This getter and the five after it (leftLine, leftWhiteMargin, rightBorder, rightLine,
     * rightWhiteMargin) follow the same pattern: null for the plain binding and the due binding's
     * view otherwise.
     */
    val leftBorder: View?
        get() = if (binding is ListItemPlannerTimelineBinding) {
            null
        } else if (binding is ListItemPlannerDueTimelineBinding) {
            binding.leftBorder
        } else {
            throw IllegalArgumentException("The binding type is wrong!")
        }

    val leftLine: View?
        get() = if (binding is ListItemPlannerTimelineBinding) {
            null
        } else if (binding is ListItemPlannerDueTimelineBinding) {
            binding.leftLine
        } else {
            throw IllegalArgumentException("The binding type is wrong!")
        }

    val leftWhiteMargin: View?
        get() = if (binding is ListItemPlannerTimelineBinding) {
            null
        } else if (binding is ListItemPlannerDueTimelineBinding) {
            binding.leftWhiteMargin
        } else {
            throw IllegalArgumentException("The binding type is wrong!")
        }

    val rightBorder: View?
        get() = if (binding is ListItemPlannerTimelineBinding) {
            null
        } else if (binding is ListItemPlannerDueTimelineBinding) {
            binding.rightBorder
        } else {
            throw IllegalArgumentException("The binding type is wrong!")
        }

    val rightLine: View?
        get() = if (binding is ListItemPlannerTimelineBinding) {
            null
        } else if (binding is ListItemPlannerDueTimelineBinding) {
            binding.rightLine
        } else {
            throw IllegalArgumentException("The binding type is wrong!")
        }

    val rightWhiteMargin: View?
        get() = if (binding is ListItemPlannerTimelineBinding) {
            null
        } else if (binding is ListItemPlannerDueTimelineBinding) {
            binding.rightWhiteMargin
        } else {
            throw IllegalArgumentException("The binding type is wrong!")
        }

    /**
     * Takes the root straight from the wrapped binding with no type check, so it works for either
     * layout and never throws.
     */
    override fun getRoot(): View = binding.root

    /**
     * Present in both layouts, so the getter is non-null; the text shown is whatever the caller
     * sets, since the bridge holds no data.
     */
    val textViewDueDate: TextView
        get() = if (binding is ListItemPlannerTimelineBinding) {
            binding.textViewDueDate
        } else if (binding is ListItemPlannerDueTimelineBinding) {
            binding.textViewDueDate
        } else {
            throw IllegalArgumentException("The binding type is wrong!")
        }

    val textViewName: TextView
        get() = if (binding is ListItemPlannerTimelineBinding) {
            binding.textViewName
        } else if (binding is ListItemPlannerDueTimelineBinding) {
            binding.textViewName
        } else {
            throw IllegalArgumentException("The binding type is wrong!")
        }

    /**
     * Typed as RelativeLayout only on this bridge; a plain-timeline bridge returns null here, so
     * code that lays out this container must handle the null case.
     */
    val studentTimelineItem: RelativeLayout?
        get() = if (binding is ListItemPlannerTimelineBinding) {
            null
        } else if (binding is ListItemPlannerDueTimelineBinding) {
            binding.studentTimelineItem
        } else {
            throw IllegalArgumentException("The binding type is wrong!")
        }

    /**
     * Both layouts provide this FrameLayout, so the getter is non-null and the caller gets the
     * same container whichever factory built the bridge.
     */
    val timelineItemThumbnailContainer: FrameLayout
        get() = if (binding is ListItemPlannerTimelineBinding) {
            binding.timelineItemThumbnailContainer
        } else if (binding is ListItemPlannerDueTimelineBinding) {
            binding.timelineItemThumbnailContainer
        } else {
            throw IllegalArgumentException("The binding type is wrong!")
        }

    /**
     * Last of the shared views; like the other non-null getters, it still runs the type check on
     * every read rather than caching the view.
     */
    val tvContentTypeAndGroup: TextView
        get() = if (binding is ListItemPlannerTimelineBinding) {
            binding.tvContentTypeAndGroup
        } else if (binding is ListItemPlannerDueTimelineBinding) {
            binding.tvContentTypeAndGroup
        } else {
            throw IllegalArgumentException("The binding type is wrong!")
        }
}
