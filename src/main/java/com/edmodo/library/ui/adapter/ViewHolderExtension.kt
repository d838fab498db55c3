/*
 * Gives ViewGroups a way to create ViewBinding instances, and gives view holders shortcuts for
 * reading resources. Both createBinding variants inflate with the receiver as parent and
 * attachToRoot false. The holder helpers all resolve through itemView.
 */
package com.edmodo.library.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

// Calls the generated static inflate(LayoutInflater, ViewGroup, boolean) of the binding class.
inline fun <reified Binding : ViewBinding> ViewGroup.createBinding(): Binding {
    // Needs a reified type to reach the binding class; Kotlin's Boolean::class.java is the
    // primitive boolean, matching the generated signature, and getMethod throws
    // NoSuchMethodException if no such inflate exists.
    val inflate = Binding::class.java.getMethod(
        "inflate",
        LayoutInflater::class.java,
        ViewGroup::class.java,
        Boolean::class.java
    )
    // The receiver is null because inflate is static; false keeps the view unattached, leaving
    // attachment to the RecyclerView.
    return inflate.invoke(null, LayoutInflater.from(context), this, false) as Binding
}

/**
 * Reflection-free variant: the caller passes a matching inflate function, such as a binding
 * class's own inflate reference.
 */
inline fun <reified Binding : ViewBinding> ViewGroup.createBinding(creator: (inflater: LayoutInflater, root: ViewGroup, attachToRoot: Boolean) -> Binding): Binding {
    return creator(LayoutInflater.from(context), this, false)
}

val RecyclerView.ViewHolder.context: Context get() = itemView.context

fun RecyclerView.ViewHolder.getString(@StringRes resId: Int, vararg formatArgs: Any): String =
    itemView.resources.getString(resId, *formatArgs)

fun RecyclerView.ViewHolder.getColor(@ColorRes resId: Int): Int =
    ContextCompat.getColor(itemView.context, resId)

fun RecyclerView.ViewHolder.getColorStateList(@ColorRes resId: Int): ColorStateList? =
    ContextCompat.getColorStateList(itemView.context, resId)

fun RecyclerView.ViewHolder.getDimensionPixelSize(@DimenRes resId: Int): Int =
    itemView.resources.getDimensionPixelSize(resId)

fun RecyclerView.ViewHolder.getStringArray(@ArrayRes resId: Int): Array<String> =
    itemView.resources.getStringArray(resId)

fun RecyclerView.ViewHolder.getQuantityString(
    @PluralsRes id: Int,
    quantity: Int,
    vararg formatArgs: Any
): String {
    // The quantity selects the plural form, and formatArgs fill its placeholders.
    return itemView.resources.getQuantityString(id, quantity, *formatArgs)
}
