/*
 * Shows one group's class calendar in a ClassCalendarDailyFragment and lets owners and co-teachers
 * create Zoom or Teams events or assignments from a bottom sheet. The activity starts in one of
 * two ways: with a Group and GroupMembership passed in the intent, or with a group id, in which
 * case it fetches both over the network and, on first creation only, opens the agenda detail
 * screen. mGroup and mGroupMembership are shared state. The membership decides whether the options
 * menu appears and whether Teams creation is offered. The group is passed to every creation
 * screen. Both event creators use request code 1303, and an OK result from them shows a snackbar.
 */
package com.edmodo.app.page.todo.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetGroupMembershipRequest
import com.edmodo.app.model.network.get.GetGroupRequest
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.todo.agenda.AgendaDetailActivity
import com.edmodo.app.page.todo.assignment.AssignmentComposerActivity
import com.edmodo.app.page.todo.event.EventCreationActivity
import com.edmodo.app.track.TrackTeamsPlannerPage
import com.edmodo.app.track.TrackZoomPlannerPage
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.LinkUtil
import com.edmodo.app.util.LinkifiedRule
import com.edmodo.app.util.UserPermissionUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.google.android.material.snackbar.Snackbar
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * Containing ClassCalendarDailyFragment.
 *
 */
class ClassCalendarActivity : BaseActivity(),
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener,
    ClassCalendarFragment.ClassCalendarItemListener {

    /**
     * Filled from the intent or by requestGroup. It is wrapped in listOfNotNull when passed to
     * creation screens, so a null group becomes an empty list.
     */
    private var mGroup: Group? = null
    /**
     * Stays null until supplied or loaded, and while it is null the menu is empty and
     * canCreateTeams returns false.
     */
    private var mGroupMembership: GroupMembership? = null
    private var mAgendaSchedule: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (intent != null) {
            val groupId = intent.getLongExtra("group_id", 0L)
            // The default of 0 stands for a missing id, so only a positive id takes the
            // network-loading path.
            if (groupId > 0) {
                // Opened with a group id: load the group and show the agenda item
                requestGroupMembership(groupId)
                requestGroup(groupId)
                mAgendaSchedule = intent.getStringExtra("agenda_schedule")
                val source = intent.getStringExtra("source")
                // A null state means first creation, so recreating the activity, for example on
                // rotation, does not open the agenda detail a second time.
                if (savedInstanceState == null) {
                    ActivityUtil.startActivity(
                        this,
                        AgendaDetailActivity.createIntent(
                            intent.getLongExtra("agenda_id", 0L),
                            source ?: "push"
                        )
                    )
                }
            } else {
                // Opened with the group data in the intent
                mGroup = intent.getParcelableExtra("group")
                // This is the intent-data path, so no network request is made and the menu depends
                // only on this extra.
                mGroupMembership = intent.getParcelableExtra("group_membership")
            }

        }
        showBackButton(R.drawable.svg_ic_close_black)
        setTitle(R.string.class_calendar)
    }

    private fun requestGroup(groupId: Long) {
        // On success the response replaces mGroup; on error only a log is written and mGroup keeps
        // its previous value.
        val getGroupRequest = GetGroupRequest(groupId, object : NetworkCallback<Group>() {
            override fun onSuccess(response: Group) {
                mGroup = response
            }

            override fun onError(error: NetworkError) {
                LogUtil.e(error) { "Failed to retrieve group" }
            }
        })
        getGroupRequest.addToQueue(this)
    }

    private fun requestGroupMembership(groupId: Long) {
        val request = GetGroupMembershipRequest(
            Session.getCurrentUserId(),
            groupId,
            object : NetworkCallback<List<GroupMembership>>() {
                // Only the first membership in the list is used. Invalidating the menu makes
                // onCreateOptionsMenu run again now that the role is known.
                override fun onSuccess(list: List<GroupMembership>) {
                    if (!list.isNullOrEmpty()) {
                        mGroupMembership = list[0]
                        // Refresh options menu
                        invalidateOptionsMenu()
                    }
                }
            })
        request.addToQueue(this)
    }

    /**
     * The id comes from the parcelable group when present, otherwise from the group_id extra,
     * otherwise 0. The group extra is also reassigned to mGroup here.
     */
    override fun createMainContentFragment(): Fragment {
        var groupId = 0L
        if (intent != null) {
            mGroup =
                intent.getParcelableExtra("group") // If intent contains group then we do not care about group ID
            groupId = mGroup?.id ?: intent.getLongExtra("group_id", 0L)
            mAgendaSchedule = intent.getStringExtra("agenda_schedule")
        }
        return ClassCalendarDailyFragment.newInstance(groupId, mAgendaSchedule)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The calendar menu is inflated only when a membership exists and its parsed role is owner
        // or co-teacher; other roles see no calendar items.
        mGroupMembership?.run {
            val role = GroupUserPermissionManager.parseRole(userTypeString, typeString)
            if (GroupUserPermissionManager.isOwner(role) || GroupUserPermissionManager.isCoTeacher(
                    role
                )
            ) {
                menuInflater.inflate(R.menu.class_calendar_fragment_menu, menu)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item gives a null itemId, which falls through to the superclass.
        return when (item?.itemId) {
            R.id.mnu_current_day -> {
                gotoCurrentDay()
                true
            }
            R.id.mnu_create -> {
                showCreateItem()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The safe cast turns this into a no-op if the main fragment is not the daily fragment.
     */
    private fun gotoCurrentDay() {
        (mainContentFragment as? ClassCalendarDailyFragment)?.gotoCurrentDay()
    }

    private fun showCreateItem() {
        val options = ArrayList<BottomSheetOption>()
        // One rule is built and reused for every option label below.
        val linkifiedRule = LinkifiedRule(Pattern.compile(".*"), R.color.black, false, null)
        // Zoom and Teams options each need a teacher session plus that service's permission, while
        // the assignment option is always added, so the sheet holds one to three options. For
        // example, a teacher with Zoom but not Teams sees Zoom and assignment.
        if (Session.isTeacher() && UserPermissionUtil.hasZoom()) {
            options.add(
                BottomSheetOption(
                    OPTION_CREATE_ZOOM_EVENT,
                    R.drawable.ic_svg_zoom,
                    LinkUtil.linkifyString(getString(R.string.create_zoom_event), linkifiedRule)
                )
            )
        }

        if (Session.isTeacher() && UserPermissionUtil.hasTeams()) {
            options.add(
                BottomSheetOption(
                    OPTION_CREATE_TEAMS_EVENT,
                    R.drawable.teams_mask_24,
                    LinkUtil.linkifyString(
                        getString(R.string.create_micro_teams_event),
                        linkifiedRule
                    )
                )
            )
        }

        options.add(
            BottomSheetOption(
                OPTION_CREATE_ASSIGNMENT,
                R.drawable.ic_svg_assignment_black,
                LinkUtil.linkifyString(getString(R.string.create_assignment), linkifiedRule)
            )
        )

        // The sheet is given an empty title.
        ListSelectionBottomSheetFragment.newInstance(
            "", options
        ).showOnResume(this)
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        // Ids match the companion constants. The event options launch the creator and then send a
        // tracking event; unknown ids are ignored.
        when (option.id) {
            OPTION_CREATE_ASSIGNMENT -> createAssignment()
            OPTION_CREATE_ZOOM_EVENT -> {
                createZoomEvent()
                TrackZoomPlannerPage.ZoomCreateEventModalDisplay().send()
            }
            OPTION_CREATE_TEAMS_EVENT -> {
                createTeamsEvent()
                TrackTeamsPlannerPage.TeamsCreateEventModalDisplay().send()
            }
            else -> {
                // Do nothing
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1303 is the request code shared by createZoomEvent and createTeamsEvent. Other codes,
        // including 1801 from createAssignment, are handled by the superclass.
        if (requestCode == 1303) {
            if (resultCode == Activity.RESULT_OK) {
                Snackbar.make(
                    findViewById<FrameLayout>(R.id.content_frame),
                    R.string.create_event_success,
                    Snackbar.LENGTH_LONG
                ).show()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun createZoomEvent() {
        val intent =
            EventCreationActivity.createZoomEventIntent(listOfNotNull(mGroup), "planner_page")
        // The result comes back through onActivityResult under code 1303.
        ActivityUtil.startActivityForResult(this, intent, 1303)
    }

    private fun createTeamsEvent() {
        val intent =
            EventCreationActivity.createTeamsEventIntent(listOfNotNull(mGroup), "planner_page")

        ActivityUtil.startActivityForResult(this, intent, 1303)
    }

    private fun createAssignment() {
        // Code 1801 is not handled in this activity, so its result goes to the superclass.
        ActivityUtil.startActivityForResult(
            this,
            AssignmentComposerActivity.createIntent(listOfNotNull(mGroup), null),
            1801
        )
    }

    // Callback from ClassCalendarFragment
    override fun onTeamsNewEventItemClick() {
        // This does the same as choosing the Teams option in the bottom sheet, including the
        // tracking event.
        createTeamsEvent()
        TrackTeamsPlannerPage.TeamsCreateEventModalDisplay().send()
    }

    override fun canCreateTeams(): Boolean {
        // This flag turns the Teams prompt off once it is set.
        val firstTeamsCreated: Boolean = SharedPref.get(SharedPrefKey.FIRST_TEAMS_EVENT_CREATED)
        // Every condition must hold: membership loaded, teacher session, Teams permission, flag
        // unset, and an owner or co-teacher role. For example, a co-teacher with Teams permission
        // whose flag is already true gets false.
        return mGroupMembership != null
                && Session.isTeacher()
                && UserPermissionUtil.hasTeams()
                && !firstTeamsCreated
                && mGroupMembership?.userTypeString.let { userType ->
            val role = GroupUserPermissionManager.parseRole(
                userType,
                mGroupMembership?.typeString
            )
            GroupUserPermissionManager.isOwner(role) || GroupUserPermissionManager.isCoTeacher(role)
        }
    }

    /**
     * The option ids must stay distinct because onBottomSheetOptionSelected dispatches on them.
     */
    companion object {
        private const val OPTION_CREATE_ZOOM_EVENT = 1
        private const val OPTION_CREATE_ASSIGNMENT = 2
        private const val OPTION_CREATE_TEAMS_EVENT = 3

        /**
         * Used when the group is already known. Its group and group_membership extras are read
         * back on the intent-data path of onCreate and in createMainContentFragment.
         */
        @JvmStatic
        fun createIntent(
            group: Group?,
            groupMembership: GroupMembership?,
            groupHexColor: String?
        ): Intent {
            return Intent(Edmodo.getInstance(), ClassCalendarActivity::class.java).apply {
                putExtra("group", group)
                putExtra("group_membership", groupMembership)
                putExtra("hex_color", groupHexColor)
            }
        }

        /**
         * Used when only ids are known. groupId must be positive for onCreate to load the group
         * and open the agenda detail for agendaId.
         */
        fun createIntent(
            groupId: Long,
            agendaId: Long,
            agendaSchedule: String?,
            source: String
        ): Intent {
            return Intent(Edmodo.getInstance(), ClassCalendarActivity::class.java).apply {
                putExtra("group_id", groupId)
                putExtra("agenda_id", agendaId)
                putExtra("agenda_schedule", agendaSchedule)
                putExtra("source", source)
            }
        }
    }
}
