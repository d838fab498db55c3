package com.edmodo.app.page.stream.composer

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.hasJoinedNormalSchool
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption

/**
 * Class responsible for building a bottom sheet option for recipient based on given share type
 */
object RecipientOption {
    // share type id
    const val TYPE_ALL_EDMODO = 1001
    const val TYPE_ALL_SCHOOL = 1002
    const val TYPE_ALL_DISTRICT = 1003
    const val TYPE_ALL_CONNECTION = 1004
    // district id start with 2X
    const val TYPE_DISTRICT_STAFF = 1021
    const val TYPE_DISTRICT_PUBLIC = 1022
    const val TYPE_DISTRICT_PARENT = 1023
    // school id starts with 1X
    const val TYPE_SCHOOL_STAFF = 1011
    const val TYPE_SCHOOL_PUBLIC = 1012
    const val TYPE_SCHOOL_PARENT = 1013

    /**
     * Build an option according to given ShareType, and also highlight the given item
     * @param shareType is ShareType to build options from
     * @param selected is the option that will be highlighted
     * @return List<BottomSheetOption> that will show as a bottom sheet
     */
    fun buildOption(shareType: ShareType, selected: BottomSheetOption? = null)
            : List<BottomSheetOption> {
        var options = when (shareType) {
            ShareType.ALL, ShareType.PUBLIC -> {
                buildProfile()
            }
            ShareType.SCHOOL -> {
                buildSchool()
            }
            ShareType.DISTRICT -> {
                buildDistrict()
            }
            else -> {
                // Share types with no builder give no options, so the highlight step below does
                // nothing for them.
                emptyList<BottomSheetOption>()
            }
        }
        // if there is option given, highlight the option with the same id
        if (selected != null)
            // Only the first option with a matching id gets the badge. If nothing matches, or the
            // share type built an empty list, nothing is highlighted.
            options.indexOfFirst { it.id == selected.id }.takeIf { it >= 0 }?.let { index ->
                options = options.toMutableList().also { it[index] = it[index].copy(showHighlightBadge = true) }
            }

        return options
    }

    /**
     * Get a ShareType that is equal to the one that this id represent
     * @param id is a unique identifier of the given ShareType
     * @return ShareType that with a matching id or null if nothing matches
     */
    fun getShareTypeWithId(id: Int): ShareType? {
        // Only the four "all" ids map back to a ShareType. Every district or school audience id
        // gives null here.
        return when (id) {
            TYPE_ALL_EDMODO -> ShareType.PUBLIC_ALL_EDMODO
            TYPE_ALL_SCHOOL -> ShareType.SCHOOL
            TYPE_ALL_DISTRICT -> ShareType.DISTRICT
            TYPE_ALL_CONNECTION -> ShareType.CONNECTIONS
            else -> null
        }
    }


    /**
     * Get the community type according to the given share type
     * @param id is the share type id
     * @return community type according to the given id, or -1 for an invalid id
     */
    fun getCommunityType(id: Int): Int {
        return when (id) {
            // district staff
            TYPE_DISTRICT_STAFF, TYPE_ALL_DISTRICT -> 2
            // district public
            TYPE_DISTRICT_PUBLIC -> 3
            // district parent
            TYPE_DISTRICT_PARENT -> 4
            // school staff
            TYPE_SCHOOL_STAFF, TYPE_ALL_SCHOOL -> 5
            // school public
            TYPE_SCHOOL_PUBLIC -> 6
            // school parent
            TYPE_SCHOOL_PARENT -> 7
            else -> {
                // An unknown id is logged rather than thrown, and the caller receives -1, which no
                // community check in this object accepts.
                ExceptionLogUtil.log(IllegalArgumentException("Invalid share type: $id"))
                -1
            }
        }
    }

    /**
     * Given a Share Type Id, get a proper SeenBy label
     * @param id is the Share Type Id
     * @return a label for SeenBy text based on given Share Type Id
     */
    fun getSeenByLabel(id: Int?): String {
        // The id is nullable so a caller with no selection yet falls through to the "select who
        // sees this post" prompt.
        return when (id) {
            TYPE_ALL_EDMODO -> Edmodo.getStringById(R.string.seen_by_any_teacher_on_edmodo)
            TYPE_ALL_CONNECTION -> Edmodo.getStringById(R.string.seen_by_your_connections)
            TYPE_ALL_SCHOOL -> {
                // A missing or empty school name falls back to the generic "my school" text
                // instead of an empty label.
                val name = Session.getCurrentUserSchoolName().let {
                    if (it.isNullOrEmpty()) Edmodo.getStringById(R.string.my_school) else it
                }
                Edmodo.getStringById(R.string.seen_by_any_teacher_at, name)
            }
            TYPE_ALL_DISTRICT -> {
                val name = Session.getCurrentUserDistrictName().let {
                    if (it.isNullOrEmpty()) Edmodo.getStringById(R.string.my_district) else it
                }
                Edmodo.getStringById(R.string.seen_by_any_teacher_at, name)
            }

            TYPE_DISTRICT_STAFF -> Edmodo.getStringById(R.string.seen_by_district_staff_teacher)
            TYPE_DISTRICT_PUBLIC -> Edmodo.getStringById(R.string.seen_by_district_staff_student_parent)
            TYPE_DISTRICT_PARENT -> Edmodo.getStringById(R.string.seen_by_district_parent_only)
            TYPE_SCHOOL_STAFF -> Edmodo.getStringById(R.string.seen_by_school_staff_teacher)
            TYPE_SCHOOL_PUBLIC -> Edmodo.getStringById(R.string.seen_by_school_staff_student_parent)
            TYPE_SCHOOL_PARENT -> Edmodo.getStringById(R.string.seen_by_school_parent_only)

            else -> Edmodo.getStringById(R.string.select_who_see_this_post)
        }
    }

    /**
     * Get a proper SeenBy label based on given Community
     * @param community is the Community to get the label from
     * @return a label for SeenBy text based on the name of the community
     */
    fun getSeenByLabel(community: Community): String {
        return when (community.type) {
            // district and school community types
            Community.TYPE_DISTRICT, Community.TYPE_PUBLIC_DISTRICT, Community.TYPE_PARENT_DISTRICT,
            Community.TYPE_SCHOOL, Community.TYPE_PUBLIC_SCHOOL, Community.TYPE_PARENT_SCHOOL ->
                community.name ?: ""
            else -> ""
        }
    }

    /**
     * Types 2–4 get the district icon, and 5–7 get the school icon. Any other type returns 0,
     * meaning no drawable.
     */
    fun getSeenByIcon(community: Community): Int {
        return when (community.type) {
            // district community types
            Community.TYPE_DISTRICT, Community.TYPE_PUBLIC_DISTRICT, Community.TYPE_PARENT_DISTRICT ->
                R.drawable.ic_svg_district_grey
            // school community types
            Community.TYPE_SCHOOL, Community.TYPE_PUBLIC_SCHOOL, Community.TYPE_PARENT_SCHOOL ->
                R.drawable.ic_svg_school_grey
            else -> 0
        }
    }

    // build options for post to public which will have all public option
    private fun buildProfile(): List<BottomSheetOption> {
        // Options come out in a fixed order: everyone on the platform, then district, then school
        // if allowed, then connections last.
        val options = mutableListOf<BottomSheetOption>()
        // build global option
        options.add(
            BottomSheetOption(
                TYPE_ALL_EDMODO,
                Edmodo.getStringById(R.string.any_teachers_on_edmodo),
                iconRes = R.drawable.ic_svg_globe_grey))

        // if the admin institution of current user contains the "district" keyword,
        // they will have an option to post to their district
        if (Session.getCurrentUserAdminInstitution().contains("district")) {
            val districtName = Session.getCurrentUserDistrictName().let {
                if (it.isNullOrEmpty()) Edmodo.getStringById(R.string.my_district) else it
            }
            options.add(
                BottomSheetOption(
                    TYPE_ALL_DISTRICT,
                    Edmodo.getStringById(R.string.any_teachers_at) + districtName,
                    iconRes = R.drawable.ic_svg_district_grey))
        }

        // if current user is part of a school, they will have an option to post only to their school
        if (hasJoinedNormalSchool()) {
            val schoolName = Session.getCurrentUserSchoolName().let {
                if (it.isNullOrEmpty()) Edmodo.getStringById(R.string.my_school) else it
            }
            options.add(
                BottomSheetOption(
                    TYPE_ALL_SCHOOL,
                    Edmodo.getStringById(R.string.any_teachers_at) + schoolName,
                    iconRes = R.drawable.ic_svg_school_grey))
        }

        // build connection option
        options.add(
            BottomSheetOption(
                TYPE_ALL_CONNECTION,
                Edmodo.getStringById(R.string.your_connections),
                iconRes = R.drawable.ic_svg_collection_grey))

        return options
    }

    private fun buildDistrict(): List<BottomSheetOption> {
        val options = mutableListOf<BottomSheetOption>()
        // The staff and teacher audience is always offered. The wider audiences depend on the
        // institution prefix below.
        options.add(
            BottomSheetOption(
                TYPE_DISTRICT_STAFF,
                Edmodo.getStringById(R.string.district_staff_teacher)))
        val institution = Session.getCurrentUserAdminInstitution()
        // only enterprise or district accounts can make a district post that can be seen by student/parent
        if (institution.startsWith("enterprise_accounts/") || institution.startsWith("districts/")) {
            options.add(
                BottomSheetOption(
                    TYPE_DISTRICT_PUBLIC,
                    Edmodo.getStringById(R.string.district_staff_student_parent)))
            options.add(
                BottomSheetOption(
                    TYPE_DISTRICT_PARENT,
                    Edmodo.getStringById(R.string.district_parent_only)))
        }

        return options
    }

    private fun buildSchool(): List<BottomSheetOption> {
        val options = mutableListOf<BottomSheetOption>()
        options.add(
            BottomSheetOption(
                TYPE_SCHOOL_STAFF,
                Edmodo.getStringById(R.string.school_staff_teacher)))
        val institution = Session.getCurrentUserAdminInstitution()
        // only administrator account who has school can post to student/parent
        if (institution.startsWith("enterprise_accounts/") || institution.startsWith("districts/")
                || institution.startsWith("schools/")) {
            options.add(
                BottomSheetOption(
                    TYPE_SCHOOL_PUBLIC,
                    Edmodo.getStringById(R.string.school_staff_student_parent)))
            options.add(
                BottomSheetOption(
                    TYPE_SCHOOL_PARENT,
                    Edmodo.getStringById(R.string.school_parent_only)))
        }

        return options
    }
}
