/*
 * Shows a teacher's profile: onCreate reads a User from the arguments, and onViewCreated either
 * fills the about, schedule and education sections or shows a not-viewable message. onCreate must
 * run before onViewCreated so that user is set. Each section uses a ViewStateManager to show
 * either its content view or its empty view. When there is no schedule, the fragment asks the
 * server whether the current user already has a pending schedule request. It offers a request
 * button only if none exists, and after a successful request it locks the button into a
 * "requested" state.
 */
package com.edmodo.app.page.profile.teacher

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.profile.ClassSchedule
import com.edmodo.app.model.datastructure.profile.Education
import com.edmodo.app.model.datastructure.profile.ProfileUpdate
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.CreateProfileUpdateRequest
import com.edmodo.app.model.network.GetProfileUpdateRequest
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.profile.teacher.view.EducationAdapter
import com.edmodo.app.page.profile.teacher.view.ScheduleAdapter
import com.edmodo.app.track.TrackParents
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.app.widget.ViewStateManager
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments

class ParentTeacherProfileFragment : BaseFragment() {
    /**
     * Stays null when no user argument was supplied; the not-viewable branch then runs with a null
     * name.
     */
    private var user: User? = null

    override fun getLayoutId(): Int = R.layout.profile_sections

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewStateManager = ViewStateManager(view, ID_NORMAL_VIEW, ID_PROFILE_NOT_VIEWABLE)
        // Comparing with true treats both a null user and a null flag as not allowed.
        if (user?.isViewingAllowed == true) {
            initializeAboutViews(view, user?.about)
            // filterNotNull drops null entries, so a list holding only nulls becomes empty and
            // takes the empty-section path; a missing id is passed as 0.
            initializeScheduleViews(view, user?.classSchedules?.filterNotNull(), user?.id?:0)
            initializeEducationViews(view, user?.educationProfiles?.filterNotNull())

            viewStateManager.show(ID_NORMAL_VIEW)
        } else {
            val text = view.findViewById<TextView>(ID_PROFILE_NOT_VIEWABLE)
            text.text = getString(R.string.profile_not_viewable, user?.name)
            viewStateManager.show(ID_PROFILE_NOT_VIEWABLE)
        }
    }

    private fun initializeAboutViews(rootView: View, about: String?) {
        val view = rootView.findViewById<TextView>(R.id.textview_about)
        // Both null and "" hide the about text and reveal the separate empty view, if the layout
        // has one.
        if (about.isNullOrEmpty()) {
            view?.visibility = View.GONE
            rootView.findViewById<View>(R.id.textview_about_empty)?.let { emptyView ->
                emptyView.visibility = View.VISIBLE
            }
        } else {
            view?.text = about
        }
    }

    private fun initializeScheduleViews(rootView: View, schedules: List<ClassSchedule>?, profileId: Long) {
        val viewStateManager = ViewStateManager(rootView, ID_EMPTY_SCHEDULE, ID_NORMAL_SCHEDULE)
        // The empty schedule section is shown right away, while the button shows progress until
        // the lookup below returns.
        if (schedules.isNullOrEmpty()) {
            val requestScheduleButton = rootView.findViewById<ProgressTextButton>(R.id.button_request_schedule)
            val requesterId = Session.getCurrentUserId()
            requestScheduleButton.showProgressIndicator(true)

            // This looks up existing "schedule" update requests from this requester on this
            // profile. A null or empty response means nothing is pending, so the button is
            // enabled; one existing request gives false, and the button reads "schedule
            // requested".
            GetProfileUpdateRequest(
                    profileId,
                    requesterId,
                    "schedule",
                    object : NetworkCallback<List<ProfileUpdate>>() {
                        override fun onSuccess(response: List<ProfileUpdate>?) {
                            setRequestScheduleButtonEnabled(
                                    requestScheduleButton,
                                    profileId,
                                    requesterId,
                                    response.isNullOrEmpty())
                        }

                        // If the lookup fails, the button stays disabled with an error label, and
                        // nothing retries the lookup.
                        override fun onError(error: NetworkError) {
                            LogUtil.e(error) { "unable to get profile update requests" }
                            requestScheduleButton.showProgressIndicator(false)
                            requestScheduleButton.isEnabled = false
                            requestScheduleButton.setText(R.string.unable_to_request_schedule)
                        }
                    })
                    .addToQueue(this)

            viewStateManager.show(ID_EMPTY_SCHEDULE)
        } else {
            val scheduleHeader = rootView.findViewById<View>(R.id.header_labels)
            // The header labels are bound through the adapter's ViewHolder, flagged as a header.
            val scheduleHeaderViewHolder = ScheduleAdapter.ViewHolder(scheduleHeader)
            scheduleHeaderViewHolder.setIsHeader(true)

            val recyclerView = rootView.findViewById<RecyclerView>(R.id.schedule_recycler_view)
            val adapter = ScheduleAdapter()

            adapter.setList(schedules)
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter

            viewStateManager.show(ID_NORMAL_SCHEDULE)
        }
    }

    /**
     * An empty or null list shows the unavailable text; otherwise the list goes into a fixed-size
     * vertical RecyclerView.
     */
    private fun initializeEducationViews(rootView: View, educationProfiles: List<Education>?) {
        val viewStateManager = ViewStateManager(rootView, ID_EMPTY_EDUCATION, ID_NORMAL_EDUCATION)
        if (educationProfiles.isNullOrEmpty()) {
            val view = rootView.findViewById<TextView>(ID_EMPTY_EDUCATION)
            view.text = getString(R.string.teacher_info_unavailable)
            viewStateManager.show(ID_EMPTY_EDUCATION)
        } else {
            val adapter = EducationAdapter()
            adapter.setList(educationProfiles)

            val recyclerView = rootView.findViewById<RecyclerView>(ID_NORMAL_EDUCATION)
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter

            viewStateManager.show(ID_NORMAL_EDUCATION)
        }
    }

    /**
     * Puts the button into one of two states. True gives the request label and a click handler
     * that posts a new request. False disables the button and removes the handler, so no further
     * requests are sent. This is called both from the lookup result and from the create request's
     * success.
     */
    internal fun setRequestScheduleButtonEnabled(
            requestScheduleButton: ProgressTextButton,
            profileId: Long,
            requesterId: Long,
            isEnabled: Boolean) {
        requestScheduleButton.showProgressIndicator(false)
        if (isEnabled) {
            requestScheduleButton.setText(R.string.request_schedule)
            requestScheduleButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Progress shows on each click. On success the handler calls this method again
                    // with false; on error progress is hidden but the listener stays, so the user
                    // can tap again.
                    requestScheduleButton.showProgressIndicator(true)
                    CreateProfileUpdateRequest(
                            profileId,
                            requesterId,
                            "schedule",
                            object : NetworkCallback<Void>() {
                                override fun onSuccess(aVoid: Void?) {
                                    setRequestScheduleButtonEnabled(
                                            requestScheduleButton,
                                            profileId,
                                            requesterId,
                                            false)
                                }

                                override fun onError(error: NetworkError) {
                                    requestScheduleButton.showProgressIndicator(false)
                                    LogUtil.e(error) { "CreateProfileUpdateRequest Failed" }
                                    // HTTP 403 gets a permission-specific toast; every other
                                    // failure gets the generic one.
                                    if (error.statusCode == 403) {
                                        ToastUtil.showShort(R.string.error_requesting_profile_update_no_permission)
                                    } else {
                                        ToastUtil.showShort(R.string.error_requesting_profile_update)
                                    }
                                }
                            })
                            .addToQueue(this@ParentTeacherProfileFragment)

                    // The tracking event is sent on every click, right after the request is
                    // queued, whatever the request's outcome.
                    TrackParents.ParentViewsProfileNudgeButtonClick().send()
                }
            })
        } else {
            requestScheduleButton.isEnabled = false
            requestScheduleButton.setText(R.string.schedule_requested)
            requestScheduleButton.setOnClickListener(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This reads the parcelable stored by newInstance under the same key; with no arguments,
        // user stays null.
        user = arguments?.getParcelable(ARG_USER)
    }

    /**
     * These hold the view ids paired in each ViewStateManager, plus the argument key shared by
     * newInstance and onCreate.
     */
    companion object {
        private val ID_NORMAL_VIEW = R.id.normal_view
        private val ID_PROFILE_NOT_VIEWABLE = R.id.textview_not_allowed
        private val ID_NORMAL_SCHEDULE = R.id.schedule_section_normal
        private val ID_EMPTY_SCHEDULE = R.id.schedule_section_empty
        private val ID_NORMAL_EDUCATION = R.id.education_recycler_view_normal
        private val ID_EMPTY_EDUCATION = R.id.education_empty_view
        private const val ARG_USER = "user"

        @JvmStatic
        fun newInstance(user: User?): ParentTeacherProfileFragment = ParentTeacherProfileFragment().applyArguments {
            putParcelable(ARG_USER, user)
        }
    }
}
