/*
 * Shows a teacher's profile sections: connection controls, class schedule, a connections grid,
 * system and district badge grids, and the school-join prompt, all for the user passed in as a
 * parcelable argument. getInitData starts the network fetches in parallel and folds their results
 * into a Parcelable ProfileSections snapshot. The onInitDataAvailable override then fills the
 * adapters and shows or hides each section from that snapshot. The click handlers read the same
 * snapshot and hand the current connection to run* routines launched in a UI coroutine. School
 * state is computed at load time and again on each UserSchoolChange event, received through the
 * event bus registration held from onCreate to onDestroy.
 */
package com.edmodo.app.page.profile.teacher

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.base.getFragment
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.oneapi.Badge
import com.edmodo.app.model.datastructure.profile.ClassSchedule
import com.edmodo.app.model.datastructure.profile.Connection
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.SCHOOL_STATE_EMPTY
import com.edmodo.app.model.SCHOOL_STATE_JOINED
import com.edmodo.app.model.isSchoolEmpty
import com.edmodo.app.model.isSchoolJoined
import com.edmodo.app.model.isSchoolPending
import com.edmodo.app.model.isSchoolReject
import com.edmodo.app.model.isSchoolRejectedOrEmpty
import com.edmodo.app.model.obtainSchoolState
import com.edmodo.app.model.network.IgnoredNetworkError
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.common.JoinSchoolDialog
import com.edmodo.app.page.community.SelectSchoolActivity
import com.edmodo.app.page.profile.BadgeListActivity
import com.edmodo.app.page.profile.teacher.view.ConnectionSectionAdapter
import com.edmodo.app.page.profile.teacher.view.ScheduleAdapter
import com.edmodo.app.page.profile.view.BadgeSectionAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.setOnClickListener
import com.fasterxml.jackson.annotation.JsonIgnore
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements JoinSchoolDialogListener so that the dialog opened by startSelectSchoolActivity can
 * call back into onHaveNotSchoolCodeClick.
 */
class TeacherProfileSectionsFragment :
    BaseDataFragment<TeacherProfileSectionsFragment.ProfileSections>(),
    JoinSchoolDialog.JoinSchoolDialogListener {

    /**
     * Snapshot of everything the screen shows, produced by getInitData. It is Parcelable so the
     * base class can keep it; the JSON-ignored getters below are derived views that are not
     * stored.
     */
    class ProfileSections(
        var user: User?,
        var connection: Connection?,
        val schedules: List<ClassSchedule?>?,
        val schoolState: Int,
        var connectionsResult: PageResult<Connection>?,
        val edmodoBadgesResult: PageResult<Badge>?,
        val districtBadgesResult: PageResult<Badge>?
    ) : Parcelable {

        /**
         * A missing connections page counts as 0. This is the case for viewers who are not
         * teachers, because getInitData never fetches the page for them.
         */
        @get:JsonIgnore
        val connectionsTotalCount: Int
            get() = connectionsResult?.total ?: 0

        /**
         * Drops null entries and returns a fresh mutable copy on each read, so callers never hold
         * the PageResult's own list.
         */
        @get:JsonIgnore
        val connections: List<Connection>
            get() = connectionsResult?.data.orEmpty().filterNotNull().toMutableList()

        @get:JsonIgnore
        val edmodoBadgesTotalCount: Int
            get() = edmodoBadgesResult?.total ?: 0

        @get:JsonIgnore
        val edmodoBadges: List<Badge>
            get() = edmodoBadgesResult?.data.orEmpty().filterNotNull()

        @get:JsonIgnore
        val districtBadgesTotalCount: Int
            get() = districtBadgesResult?.total ?: 0

        @get:JsonIgnore
        val districtBadges: List<Badge>
            get() = districtBadgesResult?.data.orEmpty().filterNotNull()

        override fun describeContents(): Int = 0

        /**
         * Each nullable field is written as a presence flag (1 or 0) followed by its payload only
         * when the flag is 1. createFromParcel must read the fields in exactly this order, or
         * every later value is misread.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            user?.also { dest.writeInt(1); it.writeToParcel(dest, 0) } ?: dest.writeInt(0)
            connection?.also { dest.writeInt(1); it.writeToParcel(dest, 0) } ?: dest.writeInt(0)
            // The schedule list is written as a flag, then its size, then one flag-plus-payload
            // pair per element, so null entries survive the round trip. For example, [a, null]
            // becomes 1, 2, 1, a, 0.
            schedules?.also {
                dest.writeInt(1)
                dest.writeInt(it.size)
                for (cs in it) {
                    cs?.also { schedule -> dest.writeInt(1); schedule.writeToParcel(dest, 0) } ?: dest.writeInt(0)
                }
            } ?: dest.writeInt(0)
            // schoolState has no flag because it is a non-null Int; it may be Int.MIN_VALUE, and
            // that value is written as is.
            dest.writeInt(schoolState)
            connectionsResult?.also { dest.writeInt(1); it.writeToParcel(dest, 0) } ?: dest.writeInt(0)
            edmodoBadgesResult?.also { dest.writeInt(1); it.writeToParcel(dest, 0) } ?: dest.writeInt(0)
            districtBadgesResult?.also { dest.writeInt(1); it.writeToParcel(dest, 0) } ?: dest.writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ProfileSections> = object : Parcelable.Creator<ProfileSections> {
                // Mirrors writeToParcel step for step. Any non-zero flag means the payload
                // follows.
                override fun createFromParcel(source: Parcel): ProfileSections {
                    val user = source.readInt().takeIf { it != 0 }?.let { User.CREATOR.createFromParcel(source) }
                    val connection = source.readInt().takeIf { it != 0 }?.let { Connection.CREATOR.createFromParcel(source) }
                    val schedules = source.readInt().takeIf { it != 0 }?.let {
                        val size = source.readInt()
                        ArrayList<ClassSchedule?>(size).apply {
                            repeat(size) {
                                val nonNull = source.readInt() != 0
                                add(if (nonNull) ClassSchedule.CREATOR.createFromParcel(source) else null)
                            }
                        }
                    }
                    val schoolState = source.readInt()
                    // PageResult.CREATOR does not know the element type, so each result is cast to
                    // the type it was written with. The cast is unchecked at runtime.
                    val connectionsResult = source.readInt().takeIf { it != 0 }?.let { PageResult.CREATOR.createFromParcel(source) as PageResult<Connection> }
                    val edmodoBadgesResult = source.readInt().takeIf { it != 0 }?.let { PageResult.CREATOR.createFromParcel(source) as PageResult<Badge> }
                    val districtBadgesResult = source.readInt().takeIf { it != 0 }?.let { PageResult.CREATOR.createFromParcel(source) as PageResult<Badge> }
                    return ProfileSections(user, connection, schedules, schoolState, connectionsResult, edmodoBadgesResult, districtBadgesResult)
                }

                override fun newArray(size: Int): Array<ProfileSections?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Set once in onCreate from saved state or arguments. It is null only when neither bundle
     * holds a "user" entry.
     */
    private var user: User? = null
    /**
     * Built in onCreate after user is read, so it receives the profile's real id rather than 0.
     */
    internal var connectionSectionAdapter: ConnectionSectionAdapter? = null
    private val scheduleAdapter = ScheduleAdapter()
    private val edmodoBadgesAdapter = BadgeSectionAdapter()
    private val districtBadgesAdapter = BadgeSectionAdapter()
    private var joinSchoolDialog: JoinSchoolDialog? = null
    private var removeConnectionMenuItem: MenuItem? = null
    /**
     * Each of these lazy values is computed once on first read and then cached for the fragment's
     * lifetime.
     */
    private val selfJoinSchoolEnable: Boolean by lazy { SelfJoinSchoolEnable() }
    private val currentUserId: Long by lazy { TeacherProfileSectionsFragmentCurrentUserId2() }
    private val currentUserType: Int by lazy { TeacherProfileSectionsFragmentCurrentUserType2() }
    /**
     * Because the comparison is cached on first read, it depends on user already having been set
     * in onCreate by then.
     */
    private val isCurrentUser: Boolean by lazy { currentUserId == userId }
    /**
     * The loaded sections, for the connection actions kept in the files next to this one.
     */
    internal val profileSections: ProfileSections?
        get() = initData

    /**
     * Reads as 0 when there is no user, which getPath treats as having no path.
     */
    internal val userId: Long
        get() = user?.id ?: 0

    /**
     * True only when the viewer is a teacher, the profile belongs to someone else, and that
     * profile user is also a teacher. For example, a teacher viewing a student's profile gets
     * false and sees no connection controls.
     */
    private val shouldShowModifyConnectionSection: Boolean
        get() = currentUserType == User.TYPE_TEACHER && userId != currentUserId && user?.isTeacher == true

    /**
     * The branches are checked in order. Anyone who is not the signed-in teacher viewing their own
     * profile gets Int.MIN_VALUE at once. With self-join enabled, a pending, rejected or empty
     * school yields the real state from obtainSchoolState(). A joined school yields
     * SCHOOL_STATE_JOINED. Every other case falls through to Int.MIN_VALUE.
     */
    private val teacherSchoolState: Int
        get() = when {
            !isCurrentUser || !Session.isTeacher() -> Int.MIN_VALUE
            selfJoinSchoolEnable && (isSchoolPending() || isSchoolReject() || isSchoolEmpty()) -> obtainSchoolState()
            // With self-join disabled, rejected and empty collapse to SCHOOL_STATE_EMPTY.
            !selfJoinSchoolEnable && isSchoolRejectedOrEmpty() -> SCHOOL_STATE_EMPTY
            isSchoolJoined() -> SCHOOL_STATE_JOINED
            else -> Int.MIN_VALUE
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // A restored state is used only when it actually contains "user"; otherwise the fragment
        // arguments written by newInstance are used.
        val bundle = savedInstanceState?.takeIf { it.containsKey("user") } ?: arguments
        bundle?.also { user = it.getParcelable("user") }
        // Paired with the unregister call in onDestroy, so onUserSchoolChanged can fire even while
        // the view is gone; that method guards against this.
        EventBusUtil.register(this)
        connectionSectionAdapter = ConnectionSectionAdapter(userId)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The remove-connection menu exists only on someone else's profile. On one's own profile,
        // removeConnectionMenuItem stays null, and setConnectionStatus's visibility update becomes
        // a no-op.
        if (userId != currentUserId) {
            inflater.inflate(R.menu.profile_connection_menu, menu)
            removeConnectionMenuItem = menu.findItem(R.id.mnu_remove_connection)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.mnu_remove_connection) {
            deleteConnection()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_teacher_profile_sections

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wires the adapters and click handlers once per view. The data itself arrives later
        // through onInitDataAvailable.
        requireView().findViewById<RecyclerView>(R.id.rvSchedule).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvSchedule).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvSchedule).adapter = scheduleAdapter
        requireView().findViewById<Button>(R.id.btnAddConnection).setOnClickListener(2000) { addConnection() }
        requireView().findViewById<Button>(R.id.btnAcceptConnection).setOnClickListener(2000) { acceptConnection() }
        requireView().findViewById<Button>(R.id.btnIgnoreConnection).setOnClickListener(2000) { ignoreConnection() }
        requireView().findViewById<Button>(R.id.btnBlockConnection).setOnClickListener(2000) { blockConnection() }
        requireView().findViewById<Button>(R.id.btnUnblockConnection).setOnClickListener(2000) { unblockConnection() }
        requireView().findViewById<Button>(R.id.btnSelectSchool).setOnClickListener(2000) { startSelectSchoolActivity() }
        requireView().findViewById<GridView>(R.id.gvConnections).emptyView = requireView().findViewById(R.id.tvConnectionsEmpty)
        requireView().findViewById<GridView>(R.id.gvConnections).adapter = connectionSectionAdapter
        // Any tap on a grid cell opens the full list, whichever item was tapped.
        requireView().findViewById<GridView>(R.id.gvConnections).setOnItemClickListener { _, _, _, _ -> launchConnectionListActivity() }
        requireView().findViewById<GridView>(R.id.gvBadges).emptyView = requireView().findViewById(R.id.tvBadgesEmpty)
        requireView().findViewById<GridView>(R.id.gvBadges).adapter = edmodoBadgesAdapter
        requireView().findViewById<GridView>(R.id.gvBadges).setOnItemClickListener { _, _, _, _ -> launchBadgesListActivity(Badge.OWNER_TYPE_SYSTEM) }
        requireView().findViewById<GridView>(R.id.gvDistrictBadges).emptyView = requireView().findViewById(R.id.tvDistrictBadgesEmpty)
        requireView().findViewById<GridView>(R.id.gvDistrictBadges).adapter = districtBadgesAdapter
        requireView().findViewById<GridView>(R.id.gvDistrictBadges).setOnItemClickListener { _, _, _, _ -> launchBadgesListActivity(Badge.OWNER_TYPE_DISTRICT) }
    }

    override suspend fun getInitData(): ProfileSections {
        // Without a user there is nothing to load, so the load fails with a 404-coded
        // IgnoredNetworkError.
        val user = user ?: throw IgnoredNetworkError(404)
        val userId = user.id
        val currentId = currentUserId
        val userType = currentUserType
        // Every fetch is started before any await, so they run concurrently. The connection
        // between viewer and profile is fetched only when shouldShowModifyConnectionSection holds,
        // the connections page only for teacher viewers, and school info only on one's own
        // profile.
        val connectionDef = if (shouldShowModifyConnectionSection) {
            asyncIO { fetchConnection(currentId, userId) }
        } else null
        val classSchedules = user.classSchedules
        val connectionsDef = if (userType == User.TYPE_TEACHER) {
            asyncIO { fetchConnections(userId) }
        } else null
        val userSchoolDef = if (isCurrentUser) {
            asyncIO { fetchUserSchoolInfo() }
        } else null
        val edmodoBadgeDef = asyncIO { fetchEdmodoBadges(userId) }
        val districtBadgeDef = asyncIO { fetchDistrictBadges(userId) }

        // A NetworkError on the connections page becomes an empty PageResult with total 0. The
        // section still shows, with its empty view, because onInitDataAvailable tests total >= 0.
        val connectionsResult = try {
            connectionsDef?.await()
        } catch (e: NetworkError) {
            PageResult(null, 0, 0)
        }

        // The school-info result is discarded and its errors are swallowed. It is awaited before
        // teacherSchoolState is read below, so that read happens after the fetch has finished.
        try {
            userSchoolDef?.await()
        } catch (e: NetworkError) {
            null
        }

        // Badge failures are replaced by an empty page, just like the connections page, so one
        // failing fetch does not fail the whole load.
        val edmodoBadgesResult = try {
            edmodoBadgeDef.await()
        } catch (e: NetworkError) {
            PageResult(null, 0, 0)
        }

        val districtBadgesResult = try {
            districtBadgeDef.await()
        } catch (e: NetworkError) {
            PageResult(null, 0, 0)
        }

        val schoolState = teacherSchoolState
        // Unlike the other awaits, this one has no try, so a NetworkError from the connection
        // fetch propagates out of getInitData. The chosen connection is the first one with both
        // users present where either user is the viewer; with no match, or no fetch, it is null.
        val connection = connectionDef?.await()?.data.orEmpty().firstOrNull { c ->
            val u1 = c?.user1
            val u2 = c?.user2
            u1 != null && u2 != null && (u1.id == currentId || u2.id == currentId)
        }

        return ProfileSections(
            user = user,
            connection = connection,
            schedules = classSchedules,
            schoolState = schoolState,
            connectionsResult = connectionsResult,
            edmodoBadgesResult = edmodoBadgesResult,
            districtBadgesResult = districtBadgesResult
        )
    }

    override suspend fun onInitDataAvailable(initData: ProfileSections, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)
        setConnectionStatus(initData.connection)
        setSchoolState(initData.schoolState)
        // The total is never negative here (0 when missing or failed), so the connections section
        // shows whenever this runs. The empty view set in onViewCreated covers the zero case.
        if (initData.connectionsTotalCount >= 0) {
            requireView().findViewById<TextView?>(R.id.tvConnectionsTitle)?.visibility = View.VISIBLE
            requireView().findViewById<FrameLayout?>(R.id.flConnections)?.visibility = View.VISIBLE
            connectionSectionAdapter?.setItems(initData.connectionsTotalCount, initData.connections)
        } else {
            requireView().findViewById<TextView?>(R.id.tvConnectionsTitle)?.visibility = View.GONE
            requireView().findViewById<FrameLayout?>(R.id.flConnections)?.visibility = View.GONE
        }
        val classSchedules = initData.schedules
        // A null or empty schedule hides all three schedule views together.
        if (classSchedules.isNullOrEmpty()) {
            requireView().findViewById<View?>(R.id.layoutClassDetails)?.visibility = View.GONE
            requireView().findViewById<TextView?>(R.id.tvScheduleTitle)?.visibility = View.GONE
            requireView().findViewById<RecyclerView?>(R.id.rvSchedule)?.visibility = View.GONE
        } else {
            requireView().findViewById<View?>(R.id.layoutClassDetails)?.visibility = View.VISIBLE
            requireView().findViewById<TextView?>(R.id.tvScheduleTitle)?.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView?>(R.id.rvSchedule)?.visibility = View.VISIBLE
            scheduleAdapter.setList(classSchedules)
        }
        if (initData.edmodoBadgesTotalCount >= 0) {
            requireView().findViewById<TextView?>(R.id.tvBadgesTitle)?.visibility = View.VISIBLE
            requireView().findViewById<FrameLayout?>(R.id.flBadges)?.visibility = View.VISIBLE
            edmodoBadgesAdapter.setItems(initData.edmodoBadgesTotalCount, initData.edmodoBadges)
        } else {
            requireView().findViewById<TextView?>(R.id.tvBadgesTitle)?.visibility = View.GONE
            requireView().findViewById<FrameLayout?>(R.id.flBadges)?.visibility = View.GONE
        }
        // District badges need a strictly positive total, unlike system badges. For example, a
        // district total of 0 hides the district section, while a system total of 0 still shows
        // the system section with its empty view.
        if (initData.districtBadgesTotalCount > 0) {
            requireView().findViewById<TextView?>(R.id.tvDistrictBadgesTitle)?.visibility = View.VISIBLE
            requireView().findViewById<FrameLayout?>(R.id.flDistrictBadges)?.visibility = View.VISIBLE
            districtBadgesAdapter.setItems(initData.districtBadgesTotalCount, initData.districtBadges)
        } else {
            requireView().findViewById<TextView?>(R.id.tvDistrictBadgesTitle)?.visibility = View.GONE
            requireView().findViewById<FrameLayout?>(R.id.flDistrictBadges)?.visibility = View.GONE
        }
    }

    /**
     * An id of 0 means no path.
     */
    override fun getPath(): String? = if (user?.id == 0L) null else "profile/${user?.id}"

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserSchoolChanged(schoolChanged: SubscribeEvent.UserSchoolChange) {
        // setSchoolState calls requireView(), which throws once the view is destroyed. The event
        // can arrive then, because the bus registration outlives the view.
        if (view == null) return
        // The state is recomputed rather than taken from the stored snapshot, so the prompt
        // follows the change the event reports.
        setSchoolState(teacherSchoolState)
    }

    private fun setSchoolState(schoolState: Int) {
        // Rejected or empty shows the title and the select-school button. Pending shows the title
        // and the pending text instead. Every other state, including Int.MIN_VALUE from
        // teacherSchoolState, lands in the final branch and hides all three views.
        if (isSchoolReject(schoolState) || isSchoolEmpty(schoolState)) {
            requireView().findViewById<TextView?>(R.id.tvSchoolTitle)?.visibility = View.VISIBLE
            requireView().findViewById<TextView?>(R.id.tvPendingState)?.visibility = View.GONE
            requireView().findViewById<Button?>(R.id.btnSelectSchool)?.visibility = View.VISIBLE
        } else if (isSchoolPending(schoolState)) {
            requireView().findViewById<TextView?>(R.id.tvSchoolTitle)?.visibility = View.VISIBLE
            requireView().findViewById<TextView?>(R.id.tvPendingState)?.visibility = View.VISIBLE
            requireView().findViewById<Button?>(R.id.btnSelectSchool)?.visibility = View.GONE
        } else {
            requireView().findViewById<TextView?>(R.id.tvSchoolTitle)?.visibility = View.GONE
            requireView().findViewById<Button?>(R.id.btnSelectSchool)?.visibility = View.GONE
            requireView().findViewById<TextView?>(R.id.tvPendingState)?.visibility = View.GONE
        }
    }

    private fun addConnection() {
        launchUI(getFragment()) { runAddConnection() }
    }

    private fun acceptConnection() {
        // The connection is captured from the stored snapshot at click time. If nothing has loaded
        // yet, or there is no connection, the click does nothing.
        val connection = initData?.connection ?: return
        launchUI(getFragment()) { runAcceptConnection(connection) }
    }

    private fun ignoreConnection() {
        val connection = initData?.connection ?: return
        launchUI(getFragment()) { runIgnoreConnection(connection) }
    }

    private fun blockConnection() {
        val connection = initData?.connection ?: return
        launchUI(getFragment()) { runBlockConnection(connection) }
    }

    private fun unblockConnection() {
        val connection = initData?.connection ?: return
        launchUI(getFragment()) { runUnblockConnection(connection) }
    }

    /**
     * Needs both a loaded snapshot and a connection id. The snapshot itself is passed along so the
     * delete routine can update it.
     */
    private fun deleteConnection() {
        val profileSections = initData ?: return
        val connectionId = profileSections.connection?.id ?: return
        launchUI(getFragment()) { runDeleteConnection(connectionId, profileSections) }
    }

    /**
     * Marked internal so the connection routines in the neighbouring files can redraw the controls
     * after changing a connection.
     */
    internal fun setConnectionStatus(connection: Connection?) {
        if (!shouldShowModifyConnectionSection) {
            requireView().findViewById<FrameLayout?>(R.id.flModifyConnections)?.visibility = View.GONE
            requireView().findViewById<TextView?>(R.id.tvConnectionMessage)?.visibility = View.GONE
            return
        }
        // The connect button's label is set before the status check, so it already names the
        // profile user whenever the button later becomes visible.
        requireView().findViewById<Button>(R.id.btnAddConnection).text = 
            getString(R.string.connect_with_x, user?.formalName.orEmpty())
        
        if (connection == null) {
            // Show "Add Connection"
            requireView().findViewById<Button?>(R.id.btnAddConnection)?.visibility = View.VISIBLE
            requireView().findViewById<Button?>(R.id.btnUnblockConnection)?.visibility = View.GONE
            requireView().findViewById<LinearLayout?>(R.id.llResponseContainer)?.visibility = View.GONE
            requireView().findViewById<TextView?>(R.id.tvConnectionMessage)?.text = ""
            requireView().findViewById<TextView?>(R.id.tvConnectionMessage)?.visibility = View.GONE
            return
        }
        
        // The menu item's visibility follows the connection stored in initData, not the argument.
        // A caller that changes the connection should therefore update the snapshot first for the
        // two to agree.
        removeConnectionMenuItem?.isVisible = initData?.let {
            it.connection?.statusInt == Connection.STATUS_ACTIVE
        } ?: false
        
        // Statuses other than these three match no branch and leave the views as they were.
        when (connection.statusInt) {
            Connection.STATUS_ACTIVE -> {
                requireView().findViewById<Button?>(R.id.btnAddConnection)?.visibility = View.GONE
                requireView().findViewById<Button?>(R.id.btnUnblockConnection)?.visibility = View.GONE
                requireView().findViewById<LinearLayout?>(R.id.llResponseContainer)?.visibility = View.GONE
                // The connected message is set and shown only if the other user has a formal name.
                // Otherwise the message view keeps its earlier text and visibility.
                connection.getOtherUser(this.currentUserId)?.formalName?.let { name ->
                    requireView().findViewById<TextView>(R.id.tvConnectionMessage).text = getString(R.string.connected_to_somebody, name)
                    requireView().findViewById<TextView?>(R.id.tvConnectionMessage)?.visibility = View.VISIBLE
                }
            }
            Connection.STATUS_PENDING -> {
                // user1 is treated as the side that sent the request. If the viewer is user1, this
                // is their own outgoing request and they only see the pending message. Otherwise
                // the accept, ignore and block container is shown.
                val isCurrentUser = connection.user1?.id == this.currentUserId
                if (isCurrentUser) {
                    requireView().findViewById<Button?>(R.id.btnAddConnection)?.visibility = View.GONE
                    requireView().findViewById<Button?>(R.id.btnUnblockConnection)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout?>(R.id.llResponseContainer)?.visibility = View.GONE
                    requireView().findViewById<TextView?>(R.id.tvConnectionMessage)?.text = 
                        getString(R.string.pending_connection_message)
                } else {
                    requireView().findViewById<Button?>(R.id.btnAddConnection)?.visibility = View.GONE
                    requireView().findViewById<Button?>(R.id.btnUnblockConnection)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout?>(R.id.llResponseContainer)?.visibility = View.VISIBLE
                    requireView().findViewById<TextView?>(R.id.tvConnectionMessage)?.text = 
                        getString(R.string.respond_to_connection_message)
                }
                requireView().findViewById<TextView?>(R.id.tvConnectionMessage)?.visibility = View.VISIBLE
            }
            Connection.STATUS_BLOCKED -> {
                // The same user1 test applies here. When user1 is the viewer, only the connect
                // button shows. When user1 is the profile user, the unblock button and message
                // show instead.
                val isCurrentUser = connection.user1?.id == this.currentUserId
                if (isCurrentUser) {
                    requireView().findViewById<Button?>(R.id.btnAddConnection)?.visibility = View.VISIBLE
                    requireView().findViewById<Button?>(R.id.btnUnblockConnection)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout?>(R.id.llResponseContainer)?.visibility = View.GONE
                    requireView().findViewById<TextView?>(R.id.tvConnectionMessage)?.visibility = View.GONE
                } else {
                    requireView().findViewById<Button?>(R.id.btnUnblockConnection)?.visibility = View.VISIBLE
                    requireView().findViewById<Button?>(R.id.btnAddConnection)?.visibility = View.GONE
                    requireView().findViewById<LinearLayout?>(R.id.llResponseContainer)?.visibility = View.GONE
                    requireView().findViewById<TextView?>(R.id.tvConnectionMessage)?.text = 
                        getString(R.string.unblock_connection_message)
                    requireView().findViewById<TextView?>(R.id.tvConnectionMessage)?.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun startSelectSchoolActivity() {
        launchUI(getFragment()) {
            // School selection is only offered on one's own profile. Any other profile returns
            // before a dialog is built.
            if (userId != currentUserId) return@launchUI
            // A visible dialog is dismissed and dropped before a new one is created, so at most
            // one join dialog is held.
            if (joinSchoolDialog?.isVisible == true) {
                joinSchoolDialog?.dismiss()
                joinSchoolDialog = null
            }
            joinSchoolDialog = JoinSchoolDialog.newInstance("join_school_from_profile").apply {
                // Wires this fragment as the listener so that the dialog's no-code option reaches
                // onHaveNotSchoolCodeClick.
                listener = this@TeacherProfileSectionsFragment
            }
            joinSchoolDialog?.showOnResume(activity)
        }
    }

    override fun onHaveNotSchoolCodeClick() {
        ActivityUtil.startActivity(activity, SelectSchoolActivity.createIntent("join_school_from_profile"))
    }

    private fun launchConnectionListActivity() {
        // The known total is passed to the list screen, or 0 when nothing has loaded.
        val connectionCount = initData?.connectionsTotalCount ?: 0
        ActivityUtil.startActivity(
            getFragment(),
            ConnectionListActivity.createIntent(userId, connectionCount)
        )
    }

    private fun launchBadgesListActivity(badgeType: Int) {
        ActivityUtil.startActivity(
            getFragment(),
            BadgeListActivity.createIntent(userId, badgeType)
        )
    }

    companion object {
        /**
         * Stores the user under "user", the key that onCreate reads. Any existing arguments bundle
         * is reused rather than replaced.
         */
        fun newInstance(user: User?): TeacherProfileSectionsFragment =
            TeacherProfileSectionsFragment().apply {
                arguments = arguments ?: Bundle()
                arguments?.putParcelable("user", user)
            }
    }
}
