/*
 * Shows one agenda in detail and lets teachers edit, copy, reschedule or delete it. onCreate takes
 * the agenda id and tracking source from saved state or arguments. onViewCreated starts
 * requestAgendaDetail, which loads the agenda off the main thread and then starts two requests:
 * one marks the agenda viewed, the other fetches the current user's group membership. The
 * membership callback runs initView, which sets groupRole; that role controls the options menu and
 * the stat panel. EventBus is registered in onCreate and unregistered in onDestroy, so the screen
 * can close or reload when agenda events arrive.
 */
package com.edmodo.app.page.todo.agenda

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.fragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.agenda.Agenda
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.get.GetGroupMembershipRequest
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.todo.agenda.insight.AgendaUserResultActivity
import com.edmodo.app.track.TrackAgenda
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.android.synthetic.main.agenda_detail_fragment.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AgendaDetailFragment : BaseFragment(), AgendaMoreBottomSheetFragment.OnMoreAttachListener {

    /**
     * Created lazily on first use in initView; the month abbreviation and AM/PM marker follow the
     * device's default locale.
     */
    private val dateFormatter : SimpleDateFormat by lazy { SimpleDateFormat("MMM dd, yyyy @ hh:mm aaa", Locale.getDefault()) }

    /**
     * Stays -1 only until onCreate reads the arguments or saved state.
     */
    private var agendaId : Long = -1

    /**
     * Analytics context handed in by getInstance; when it is null, every TrackAgenda call here is
     * skipped.
     */
    private var source : String? = null

    private var agenda : Agenda? = null
    private var groupMembership : GroupMembership? = null

    /**
     * Set only in initView, after the membership request succeeds; both onCreateOptionsMenu and
     * canShowAgendaStatPanel read it.
     */
    private var groupRole : Role? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        showBackButton(R.drawable.svg_ic_left_arrow_2_black)
        arguments?.apply {
            // Bundle.getLong gives 0 if the key is absent.
            agendaId = getLong("agenda_id")
        }
        // The saved state wins over the arguments
        agendaId = savedInstanceState?.getLong("agenda_id", -1) ?: agendaId
        // Unlike agendaId, a saved bundle whose source is null falls back to the arguments. For
        // agendaId, a saved bundle without the key yields -1 and overrides the argument.
        source = if (savedInstanceState == null || savedInstanceState.getString("source") == null) {
            arguments?.getString("source")
        } else {
            savedInstanceState.getString("source")
        }
        source?.let {
            // Sent on every onCreate, so a recreated fragment reports the display again.
            TrackAgenda.Display().send(it)
        }
        // Must stay paired with the unregister in onDestroy.
        EventBusUtil.register(this)
    }

    override fun getTitle(): CharSequence = resources.getString(R.string.agenda)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AgendaView>(R.id.agenda_view).init("section_mode_view")
        showLoadingView()
        requestAgendaDetail()
    }

    /**
     * Reloads through reloadAgenda so the swipe spinner shows while the request runs.
     */
    override fun refreshData() {
        super.refreshData()
        reloadAgenda()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("agenda_id", agendaId)
        outState.putString("source", source)
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId(): Int = LAYOUT_ID

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // On first creation groupRole is still null. initView calls invalidateOptionsMenu after
        // the role is parsed, so this check runs again with the real role.
        if (GroupUserPermissionManager.isCoTeacher(groupRole) || GroupUserPermissionManager.isOwner(groupRole)) {
            if (ABTestUtils.isAgendaEnable()) {
                inflater.inflate(R.menu.agenda_detail_menu, menu)
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.mnu_more -> {
                runOnActivity {
                    // A missing agenda is passed to the bottom sheet as inactive.
                    AgendaMoreBottomSheetFragment.newInstance(it, agenda?.isInactive ?: true)
                        .setMoreListener(this@AgendaDetailFragment)
                        .showOnResume(this@AgendaDetailFragment)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onAgendaEdit() {
        source?.let {
            TrackAgenda.Edit().send(it, agendaId)
        }
        // Passes the possibly null loaded agenda and the "edit" mode string to the editor screen.
        ActivityUtil.startActivity(this, CreateAgendaActivity.createIntent(agenda, "edit", source))
    }

    override fun onAgendaCopy() {
        source?.let {
            TrackAgenda.Copy().send(it, agendaId)
        }
        ActivityUtil.startActivity(this, CreateAgendaActivity.createIntent(agenda, "copy", source))
    }

    override fun onAgendaReschedule() {
        source?.let {
            TrackAgenda.Reschedule().send(it, agendaId)
        }
        // Rescheduling reuses the agenda's own group, start and end as the sheet's starting
        // values.
        val configurations = AgendaConfigurations(agenda, agenda?.group, agenda?.startAt, agenda?.endAt, "re-schedule", source)
        ScheduleAgendaBottomSheetFragment.newInstance(configurations)
                .showOnResume(activity)
    }

    override fun onAgendaDelete() {
        source?.let {
            TrackAgenda.Delete().send(it, agendaId)
        }
        // deleteAgenda runs only when the user confirms in the dialog.
        AlertDialogFactory.showDeleteAgendaDialog(activity,
                DialogInterface.OnClickListener { _, _ -> deleteAgenda() })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeAgendaDelete(agendaOpr: SubscribeEvent.AgendaOpr) {
        agendaOpr.apply {
            // 0: an agenda was deleted, 2: the agenda has to be reloaded
            if (type == 0) {
                // Ids are compared so that deleting some other agenda does not close this screen.
                if (agenda.id == this@AgendaDetailFragment.agenda?.id) {
                    finish()
                }
            } else if (type == 2) {
                reloadAgenda()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeUserCountChanged(event: SubscribeEvent.AgendaViewCountChanged) {
        if (event.type == 0) {
            // Only updates a panel that initView already made visible for a co-teacher or owner.
            // For example, a count of 7 with 20 assigned passes "7" and "20" to the string
            // resource; a missing total becomes "0".
            if (tv_stat.visibility == View.VISIBLE && canShowAgendaStatPanel()) {
                tv_stat.text = resources.getString(R.string.x_of_y_viewed, event.count.toString(), agenda?.agendaStats?.assigned?.toString() ?: "0")
            }
        }
    }

    private fun reloadAgenda() {
        // The spinner is turned off again in the membership callbacks or in the no-data branch.
        view?.findViewById<SwipeRefreshLayout>(R.id.normal_view)?.isRefreshing = true
        requestAgendaDetail()
    }

    private fun requestAgendaDetail() {
        launchUI(fragment) {
            try {
                // The fetch runs on the IO dispatcher, and the result is assigned back on the UI
                // coroutine.
                agenda = withIO { OneAPI.agenda.getAgenda(agendaId) }
                agenda?.apply {
                    // Both requests start together. Only the membership request drives what the
                    // screen shows next.
                    requestAgendaViewed(this)
                    requestGroupMembership(this)
                } ?: run {
                    // A null agenda from the API shows the empty state instead of the content.
                    view?.findViewById<SwipeRefreshLayout>(R.id.normal_view)?.isRefreshing = false
                    showNoDataView()
                }
            } catch (e : NetworkError) {
                showErrorView()
            }
        }
    }

    private fun requestAgendaViewed(agenda : Agenda?) {
        agenda?.let { agenda ->
            if (!agenda.isViewed) {
                source?.let {
                    // Only the two calendar sources map to a tracking label. Any other source
                    // still updates the view status, but without an event.
                    when(it) {
                        "calendar" -> TrackAgenda.CalendarMarkRead().send(agendaId, "calendar_page")
                        "class_calendar" -> TrackAgenda.CalendarMarkRead().send(agendaId, "class_calendar_page")
                    }
                }
                // Fire-and-forget: the result is ignored and nothing on screen waits for it.
                launchIO(fragment) {
                    OneAPI.agenda.updateAgendaViewStatus(agenda.id)
                }
            }
        }
    }

    private fun requestGroupMembership(agenda: Agenda?) {
        val request = GetGroupMembershipRequest(Session.getCurrentUserId(),
                agenda?.groupId ?: -1,
                object : NetworkCallback<List<GroupMembership>>() {
                    override fun onSuccess(response: List<GroupMembership>?) {
                        // Only the first membership is used. An empty or null list leaves
                        // groupMembership null, and initView still runs with it.
                        groupMembership = response?.firstOrNull()
                        initView(agenda, groupMembership)
                        view?.findViewById<SwipeRefreshLayout>(R.id.normal_view)?.isRefreshing = false
                        showNormalView()
                    }

                    override fun onError(error: NetworkError?) {
                        view?.findViewById<SwipeRefreshLayout>(R.id.normal_view)?.isRefreshing = false
                        showErrorView()
                    }
                })
        request.addToQueue(this)
    }

    private fun initView(agenda: Agenda?, groupMembership: GroupMembership?) {
        runOnActivity {
            // The role must be parsed before canShowAgendaStatPanel below reads it.
            groupRole = GroupUserPermissionManager.parseRole(groupMembership)
            tv_agenda_title.text = agenda?.title ?: ""
            val date = agenda?.endAt
            // With no end date, an empty string fills the due-date placeholder.
            tv_agenda_date.text = getString(R.string.due_date_x, if (date != null) dateFormatter.format(date) else "")
            // The first recipient group of the agenda is preferred. The color falls back to the
            // membership's own hexColor when that group has none.
            val group = agenda?.agendaRecipients?.groups?.firstOrNull() ?: groupMembership?.group
            val hexColor = group?.hexColor ?: groupMembership?.hexColor
            tv_agenda_classname.text = group?.name ?: ""
            if (canShowAgendaStatPanel()) {
                val viewCount = agenda?.agendaStats?.viewed?.toString() ?: "0"
                val totalCount = agenda?.agendaStats?.assigned?.toString() ?: "0"
                tv_stat.visibility = View.VISIBLE
                tv_stat.text = resources.getString(R.string.x_of_y_viewed, viewCount, totalCount)
                tv_stat.setOnClickListener {
                    val source = source
                    // Opens the per-user view results and replaces the default transition with a
                    // fade-in.
                    ActivityUtil.startActivity(this@AgendaDetailFragment, AgendaUserResultActivity.createIntent(agenda, source))
                            activity?.overridePendingTransition(R.anim.fade_in, 0)
                    source?.let {
                        TrackAgenda.InsightEntry().send(it, agendaId)
                    }
                }
                // Rebuilds the menu now that groupRole is known, so owners and co-teachers get the
                // more item.
                it.invalidateOptionsMenu()
            }
            setAgendaTitleIconBackground(it, hexColor)
            view?.findViewById<AgendaView>(R.id.agenda_view)?.restoreSection(agenda?.agendaSections)
        }
    }

    private fun canShowAgendaStatPanel() : Boolean {
        return (GroupUserPermissionManager.isCoTeacher(groupRole) || GroupUserPermissionManager.isOwner(groupRole))
    }

    private fun setAgendaTitleIconBackground(context: Context, hexColor: String?) {
        // A null or empty value gives the default class color. Any other value goes to
        // Color.parseColor, which accepts forms such as #RRGGBB.
        val color = if (hexColor.isNullOrEmpty()) {
            ContextCompat.getColor(context, R.color.class_color_49)
        } else {
            Color.parseColor(hexColor)
        }
        view?.findViewById<ImageView>(R.id.iv_agenda_icon)?.setBackgroundColor(color)
    }

    private fun deleteAgenda() {

        // Hidden in the finally block whether the delete succeeds or fails.
        showWaitIndicator(true)
        source?.let {
            TrackAgenda.DeleteConfirmation().send(it, agendaId)
        }
        launchUI(fragment) {
            try {
                withIO { OneAPI.agenda.deleteAgenda(agendaId) }
                ToastUtil.showShort(R.string.delete_agenda_successfully)
                // Lets every EventBus subscriber of AgendaOpr, this fragment included, react to
                // the deletion.
                EventBusUtil.post(SubscribeEvent.AgendaOpr(SubscribeEvent.AgendaOpr.AGENDA_DELETED, agenda))
                finish()
            } catch (e: NetworkError) {
                // On failure the screen stays open so the user can try again.
                ToastUtil.showShort(R.string.fail_to_delete_agenda)
            } finally {
                hideWaitIndicator()
            }
        }
    }

    override fun onDestroy() {
        // Unregistered here rather than in onDestroyView, so events are still received while the
        // view is gone.
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    companion object {
        private val LAYOUT_ID = R.layout.agenda_detail_fragment

        /**
         * Writes the same keys that onCreate reads back, so id and source survive until saved
         * state takes over.
         */
        fun getInstance(agendaId: Long, source: String?): AgendaDetailFragment {
            val bundle = Bundle()
            val fragment = AgendaDetailFragment()
            bundle.putLong("agenda_id", agendaId)
            bundle.putString("source", source)
            fragment.arguments = bundle
            return fragment
        }
    }
}
