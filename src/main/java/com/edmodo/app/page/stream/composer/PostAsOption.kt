/*
 * Builds the bottom sheet options for choosing whether to post as an admin identity or as oneself.
 * A school or district share type adds one admin entry first. Other share types yield only the
 * personal entry. The blue check icon goes on whichever entry postAsAdmin selects.
 */
package com.edmodo.app.page.stream.composer

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.widget.bottomsheet.BottomSheetOption

/**
 * Class responsible for building a bottom sheet option for post as admin
 */
object PostAsOption {
    // id
    const val POST_AS_ADMIN = 1
    const val POST_AS_MYSELF = 2

    fun buildOption(shareType: ShareType, postAsAdmin: Boolean): List<BottomSheetOption> {
        val options = mutableListOf<BottomSheetOption>()
        // build option regarding share type
        if (shareType === ShareType.SCHOOL) {
            // SCHOOL and DISTRICT both use the POST_AS_ADMIN id, so the tapped id alone does not
            // tell them apart. Only the label and the unchecked icon differ.
            options.add(
                BottomSheetOption(
                    POST_AS_ADMIN,
                    Edmodo.getStringById(R.string.post_as_school),
                    iconRes = if (postAsAdmin) R.drawable.svg_ic_check_blue else R.drawable.ic_svg_school_grey))
        } else if (shareType === ShareType.DISTRICT) {
            options.add(
                BottomSheetOption(
                    POST_AS_ADMIN,
                    Edmodo.getStringById(R.string.post_as_district),
                    iconRes = if (postAsAdmin) R.drawable.svg_ic_check_blue else R.drawable.ic_svg_district_grey))
        }

        // Always appended last, so the list has two entries for SCHOOL or DISTRICT and one
        // otherwise. For example, DISTRICT with postAsAdmin false gives the district entry with
        // its grey icon, then myself with the check.
        options.add(
            BottomSheetOption(
                POST_AS_MYSELF,
                Edmodo.getStringById(R.string.post_as_myself),
                iconRes = if (!postAsAdmin) R.drawable.svg_ic_check_blue else R.drawable.ic_svg_collection_grey))
        return options
    }
}
