/*
 * Maps a string resource to the variant for a user type. For type 1 the given id is kept. For type
 * 2, eight known "library" strings are swapped for their "backpack" strings. The one-argument form
 * reads the user type from Session and delegates.
 */
package com.edmodo.androidlibrary.datastructure.library

import android.content.res.Resources
import androidx.annotation.StringRes
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.Session
import com.edmodo.app.util.ExceptionLogUtil

object LibraryUserType {
    @JvmStatic
    @StringRes
    fun libraryOrBackpackRes(@StringRes resId: Int): Int {
        return libraryOrBackpackRes(Session.getCurrentUserType(), resId)
    }

    @JvmStatic
    @StringRes
    fun libraryOrBackpackRes(userType: Int, @StringRes resId: Int, @StringRes defVal: Int = resId): Int {
        var resIdInner = defVal

        when (userType) {
            1 -> {
                resIdInner = resId
            }
            2 -> {
                if (resId == R.string.library) {
                    resIdInner = R.string.backpack
                } else if (resId == R.string.file_from_library) {
                    resIdInner = R.string.file_from_backpack
                } else if (resId == R.string.save_to_library) {
                    resIdInner = R.string.save_to_backpack
                } else if (resId == R.string.save_to_your_library) {
                    resIdInner = R.string.save_to_your_backpack
                } else if (resId == R.string.attach_a_library_item) {
                    resIdInner = R.string.attach_a_backpack_item
                } else if (resId == R.string.from_my_library) {
                    resIdInner = R.string.from_my_backpack
                } else if (resId == R.string.x_downloaded_to_library) {
                    resIdInner = R.string.x_downloaded_to_backpack
                } else if (resId == R.string.no_library_items) {
                    resIdInner = R.string.no_backpack_items
                } else {
                    // The resource name is looked up only to build the logged message. If the id
                    // does not resolve, NotFoundException is swallowed and nothing is logged.
                    // Either way the result stays defVal.
                    try {
                        val resName = BaseEdmodoContext.getInstance().resources.getResourceName(resId)
                        ExceptionLogUtil.log(IllegalArgumentException("Library string isn't found for: $resName"))
                    } catch (e: Resources.NotFoundException) {
                        // skip
                    }

                }
            }
            else -> {
            }
        }

        return resIdInner
    }
}
