/*
 * Describes one step of a group setup checklist: an id, a localized title and description, and a
 * drawable icon. The companion builds the list for each role. Strings are looked up through
 * Edmodo.getStringById each time a list is built. Teachers get three steps, in the order invite,
 * cover photo, post. Students get only the post step.
 */
package com.edmodo.app.page.group.data

import androidx.annotation.DrawableRes
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo

/**
 * id is one of the ID_ constants and tells which action a tapped item stands for.
 */
data class EnterpriseChecklistItem(
    val id: Int,
    val title: String,
    val description: String,
    @DrawableRes val icon: Int,
) {
    companion object {
        /**
         * The same id is used for an action in both role lists, so ID_CREATE_POST means the post
         * step whether a teacher or a student tapped it.
         */
        const val ID_INVITE = 1
        const val ID_ADD_COVER_PHOTO = 2
        const val ID_CREATE_POST = 3

        /**
         * Create a list of checklist items, for teachers.
         */
        fun createForTeacher(): List<EnterpriseChecklistItem> = mutableListOf(
            EnterpriseChecklistItem(
                id = ID_INVITE,
                title = Edmodo.getStringById(R.string.invite_more_members),
                description = Edmodo.getStringById(R.string.invite_more_members_description),
                icon = R.drawable.ic_svg_invite_person_16,
            ),
            EnterpriseChecklistItem(
                id = ID_ADD_COVER_PHOTO,
                title = Edmodo.getStringById(R.string.add_cover_photo),
                description = Edmodo.getStringById(R.string.add_cover_photo_description),
                icon = R.drawable.ic_svg_image_16,
            ),
            EnterpriseChecklistItem(
                id = ID_CREATE_POST,
                title = Edmodo.getStringById(R.string.create_post),
                description = Edmodo.getStringById(R.string.create_post_description),
                icon = R.drawable.ic_svg_new_post_16,
            ),
        )

        /**
         * Create a list of checklist items, for students.
         */
        fun createForStudent(): List<EnterpriseChecklistItem> = mutableListOf(
            EnterpriseChecklistItem(
                id = ID_CREATE_POST,
                title = Edmodo.getStringById(R.string.create_post),
                description = Edmodo.getStringById(R.string.create_post_description),
                icon = R.drawable.ic_svg_new_post_16,
            ),
        )
    }
}
