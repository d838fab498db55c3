package com.edmodo.app.util

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.isApprove

const val DISTRICT_TYPE = "district_type"
const val ENTERPRISE_TYPE = "enterprise_type"
const val INSTITUTION_TYPE_DISTRICT = "district"
const val INSTITUTION_TYPE_ORG = "enterprise"
const val INSTITUTION_TYPE_PRIVATE = "private"
const val INSTITUTION_TYPE_PUBLIC = "public"
const val INSTITUTION_TYPE_SCHOOL = "school"
const val PRIVATE_TYPE = "private_type"
const val PUBLIC_TYPE = "public_type"
const val SCHOOL_TYPE = "school_type"

/**
 * An id of zero or below counts as having no enterprise account.
 */
private fun isEnterpriseAccountValid(user: User?) =
    null != user && user.enterpriseAccountId > 0

/**
 * Transforms a type into an institution type.
 */
fun toInstitutionType(type: String?): String {
    // Any unknown type, including null, maps to the private institution type.
    return when (type) {
        PUBLIC_TYPE -> INSTITUTION_TYPE_PUBLIC
        DISTRICT_TYPE -> INSTITUTION_TYPE_DISTRICT
        ENTERPRISE_TYPE -> INSTITUTION_TYPE_ORG
        SCHOOL_TYPE -> INSTITUTION_TYPE_SCHOOL
        else -> INSTITUTION_TYPE_PRIVATE
    }
}

fun isEnterpriseAccountValid() = Session.getEnterpriseAccountId() > 0

/**
 * A user with a valid enterprise account id and an enterprise account attached.
 */
fun isEnterpriseSchoolJoinRequest(user: User?) =
    isEnterpriseAccountValid(user) && user?.enterpriseAccount != null

/**
 * A complete join enterprise school user
 */
fun isEnterpriseUser(user: User?) =
    isEnterpriseAccountValid(user) && isApprove(user?.joinSchoolRequestStatus)

/**
 * An current logged in user who is in enterprise
 */
fun isEnterpriseUser() = isEnterpriseAccountValid() && isApprove(Session.getCurrentUserSchoolJoinRequestStatus())

/**
 * A user is enterprise admin.
 */
fun isEnterpriseAdmin(): Boolean {
    // A reference id of -1 and a null or empty institution type both mean the user has no
    // institution to administer.
    return isEnterpriseUser() &&
            Session.getCurrentUserInstitutionRefId() != -1L &&
            !Session.getCurrentUserInstitutionType().isNullOrEmpty()
}

/**
 * A user is org admin.
 */
fun isOrgAdmin() = Session.getCurrentUserInstitutionType() == INSTITUTION_TYPE_ORG

/**
 * A user is district admin.
 */
fun isDistrictAdmin() = Session.getCurrentUserInstitutionType() == INSTITUTION_TYPE_DISTRICT

/**
 * A user is school admin.
 */
fun isSchoolAdmin() = Session.getCurrentUserInstitutionType() == INSTITUTION_TYPE_SCHOOL


/**
 * Current user is organization admin, after user joined the organization.
 */
fun isEnterpriseOrgAdmin() = isEnterpriseUser() && isOrgAdmin()

/**
 * Current user is district admin, after user joined the organization.
 */
fun isEnterpriseDistrictAdmin() = isEnterpriseUser() && isDistrictAdmin()

/**
 * Current user is school admin, after user joined the organization.
 */
fun isEnterpriseSchoolAdmin() = isEnterpriseUser() && isSchoolAdmin()

/**
 * A group level of an institution (public, district, organization or school), as opposed to a
 * private group.
 */
fun String?.isEnterpriseLevelGroup(): Boolean =
    this == PUBLIC_TYPE || this == DISTRICT_TYPE || this == ENTERPRISE_TYPE || this == SCHOOL_TYPE
