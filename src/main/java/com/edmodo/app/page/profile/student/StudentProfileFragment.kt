/*
 * Shows a student's profile as a set of sections, each built on this fragment and then attached to
 * views in the layout, some of them stubs inflated on demand. The user is read in onCreate, and
 * onViewCreated builds the sections, reveals the parent-code and select-school parts only for the
 * signed-in user's own profile, and starts two requests whose callbacks fill learning style,
 * career goal and teacher badges. The host activity receives school names and profile-update
 * notices through StudentProfileFragmentInterface. The event bus subscription lets later school
 * changes show or hide the school section.
 */
package com.edmodo.app.page.profile.student

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewStub
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.isCurrentUserProfile
import com.edmodo.app.model.shouldShowSelectSchoolSection
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.oneapi.Badge
import com.edmodo.app.model.datastructure.profile.ProfileMetadata
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.AwardedBadgesRequest
import com.edmodo.app.model.network.get.GetProfileMetadataRequest
import com.edmodo.app.page.profile.student.view.CareerGoalSection
import com.edmodo.app.page.profile.student.view.ClassmatesSection
import com.edmodo.app.page.profile.student.view.LearningStyleSection
import com.edmodo.app.page.profile.student.view.ParentCodeSection
import com.edmodo.app.page.profile.student.view.TeacherBadgeSection
import com.edmodo.app.page.profile.teacher.view.SchoolSection
import com.edmodo.app.page.profile.view.EdmodoBadgeSection
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.NetworkUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudentProfileFragment : BaseFragment() {

    /**
     * Set in onAttach only when the host implements the interface; otherwise it stays null and
     * every notice to the host is silently skipped.
     */
    private var mCallback: StudentProfileFragmentInterface? = null

    private var mClassmatesSection: ClassmatesSection? = null
    private var mCareerGoalSection: CareerGoalSection? = null
    private var mEdmodoBadgeSection: EdmodoBadgeSection? = null
    private var mTeacherBadgeSection: TeacherBadgeSection? = null
    private var mLearningStyleSection: LearningStyleSection? = null
    private var mParentCodeSection: ParentCodeSection? = null
    private var schoolSection: SchoolSection? = null

    /**
     * Read in onCreate under the key "user"; when null, onViewCreated builds no sections and
     * neither request is sent.
     */
    var user: User? = null
        private set
    var profileMetadata: ProfileMetadata? = null
        private set
    /**
     * Root of the inflated select-school stub, or null while the stub is still uninflated, which
     * is how onUserSchoolChanged knows it must inflate it later.
     */
    private var schoolView: View? = null

    interface StudentProfileFragmentInterface {
        fun onProfileUpdated()
        fun onStudentsSchoolSet(schoolName: String?)
    }

    companion object {

        fun newInstance(user: User?): StudentProfileFragment {
            return StudentProfileFragment().applyArguments {
                putParcelable("user", user)
            }
        }

        /**
         * Milliseconds between a successful edit result and the onProfileUpdated notice to the
         * host.
         */
        private const val UPDATING_PROFILE_DELAY: Long = 500
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is StudentProfileFragmentInterface) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(ClassCastException(
                    "$context must implement StudentProfileFragmentInterface"))
        }
    }

    override fun getLayoutId(): Int = R.layout.profile_student_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The local copy gives a non-null user for the rest of the method; without a user the
        // fragment stays empty.
        val user = user ?: return

        // Every section is constructed before any onCreateView call, including the parent-code
        // section on profiles where its stub is hidden.
        mParentCodeSection = ParentCodeSection(this)
        mClassmatesSection = ClassmatesSection(this)
        mEdmodoBadgeSection = EdmodoBadgeSection(this)
        mTeacherBadgeSection = TeacherBadgeSection(this)
        mLearningStyleSection = LearningStyleSection(this)
        mCareerGoalSection = CareerGoalSection(this)

        // The parent-code stub is inflated only when the profile's id equals the signed-in user's
        // id; on other profiles it is hidden.
        if (user.id == Session.getCurrentUserId()) {
            val stubSection = requireView().findViewById<ViewStub>(R.id.stub_parent_code_section)
            stubSection?.inflate()
            mParentCodeSection?.onCreateView(view)
        } else {
            val stubSection = requireView().findViewById<ViewStub>(R.id.stub_parent_code_section)
            stubSection.visibility = View.GONE
        }

        // Reset because a recreated view has a fresh, uninflated stub, so the old reference would
        // point into the previous hierarchy.
        schoolView = null
        // Built whether or not the gate below passes, so onUserSchoolChanged can attach it after a
        // later inflation.
        schoolSection = SchoolSection(activity, user)
        if (ABTestUtils.isSelfJoinSchoolEnable() && isCurrentUserProfile(user) &&
                shouldShowSelectSchoolSection()) {
            val stubSection = requireView().findViewById<ViewStub>(R.id.stub_select_school_section)
            schoolView = stubSection?.inflate()
            schoolSection?.onCreateView(view)
            schoolSection?.setSchool()
        }
        mClassmatesSection?.onCreateView(view)
        mEdmodoBadgeSection?.onCreateView(view)
        mLearningStyleSection?.onCreateView(view)
        mCareerGoalSection?.onCreateView(view)

        // Both requests are tied to this fragment, and their callbacks rely on the sections
        // created above.
        downloadTeacherBadges()
        downloadMetadata()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for request codes 202 and 203 stop here and never reach super; only RESULT_OK
        // leads to the delayed update notice.
        if (requestCode == 202 || requestCode == 203) {
            if (resultCode == Activity.RESULT_OK) {
                onProfileUpdated()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Runs on the main thread and does nothing unless the self-join feature is on and this is the
     * signed-in user's profile. If onViewCreated skipped the stub, it is inflated here, but only
     * while a view exists; visibility then follows the current shouldShowSelectSchoolSection
     * result. Note that onCreateView receives the inflated stub root here, but the fragment root
     * in onViewCreated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserSchoolChanged(userSchoolChange: SubscribeEvent.UserSchoolChange) {
        if (!ABTestUtils.isSelfJoinSchoolEnable() || !isCurrentUserProfile(user)) {
            return
        }

        if (schoolView == null && view != null) {
            val stubSection = requireView().findViewById<ViewStub>(R.id.stub_select_school_section)
            val inflatedView = stubSection?.inflate()
            schoolView = inflatedView
            schoolSection?.onCreateView(inflatedView)
        }

        if (shouldShowSelectSchoolSection()) {
            schoolView?.visibility = View.VISIBLE
            schoolSection?.setSchool()
        } else {
            schoolView?.visibility = View.GONE
        }
        showSchool()
    }

    /**
     * Own profile reports the session's school name; another user's profile reports only when that
     * user has a school, otherwise the host hears nothing.
     */
    private fun showSchool() {
        if (isCurrentUserProfile(user)) {
            mCallback?.onStudentsSchoolSet(Session.getCurrentUserSchoolName())
        } else if (user?.school != null) {
            mCallback?.onStudentsSchoolSet(user?.school?.name)
        }
    }

    /**
     * Re-sends the session school name on every resume so the host reflects changes made
     * elsewhere; this compares ids directly instead of using isCurrentUserProfile.
     */
    override fun onResume() {
        super.onResume()

        user?.let {
            if (it.id == Session.getCurrentUserId()) {
                mCallback?.onStudentsSchoolSet(Session.getCurrentUserSchoolName())
            }
        }
    }

    /**
     * The Handler is created on the calling thread, the main thread for onActivityResult, and
     * mCallback is read when the runnable fires, not when it is posted.
     */
    private fun onProfileUpdated() {
        Handler().postDelayed(object : Runnable {
            override fun run() {
                mCallback?.onProfileUpdated()
            }
        }, UPDATING_PROFILE_DELAY)
    }

    /**
     * On success the metadata is stored through FragmentExtension.getFragment, and the learning
     * style and career goal shown come from the user object, not from the metadata; errors are
     * only logged.
     */
    private fun downloadMetadata() {
        if (user == null) {
            return
        }

        val callback = object : NetworkCallback<ProfileMetadata>() {
            override fun onSuccess(profileMetadata: ProfileMetadata) {
                FragmentExtension.getFragment(this@StudentProfileFragment).profileMetadata = profileMetadata
                mLearningStyleSection?.showLearningStyle(user?.learningStyle)
                mCareerGoalSection?.showCareerGoal(user?.career)
            }

            override fun onError(error: NetworkError) {
                LogUtil.e(error) { "Error downloading profile metadata." }
            }
        }

        GetProfileMetadataRequest(callback).addToQueue(this)
    }

    /**
     * Whether the section appears rests on the total-count header, not on the size of the returned
     * list; a count of 0 or an error leaves the stub uninflated.
     */
    private fun downloadTeacherBadges() {
        if (user == null) {
            return
        }

        val callback = object : NetworkCallbackWithHeaders<List<Badge>>() {
            override fun onSuccess(badges: List<Badge>, headers: Map<String, String>) {
                if (NetworkUtil.getTotalCountFromHeaders(headers) > 0) {
                    initTeacherBadgesSection()
                }
            }

            override fun onError(error: NetworkError) {
                LogUtil.e(error) { "Unable to get district badges data." }
            }
        }

        // The null check above means the 0L fallback is not reached.
        AwardedBadgesRequest(user?.id ?: 0L, Badge.OWNER_TYPE_USER, callback).addToQueue(this)
    }

    /**
     * A response can arrive after the view is destroyed, so inflation is skipped when no view
     * exists.
     */
    private fun initTeacherBadgesSection() {
        val view = view

        if (view != null) {
            val stubBadges = requireView().findViewById<ViewStub>(R.id.stub_teacher_badges_section)
            stubBadges?.inflate()
            mTeacherBadgeSection?.onCreateView(view)
        }
    }

    /**
     * For a user with id 42 this returns "user/42"; with no user or id 0 it returns null.
     */
    override fun getPath(): String? {
        return if (user != null && (user?.id != 0L)) "user/${user?.id}" else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Saved state wins over the arguments, so a restored fragment keeps the user written by
        // onSaveInstanceState.
        val bundle = savedInstanceState ?: arguments
        if (bundle != null) {
            user = bundle.getParcelable("user")
        }
        // Registered in onCreate and unregistered in onDestroy, so events can arrive while no view
        // exists; onUserSchoolChanged skips inflating the school stub then.
        EventBusUtil.register(this)
    }

    /**
     * Stores the user under the same key onCreate reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("user", user)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }
}
