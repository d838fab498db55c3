/*
 * Null-safe Bundle helpers: a null bundle becomes the shared empty one, fragment arguments are
 * created on demand and filled in place, and lists are stored as ArrayLists.
 */
package com.edmodo.library.core.kotlin

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment

fun Bundle?.orEmpty(): Bundle = this ?: Bundle.EMPTY

fun <T : Fragment> T.applyArguments(block: Bundle.(T) -> Unit): T {
    val args = arguments ?: Bundle().also {
        arguments = it
    }
    args.block(this)
    return this
}

fun <T : Parcelable> Bundle.putParcelableList(key: String, value: List<T>?) {
    // A null list writes nothing, so the key keeps any earlier value.
    value?.let { putParcelableArrayList(key, ArrayList(it)) }
}

fun <T : Parcelable> Bundle.getParcelableList(key: String): List<T>? =
    getParcelableArrayList(key)
