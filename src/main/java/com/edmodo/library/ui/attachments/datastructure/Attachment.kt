/*
 * Declares the Parcelable attachment contract of nullable category, title and subtitle, with a
 * Parcelize data class as a plain implementation.
 */
package com.edmodo.library.ui.attachments.datastructure

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

interface Attachment : Parcelable {
    /**
     * Default overrides all three as var, so its values can change after construction.
     */
    val fileCategory: String?
    val fileTitle: String?
    val fileSubtitle: String?

    @Parcelize
    data class Default(override var fileCategory: String?,
                       override var fileTitle: String?,
                       override var fileSubtitle: String?) : Attachment
}
