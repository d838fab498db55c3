/*
 * Shows a parent one teacher's profile sections: the about text, the class schedule and the
 * education entries, all taken from a User passed in under the "user" argument. newInstance stores
 * that user, onCreate reads it back, and getInitData hands it to the BaseDataFragment load only
 * when viewing is allowed. Otherwise getInitData throws a 403 error, and onLoadDataFail turns a
 * failure's status code into an error view. On success, each section switches between its filled
 * and empty views. An empty schedule asks the server for pending update requests, then sets up the
 * request button through setRequestScheduleButtonEnabled, which calls itself after a successful
 * request to lock the button.
 */
package com.edmodo.app.page.profile.teacher

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.profile.ClassSchedule
import com.edmodo.app.model.datastructure.profile.Education
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.IgnoredNetworkError
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.common.GeneralErrorFragment
import com.edmodo.app.page.profile.teacher.view.EducationAdapter
import com.edmodo.app.page.profile.teacher.view.ScheduleAdapter
import com.edmodo.app.track.TrackParents
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * Fragment for displaying all profile section information in for parents
 * have access to an individual teacher profile.
 */
class ParentTeacherProfileSectionsFragment : BaseDataFragment<User>() {

    override fun getLayoutId(): Int = R.layout.fragment_parent_teacher_profile_sections

    /**
     * Null when the fragment was built without a "user" parcelable; getInitData handles that the
     * same way as a user who may not be viewed.
     */
    private var user: User? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one newInstance writes.
        user = arguments?.getParcelable("user")
    }

    override suspend fun getInitData(): User {
        // takeIf gives null when user is null or when isViewingAllowed is false or null, so all
        // three cases end in the 403 throw.
        return user.takeIf { it?.isViewingAllowed == true }
            ?: throw IgnoredNetworkError(403)
    }

    override suspend fun onInitDataAvailable(initData: User, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)

        initializeAboutViews(initData.about)
        // filterNotNull drops null entries; a null list stays null and, like an empty one, picks
        // the request-button branch; initData.id becomes the profileId for the request calls.
        initializeScheduleViews(initData.classSchedules?.filterNotNull(), initData.id)
        initializeEducationViews(initData.educationProfiles?.filterNotNull())
    }

    override suspend fun onLoadDataFail(e: Exception) {
        super.onLoadDataFail(e)
        // The error view holds the error state made for this failure.
        childFragmentManager.beginTransaction()
            .replace(R.id.network_error, createErrorStateView(e as? NetworkError))
            .commitAllowingStateLoss()
    }

    private fun createErrorStateView(e: NetworkError?): Fragment {
        // A failure that is not a NetworkError casts to null and is shown as 500; a NetworkError
        // with status 404 passes 404 through with no custom message.
        val statusCode = e?.statusCode ?: 500
        // Only 403 gets the not-viewable message, formatted with the user's name.
        val message = if (e?.statusCode == 403) {
            getString(R.string.profile_not_viewable, user?.name)
        } else null
        return GeneralErrorFragment.newInstance(statusCode, null, null, message, null, false)
    }

    private fun initializeAboutViews(about: String?) {
        // Both null and "" show the empty label instead of the text.
        if (!about.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvAbout)?.text = about
            requireView().findViewById<TextView>(R.id.tvAboutEmpty).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvAbout)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvAboutEmpty).visibility = View.VISIBLE
        }
    }

    private fun initializeScheduleViews(schedules: List<ClassSchedule>?, profileId: Long) {
        if (schedules != null && schedules.isNotEmpty()) {
            // The static header row is bound through ScheduleAdapter's ViewHolder with
            // setIsHeader(true) so it lines up with the list rows.
            ScheduleAdapter.ViewHolder(requireView().findViewById<View>(R.id.headerLabels))
                .setIsHeader(true)

            val scheduleAdapter = ScheduleAdapter().apply {
                setList(schedules)
            }

            requireView().findViewById<RecyclerView>(R.id.rvSchedule).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.rvSchedule).layoutManager = LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.rvSchedule).adapter = scheduleAdapter

            requireView().findViewById<LinearLayout>(R.id.llScheduleSectionEmpty)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llScheduleSectionNormal)?.visibility = View.VISIBLE
        } else {
            // No schedule yet: offer a request button unless a request is already pending
            launchUI(FragmentExtension.getFragment(this)) {
                // The requester id is read off the main thread before any request is made.
                val requesterId = withIO { Session.getCurrentUserId() }

                // The spinner stays on until setRequestScheduleButtonEnabled or the catch branch
                // turns it off.
                requireView().findViewById<ProgressTextButton>(R.id.btnRequestSchedule)?.showProgressIndicator(true)
                try {
                    // A null or empty data list means this requester has no pending schedule
                    // request, so the button is enabled; one existing request gives enabled =
                    // false and the "schedule requested" state.
                    val requests = withIO { OneAPI.service.getProfileUpdate(profileId, requesterId, "schedule") }?.data
                    setRequestScheduleButtonEnabled(requireView().findViewById(R.id.btnRequestSchedule), profileId, requesterId, requests.isNullOrEmpty())
                } catch (e: NetworkError) {
                    // Only NetworkError is caught here; the button is disabled with an explanatory
                    // label so it is not left spinning.
                    LogUtil.e(e) { "unable to get profile update requests" }

                    requireView().findViewById<ProgressTextButton>(R.id.btnRequestSchedule).showProgressIndicator(false)
                    requireView().findViewById<ProgressTextButton>(R.id.btnRequestSchedule).isEnabled = false
                    requireView().findViewById<ProgressTextButton>(R.id.btnRequestSchedule).setText(R.string.unable_to_request_schedule)
                }

                // The empty-section container is shown after the query whether it succeeded or
                // failed.
                requireView().findViewById<LinearLayout>(R.id.llScheduleSectionNormal)?.visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.llScheduleSectionEmpty)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * When enabled, the button gets its label and a click handler that sends a tracking event and
     * posts the request; when disabled, it is locked with the requested label and has no listener.
     */
    internal fun setRequestScheduleButtonEnabled(
        btnRequestSchedule: ProgressTextButton,
        profileId: Long,
        requesterId: Long,
        enabled: Boolean
    ) {
        btnRequestSchedule.showProgressIndicator(false)
        if (enabled) {
            btnRequestSchedule.setText(R.string.request_schedule)
            btnRequestSchedule.setOnClickListener {
                TrackParents.ParentViewsProfileNudgeButtonClick().send()
                launchUI(FragmentExtension.getFragment(this)) {
                    btnRequestSchedule.showProgressIndicator(true)
                    try {
                        // On success, the recursive call with enabled = false locks the button so
                        // the same request cannot be sent again.
                        withIO { OneAPI.service.requestProfileUpdate(profileId, requesterId, "schedule") }
                        setRequestScheduleButtonEnabled(btnRequestSchedule, profileId, requesterId, false)
                    } catch (e: NetworkError) {
                        // A 403 gets a no-permission toast and every other NetworkError a generic
                        // one; the button stays enabled so the user can retry.
                        if (e.statusCode == 403) {
                            ToastUtil.showShort(R.string.error_requesting_profile_update_no_permission)
                        } else {
                            ToastUtil.showShort(R.string.error_requesting_profile_update)
                        }
                    } finally {
                        // The spinner is cleared in every outcome, even after the recursive call
                        // has already cleared it.
                        btnRequestSchedule.showProgressIndicator(false)
                    }
                }
            }
        } else {
            btnRequestSchedule.isEnabled = false
            btnRequestSchedule.setText(R.string.schedule_requested)
            btnRequestSchedule.setOnClickListener(null)
        }
    }

    private fun initializeEducationViews(educationProfiles: List<Education>?) {
        // The same null-or-empty rule as the schedule section decides which view shows.
        if (educationProfiles != null && educationProfiles.isNotEmpty()) {
            val eduAdapter = EducationAdapter().apply {
                setList(educationProfiles)
            }

            requireView().findViewById<RecyclerView>(R.id.rvEducation).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.rvEducation).layoutManager = LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.rvEducation).adapter = eduAdapter

            requireView().findViewById<RecyclerView>(R.id.rvEducation)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvEducationEmpty)?.visibility = View.GONE
        } else {
            // The empty label's text is set here at runtime rather than taken from the layout.
            requireView().findViewById<TextView>(R.id.tvEducationEmpty)
                ?.text = getString(R.string.teacher_info_unavailable)
            requireView().findViewById<TextView>(R.id.tvEducationEmpty)?.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rvEducation)?.visibility = View.GONE
        }
    }

    companion object {
        /**
         * The user may be null, in which case getInitData later fails with 403; existing arguments
         * are reused, and a fresh instance gets a new Bundle.
         */
        fun newInstance(user: User?): ParentTeacherProfileSectionsFragment =
            ParentTeacherProfileSectionsFragment::class.java.newInstance().apply {
                val args = arguments ?: Bundle()
                arguments = args
                args.putParcelable("user", user)
            }
    }
}
