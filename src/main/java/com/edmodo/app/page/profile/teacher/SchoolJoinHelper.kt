/*
 * Tags the page a school join started from; isFromHomePage matches only the home-card tag, and
 * null gives false.
 */
package com.edmodo.app.page.profile.teacher

const val JOIN_SCHOOL_FROM_HOME_CARD_PAGE = "join_school_from_home_card"
const val JOIN_SCHOOL_FROM_PROFILE_PAGE = "join_school_from_profile"
const val JOIN_SCHOOL_FROM_SETTING_PAGE = "join_school_from_setting"

fun isFromHomePage(fromPage: String?): Boolean {
    return fromPage == JOIN_SCHOOL_FROM_HOME_CARD_PAGE
}
