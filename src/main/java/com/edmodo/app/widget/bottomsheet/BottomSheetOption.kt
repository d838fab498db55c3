package com.edmodo.app.widget.bottomsheet

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.android.parcel.Parcelize

/**
 * One row of a bottom sheet list: the [id] the host reacts to, its text, and optionally a
 * highlight badge, a secondary line and an icon at its start (0: none).
 */
@Parcelize
data class BottomSheetOption @JvmOverloads constructor(
        val id: Int,
        val text: CharSequence?,
        val showHighlightBadge: Boolean = false,
        val description: String? = null,
        @DrawableRes val iconRes: Int = 0
) : Parcelable {

    constructor(id: Int, @DrawableRes iconRes: Int, text: CharSequence?) : this(id, text, false, null, iconRes)
}
