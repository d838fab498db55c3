/*
 * Declares one callback, onFragmentVisibleToUser, that hands implementers an integer position.
 */
package com.edmodo.androidlibrary

interface FragmentVisibleToUserListener {
    fun onFragmentVisibleToUser(position: Int)
}
