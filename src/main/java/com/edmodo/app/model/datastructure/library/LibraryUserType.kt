package com.edmodo.app.model.datastructure.library

import android.content.res.Resources

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.Session
import com.edmodo.app.util.ExceptionLogUtil

import kotlin.jvm.JvmStatic

/**
 * Maps library wording to backpack wording for students; teachers and other user types keep the
 * ids they pass in.
 */
object LibraryUserType {

    private const val TYPE_TEACHER = 1
    private const val TYPE_STUDENT = 2

    @JvmStatic
    fun libraryOrBackpackRes(resId: Int): Int {
        // Reads the user type from the current session, so the result can change after the session
        // changes.
        return libraryOrBackpackRes(Session.getCurrentUserType(), resId)
    }

    /**
     * Get proper strings for students base on the my_library_string and backpack_string.
     * My library string should be override by backpack string.
     *
     * @param userType User type. Only TYPE_TEACHER and TYPE_STUDENT are handled.
     * @param resId my_library_string
     * @param defaultValue returned for any other user type
     */
    @JvmStatic
    fun libraryOrBackpackRes(userType: Int, resId: Int, defaultValue: Int = resId): Int {
        return when (userType) {
            TYPE_TEACHER -> resId

            // Every id reaching this branch must have a backpack pair below, or it is logged and
            // returned unchanged.
            TYPE_STUDENT -> {
                // Happy path
                val newRes = when (resId) {
                    R.string.library -> R.string.backpack

                    // Share to library
                    R.string.file_from_library -> R.string.file_from_backpack
                    R.string.save_to_library -> R.string.save_to_backpack
                    R.string.save_to_your_library -> R.string.save_to_your_backpack

                    // Hosted library
                    R.string.attach_a_library_item -> R.string.attach_a_backpack_item

                    // Sync to library
                    R.string.from_my_library -> R.string.from_my_backpack
                    R.string.x_downloaded_to_library -> R.string.x_downloaded_to_backpack

                    R.string.no_library_items -> R.string.no_backpack_items

                    else -> {
                        // The lookup for the name can itself throw for an id that is not a
                        // resource; that is swallowed so the caller still gets resId back.
                        try {
                            val errorName = Edmodo.getInstance().resources.getResourceName(resId)
                            ExceptionLogUtil.log(IllegalArgumentException("Library string isn't found for: $errorName"))
                        } catch (e: Resources.NotFoundException) {
                            // ignored
                        }
                        resId
                    }
                }
                newRes
            }
            else -> {
                // Only this branch uses defaultValue, which falls back to resId when the caller
                // gives none.
                defaultValue
            }
        }
    }
}
