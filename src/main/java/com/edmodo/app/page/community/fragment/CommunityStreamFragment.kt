/*
 * Shows the post stream of a single community and adapts the shared stream screen to it. The
 * community comes from the saved state or the fragment arguments under the key "community", which
 * newInstance and onSaveInstanceState also write. The community type and the current user's admin
 * roles from Session decide the share type, whether the create-message item shows and whether
 * polls are allowed. Both page loaders pass the same community and page to one private helper, one
 * with the cache and one with the live service. That helper turns the community type into stream
 * id parameters, and a null community yields a null page with no request.
 */
package com.edmodo.app.page.community.fragment

import android.os.Bundle
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.StreamService
import com.edmodo.app.page.stream.list.StreamFragment
import com.edmodo.app.page.stream.recipients.ShareType
import com.edmodo.app.track.TrackCommunity
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.util.isDistrictAdmin
import com.edmodo.app.util.isOrgAdmin
import com.edmodo.app.util.isSchoolAdmin
import com.edmodo.library.core.kotlin.applyArguments

class CommunityStreamFragment : StreamFragment<Parcelable>() {

    private var community: Community? = null

    override fun getNormalViewSwipeLayoutId(): Int = normalViewId

    override fun getRecipient(): BaseRecipient? = community

    /**
     * A null community or any type other than school or district falls through to the general
     * community share type.
     */
    override fun getShareType(): ShareType {
        return when (community?.type) {
            Community.TYPE_SCHOOL -> ShareType.SCHOOL
            Community.TYPE_DISTRICT -> ShareType.DISTRICT
            else -> ShareType.COMMUNITY
        }
    }

    /**
     * District communities only allow org or district admins, while school communities also allow
     * school admins and members of that school; all other types are eligible. Eligibility alone is
     * not enough, since posting permission and the base class check must also pass. For example, a
     * teacher with no admin role whose school id equals the community's entity id can post in that
     * school's community.
     */
    override fun shouldIncludeCreateMessageItem(): Boolean {
        val isEligible = when (community?.type) {
            Community.TYPE_DISTRICT -> isOrgAdmin() || isDistrictAdmin()
            Community.TYPE_SCHOOL -> isOrgAdmin() || isDistrictAdmin() || isSchoolAdmin() || isCurrentUserBelongSchool
            else -> true
        }
        return isEligible &&
                UserPermissionUtil.canPostToCommunity() &&
                super.shouldIncludeCreateMessageItem()
    }

    override fun getLayoutId(): Int = R.layout.community_stream_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The saved state is read before the arguments, so a recreated fragment uses the community
        // written in onSaveInstanceState. If both are null, community stays null and every
        // type-based check takes its else branch.
        val stateBundle = savedInstanceState ?: arguments
        stateBundle?.let {
            community = it.getParcelable("community")
        }

        // Send tracking
        when (community?.type) {
            // Tracking fires only for school and district communities, and it fires again on each
            // onCreate, including after recreation.
            Community.TYPE_SCHOOL -> TrackCommunity.TrackSchoolStreamDisplay().send()
            Community.TYPE_DISTRICT -> TrackCommunity.TrackDistrictStreamDisplay().send()
            else -> {
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // This must use the same "community" key that onCreate reads, or the community would be
        // lost when the fragment is recreated.
        outState.putParcelable("community", community)
        super.onSaveInstanceState(outState)
    }

    private val isCurrentUserBelongSchool: Boolean
        get() = Session.getCurrentUserSchoolId() == community?.entityId

    override fun isSingleSelectRecipient(): Boolean = true

    /**
     * Only admins may add polls, and only in school or district communities; every other type
     * disallows them.
     */
    override fun arePollsAllowed(): Boolean {
        return when (community?.type) {
            Community.TYPE_SCHOOL -> isOrgAdmin() || isDistrictAdmin() || isSchoolAdmin()
            Community.TYPE_DISTRICT -> isOrgAdmin() || isDistrictAdmin()
            else -> false
        }
    }

    override fun checkPostAsAdmin(): Boolean {
        return Session.isCurrentUserAdmin()
    }

    /**
     * An empty stream keeps the normal view instead of switching to a no-data view.
     */
    override fun showNoDataView() {
        showNormalView()
    }

    override fun doesNewMessageRequireEmailVerification(): Boolean {
        return true
    }

    /**
     * The cache and the live loader share one helper that differs only in the StreamService it is
     * given.
     */
    override suspend fun getCachedPageResult(page: Int): PageResult<StreamItem>? {
        return community?.let {
            getPageResult(OneAPI.cache, it, page)
        }
    }

    override suspend fun getPageResult(page: Int): PageResult<StreamItem>? {
        return community?.let {
            getPageResult(OneAPI.service, it, page)
        }
    }

    /**
     * Loads one page of the stream for the given community, with the stream ids chosen by the
     * community type. Returns null and logs the error for an unknown type.
     */
    private fun getPageResult(
        service: StreamService,
        community: Community, page: Int
    ): PageResult<StreamItem>? {
        val entityId = community.entityId
        val adminInstitution = Session.getCurrentUserAdminInstitution()
        val isCurrentUserVerifiedInstitutionMember =
            Session.isCurrentUserVerifiedInstitutionMember()
        // Type 2 is a district stream, type 5 a school stream
        return when (community.type) {
            Community.TYPE_PUBLISHER_COMMUNITY -> service.getCommunityStreamItems(page, entityId)
            Community.TYPE_SUBJECT_COMMUNITY -> service.getCommunityStreamItems(page, null, entityId)
            Community.TYPE_DISTRICT -> {
                // This is set only for teachers who are verified institution members; for anyone
                // else it stays null.
                val verifiedDistrictId =
                    entityId.takeIf { Session.isTeacher() && isCurrentUserVerifiedInstitutionMember }
                // This is set for teachers whose admin institution is exactly this district or any
                // enterprise account. For example, with entityId 42, "districts/42" gives 42 and
                // "districts/7" gives null.
                val adminDistrictId = entityId.takeIf {
                    Session.isTeacher() && (
                            adminInstitution == "districts/" + entityId ||
                                    adminInstitution.startsWith("enterprise_accounts/")
                            )
                }

                // publicDistrictIds is always passed, so the public part of the stream is
                // requested whatever the user's role.
                service.getCommunityStreamItems(
                    page,
                    districtIds = verifiedDistrictId,
                    parentDistrictIds = adminDistrictId,
                    publicDistrictIds = entityId
                )
            }
            Community.TYPE_SCHOOL -> {
                val verifiedSchoolId =
                    entityId.takeIf { Session.isTeacher() && isCurrentUserVerifiedInstitutionMember }
                // && binds tighter than ||, so the own-school check applies only to enterprise
                // accounts. Any "districts/" admin qualifies for every school, and a "schools/"
                // admin qualifies only for their own school id.
                val adminSchoolId = entityId.takeIf {
                    Session.isTeacher() && (
                            adminInstitution == "schools/" + entityId ||
                                    adminInstitution.startsWith("districts/") ||
                                    adminInstitution.startsWith("enterprise_accounts/") && entityId == Session.getCurrentUserSchoolId()
                            )
                }

                service.getCommunityStreamItems(
                    page,
                    schoolIds = verifiedSchoolId,
                    parentSchoolIds = adminSchoolId,
                    publicSchoolIds = entityId
                )
            }
            // Each of these types sends a single id parameter and needs no role checks.
            Community.TYPE_PUBLIC_DISTRICT -> service.getCommunityStreamItems(page, publicDistrictIds = entityId)
            Community.TYPE_PARENT_DISTRICT -> service.getCommunityStreamItems(page, parentDistrictIds = entityId)
            Community.TYPE_PUBLIC_SCHOOL -> service.getCommunityStreamItems(page, publicSchoolIds = entityId)
            Community.TYPE_PARENT_SCHOOL -> service.getCommunityStreamItems(page, parentSchoolIds = entityId)
            else -> {
                // Unknown types are logged instead of thrown, and returning null gives the caller
                // no page.
                ExceptionLogUtil.log(
                    IllegalArgumentException(
                        "Attempted to access an unknown community stream of type: ${community.type}"
                    )
                )
                null
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(community: Community?): CommunityStreamFragment {
            // The community may be null here, which makes both page loaders return null.
            return CommunityStreamFragment().applyArguments { putParcelable("community", community) }
        }
    }

}
