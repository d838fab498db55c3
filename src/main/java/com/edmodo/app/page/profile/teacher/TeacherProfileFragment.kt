/*
 * Shows a teacher's profile from a User parcel stored under the "user" key, handing each block of
 * the screen (Edmodo badges, district badges, class schedule, school picker, connections) to its
 * own section object. onCreate restores the user and registers for bus events. onViewCreated then
 * builds the sections, requests district badges and inflates the optional view stubs. School
 * visibility is recomputed on each UserSchoolChange event, and the school name is pushed to the
 * host activity through TeacherProfileFragmentInterface. When the profile is not the signed-in
 * user's, the options menu offers a remove-connection item whose visibility follows mConnection; a
 * successful delete clears it and posts ConnectionRemove, which makes ConnectionSection refresh.
 */
package com.edmodo.app.page.profile.teacher

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.oneapi.Badge
import com.edmodo.app.model.datastructure.profile.ClassSchedule
import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.hasNotJoinSchool
import com.edmodo.app.model.isCurrentUserProfile
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.delete.DeleteConnectionRequest
import com.edmodo.app.model.network.get.AwardedBadgesRequest
import com.edmodo.app.model.shouldShowSelectSchoolSection
import com.edmodo.app.page.profile.teacher.view.ConnectionSection
import com.edmodo.app.page.profile.teacher.view.DistrictBadgeSection
import com.edmodo.app.page.profile.teacher.view.ModifyConnectionSection
import com.edmodo.app.page.profile.teacher.view.ScheduleAdapter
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

class TeacherProfileFragment : BaseFragment() {

    /**
     * Stays null when the host does not implement the interface, so every school-name report
     * through mCallback?. is then skipped.
     */
    private var mCallback: TeacherProfileFragmentInterface? = null

    private val mScheduleAdapter = ScheduleAdapter()
    /**
     * Set only in onCreate, from saved state or arguments; public read access lets callers see
     * which user is shown.
     */
    var profile: User? = null
        private set
    /**
     * Holds the inflated select-school layout. A ViewStub can be inflated only once, so callers
     * check this for null before inflating.
     */
    private var schoolView: View? = null
    private var schoolSection: SchoolSection? = null
    private var mDistrictBadgeSection: DistrictBadgeSection? = null
    private var mConnectionSection: ConnectionSection? = null
    private var mAddRemoveConnectionSection: ModifyConnectionSection? = null
    /**
     * The last connection passed to onConnectionReceived; deleteConnection reads its id.
     */
    private var mConnection: Connection? = null
    /**
     * Captured only when the menu is inflated for someone else's profile; on the user's own
     * profile it stays null.
     */
    private var mRemoveConnectionMenuItem: MenuItem? = null

    override fun getLayoutId(): Int = R.layout.profile_teacher_fragment

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The container activity should implement the callback interface; if not, the problem is logged
        if (context is TeacherProfileFragmentInterface) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(
                ClassCastException(
                    "$context must implement the " + "TeacherProfileFragmentInterface"
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a profile no section is built, so the later mConnectionSection?. and
        // schoolSection?. calls do nothing.
        val profile = profile ?: return
        val user = profile

        // Each part of the profile is handled by its own section.
        schoolView = null
        schoolSection = SchoolSection(activity, user)
        val badgeSection = EdmodoBadgeSection(this)
        mDistrictBadgeSection = DistrictBadgeSection(this)

        badgeSection.onCreateView(view)
        // Declare the schedule in a separate function since it calls for a list of data.
        initializeScheduleViews(user.classSchedules?.filterNotNull())
        downloadDistrictBadges()
        // True only when a signed-in teacher views a different user who is also a teacher.
        if (shouldShowAddRemoveConnectionSection()) {
            // Inflate AddRemoveConnectionSection
            val stubAddRemove = requireView().findViewById<View>(R.id.stub_add_remove_connection_section) as ViewStub?
            stubAddRemove?.inflate()
            // Create AddRemoveConnectionSection
            mAddRemoveConnectionSection = ModifyConnectionSection(this, view)
        }
        // schoolView was just cleared, so the stub is inflated here; the same guard in
        // onUserSchoolChanged then sees it already set.
        if (schoolView == null) {
            schoolView = requireView().findViewById<ViewStub>(R.id.stub_select_school_section)?.let { viewStubSelectSchool ->
                viewStubSelectSchool.inflate()
            }
            schoolSection?.onCreateView(schoolView)
        }

        // Runs the event handler directly to set the initial school visibility and report the
        // school name.
        onUserSchoolChanged(null)

        // Connections are only shown to teachers
        if (Session.isTeacher()) {
            mConnectionSection = ConnectionSection(
                this
            )
            mConnectionSection!!.onCreateView(view)
        }
    }

    override fun onResume() {
        super.onResume()
        // On the user's own profile, the session's school name is sent to the host again on every
        // resume.
        if (this.profile != null && this.profile?.id == Session.getCurrentUserId()) {
            mCallback?.onTeachersSchoolSet(Session.getCurrentUserSchoolName())
        }
    }

    // Shows the class schedule in a list
    private fun initializeScheduleViews(schedule: List<ClassSchedule>?) {
        // With a null or empty list, schedule_section keeps the visibility set in the layout.
        if (schedule == null || schedule.isEmpty()) {
            // Don't display the block if there is not schedule to display.
            return
        }

        mScheduleAdapter.setList(schedule)

        val mLayoutManager = LinearLayoutManager(context)
        // Initialize the RecyclerView
        val mRecyclerView = requireView().findViewById(R.id.schedule_recycler_view) as RecyclerView?
        mRecyclerView?.setHasFixedSize(true)
        // Assign a layout manager to the RecyclerView
        val recyclerViewForLayout = requireView().findViewById(R.id.schedule_recycler_view) as RecyclerView?
        recyclerViewForLayout?.layoutManager = mLayoutManager
        // Set adapter to recycler view
        val recyclerViewForAdapter = requireView().findViewById(R.id.schedule_recycler_view) as RecyclerView?
        recyclerViewForAdapter?.adapter = mScheduleAdapter

        // Make visible
        val scheduleSection = requireView().findViewById(R.id.schedule_section) as LinearLayout?
        scheduleSection?.visibility = View.VISIBLE
    }

    /**
     * Called on the main thread for events posted while the fragment is registered (from onCreate
     * until onDestroy), including the one posted by deleteConnection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectionRemove(connectionRemove: SubscribeEvent.ConnectionRemove?) {
        if (connectionRemove != null) {
            mConnectionSection?.updateConnections()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserSchoolChanged(userSchoolChange: SubscribeEvent.UserSchoolChange?) {
        // For another user's profile or a non-teacher session the picker is hidden, and this early
        // return also skips showSchool.
        if (!isCurrentUserProfile(profile) || !Session.isTeacher()) {
            schoolView?.visibility = View.GONE
            return
        }

        if (schoolView == null) {
            schoolView = requireView().findViewById<ViewStub>(R.id.stub_select_school_section)?.let { viewStubSelectSchool ->
                viewStubSelectSchool.inflate()
            }
            schoolSection?.onCreateView(schoolView)
        }

        // Two rules select visibility. With the A/B flag on, shouldShowSelectSchoolSection decides
        // and setSchool() is called with no argument; with it off, hasNotJoinSchool decides and
        // setSchool(null) is used.
        if (ABTestUtils.isSelfJoinSchoolEnable()) {
            if (shouldShowSelectSchoolSection()) {
                schoolView?.visibility = View.VISIBLE
                schoolSection?.setSchool()
            } else {
                schoolView?.visibility = View.GONE
            }
        } else {
            if (hasNotJoinSchool()) {
                schoolView?.visibility = View.VISIBLE
                schoolSection?.setSchool(null)
            } else {
                schoolView?.visibility = View.GONE
            }
        }

        showSchool()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The connection menu is inflated when there is no profile or the profile belongs to
        // someone else.
        if (profile == null || profile?.id != Session.getCurrentUserId()) {
            inflater.inflate(R.menu.profile_connection_menu, menu)
            mRemoveConnectionMenuItem = menu.findItem(R.id.mnu_remove_connection)

            if (mRemoveConnectionMenuItem != null) {
                // Visible only for an active connection; before any connection arrives mConnection
                // is null, so the item starts hidden.
                mRemoveConnectionMenuItem!!.isVisible =
                    mConnection != null && mConnection!!.statusInt == Connection.STATUS_ACTIVE
            }
            // Obtain the connection of current and authenticated user
            if (mAddRemoveConnectionSection != null) {
                // Every rebuild of the menu requests the connection again.
                mAddRemoveConnectionSection!!.downloadConnection()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.mnu_remove_connection -> {
                deleteConnection()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Stores the connection for a later delete and shows the menu item only when statusInt is
     * STATUS_ACTIVE; a null connection hides it.
     */
    fun onConnectionReceived(connection: Connection?) {
        this.mConnection = connection
        // Update remove connection menu item
        if (mRemoveConnectionMenuItem != null) {
            mRemoveConnectionMenuItem!!.isVisible =
                connection != null && connection.statusInt == Connection.STATUS_ACTIVE
        }
    }

    private fun deleteConnection() {
        // Read before the request so the posted event still carries the id after onSuccess sets
        // mConnection to null.
        val uniqueId = mConnection?.id
        // Only success is overridden; on failure the local state and the menu item are left
        // unchanged.
        val callback = object : NetworkCallback<Void>() {
            override fun onSuccess(v: Void?) {
                mConnection = null
                mAddRemoveConnectionSection?.setConnection(null)
                if (mRemoveConnectionMenuItem != null) {
                    mRemoveConnectionMenuItem!!.isVisible = false
                }
                // onConnectionRemove in this same fragment receives the event and refreshes the
                // connection list.
                EventBusUtil.post(SubscribeEvent.ConnectionRemove(uniqueId))
            }
        }
        DeleteConnectionRequest(uniqueId, callback).addToQueue(this)
    }

    private fun shouldShowAddRemoveConnectionSection(): Boolean {
        return (profile != null
                && Session.isTeacher()
                && profile?.id != Session.getCurrentUserId()
                && profile?.isTeacher == true)
    }

    private fun showSchool() {
        if (isCurrentUserProfile(profile)) {
            mCallback?.onTeachersSchoolSet(Session.getCurrentUserSchoolName())
        } else {
            // For another user, the host is told only when that user has a school; otherwise no
            // callback is made.
            val school = if (profile != null ) profile?.school else null
            if (school != null) {
                mCallback?.onTeachersSchoolSet(school.name)
            }
        }
    }

    private fun downloadDistrictBadges() {
        val callback = object : NetworkCallbackWithHeaders<List<Badge>>() {
            override fun onSuccess(badges: List<Badge>, headers: Map<String, String>) {
                // The decision uses the total count from the response headers, not the size of the
                // returned list; a total of 0 leaves the section uninflated.
                if (NetworkUtil.getTotalCountFromHeaders(headers) > 0) {
                    initDistrictBadgesSection()
                }
            }

            override fun onError(error: NetworkError) {
                LogUtil.e(error) { "Unable to get district badges data." }
            }
        }

        // With no profile the request is sent for id 0.
        val profileId = profile?.id ?: 0L
        AwardedBadgesRequest(profileId, Badge.OWNER_TYPE_DISTRICT, callback).addToQueue(this)
    }

    private fun initDistrictBadgesSection() {
        // Inflate ViewStub if necessary
        view ?: return
        val stubBadgesList = requireView().findViewById<ViewStub>(R.id.stub_district_badges_section)
        // After a first inflate the stub leaves the hierarchy, so findViewById returns null and
        // this call is skipped.
        stubBadgesList?.inflate()
        mDistrictBadgeSection?.onCreateView(view)
    }

    override fun onDestroy() {
        // Paired with the register call in onCreate, so events can still arrive while the fragment
        // exists without a view.
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    // This is a contract between the container activity and the fragment.
    interface TeacherProfileFragmentInterface {
        fun onTeachersSchoolSet(schoolName: String?)
    }

    override fun getPath(): String? {
        // A profile with id 42 yields "profile/42"; a null or 0 id yields null.
        return if (profile?.id != null && profile?.id != 0L) "profile/" + profile?.id else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Saved state takes priority over the arguments; both store the user under "user".
        val args = savedInstanceState ?: arguments
        if (args != null) {
            profile = args.getParcelable<User>("user")
        }
        EventBusUtil.register(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("user", profile)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Puts the user into the arguments; onCreate reads it back under the same key.
         */
        fun newInstance(user: User?): TeacherProfileFragment {
            return TeacherProfileFragment().applyArguments { putParcelable("user", user) }
        }
    }
}
