package com.edmodo.library.core.kotlin

/**
 * Returns an [ArrayList] containing the elements from this list.
 */
fun <T> List<T>.toArrayList(): ArrayList<T> {
    // An ArrayList receiver is returned as is, not copied, so changes to the result also change
    // this list.
    return if (this is ArrayList<T>) this
    else if (isEmpty()) arrayListOf()
    else ArrayList(this)
}
