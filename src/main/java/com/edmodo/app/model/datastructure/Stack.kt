package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

/**
 * Implements a simple String based Last In First Out(LIFO) stack
 */
data class Stack(
    val items: MutableList<String> = ArrayList()
) : Parcelable {

    /**
     * Clears all data from this stack
     */
    fun clear() {
        items.clear()
    }

    /**
     * Pushes a String value onto this stack
     */
    fun push(id: String?) {
        // Null, empty and duplicate values are ignored, so each string appears at most once;
        // pushing a value already present does not move it to the top.
        if (!id.isNullOrEmpty() && !items.contains(id)) {
            items.add(id)
        }
    }

    /**
     * Pushes a numeric id as a string onto this stack
     */
    fun push(id: Long) {
        push(id.toString())
    }

    /**
     * Removes and returns the id on the top of the stack or null if empty
     */
    fun popString(): String? {
        return if (items.isNotEmpty()) {
            // The top of the stack is the end of the list.
            items.removeAt(items.size - 1)
        } else {
            null
        }
    }

    /**
     * Removes and returns the id on the top of the stack as a long or -1 if empty
     */
    fun popLong(): Long {
        return if (items.isNotEmpty()) {
            // A top entry that is not a number is still removed, and -1 is returned as if the
            // stack were empty.
            items.removeAt(items.size - 1).toLongOrNull()
        } else {
            null
        } ?: -1L
    }

    /**
     * Returns the top of the stack or null if empty
     */
    fun getTopString(): String? {
        return items.getOrNull(items.size - 1)
    }

    /**
     * Returns the top of the stack as a long or -1 if empty
     */
    fun getTopLong(): Long {
        // Returns -1 both when empty and when the top is not a number; -1 cannot tell these apart
        // from a stored "-1".
        return items.getOrNull(items.size - 1)?.toLongOrNull() ?: -1L
    }

    /**
     * Checks if this stack is empty
     */
    fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the list is written; createFromParcel reads it back in the same order.
        parcel.writeStringList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<Stack> {
            override fun createFromParcel(parcel: Parcel): Stack {
                return Stack(parcel.createStringArrayList())
            }

            override fun newArray(size: Int): Array<Stack?> {
                return arrayOfNulls(size)
            }
        }
    }
}
