/*
 * Shows a page-loaded list of users for an agenda, either those who viewed it or those assigned to
 * it, as chosen by agendaUserType. The agenda id, user type and source arrive as fragment
 * arguments and are restored from saved state on recreation. Together they drive the status string
 * sent to OneAPI for each page, the count events posted on EventBus when page one loads or the
 * list is empty, and the tracking sent when a row's message button opens a chat with that user.
 */
package com.edmodo.app.page.todo.agenda.insight

import android.os.Parcelable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.agenda.AgendaUserResult
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.chat.ComposeChatRoomActivity
import com.edmodo.app.track.TrackAgenda
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.library.core.kotlin.applyArguments

class AgendaUserResultDetailsFragment : BasePagedFragment<Parcelable, AgendaUserResult, AgendaUserResultDetailsAdapter>(), AgendaUserResultDetailsAdapter.OnAgendaUserResultDetailsListener {

    companion object {

        /**
         * These are the values for agendaUserType; any value other than USER_RESULT_VIEWED is
         * queried as assigned users.
         */
        const val USER_RESULT_VIEWED = 0
        const val USER_RESULT_NOT_VIEWED = 1

        private const val KEY_AGENDA_ID = "agenda_id"
        private const val KEY_AGENDA_USER_TYPE = "agenda_user_type"
        private const val KEY_SOURCE = "source"

        fun newInstance(agendaId: Long, agendaUserType: Int, source: String?): AgendaUserResultDetailsFragment {
            return AgendaUserResultDetailsFragment().applyArguments {
                putLong(KEY_AGENDA_ID, agendaId)
                putInt(KEY_AGENDA_USER_TYPE, agendaUserType)
                putString(KEY_SOURCE, source)
            }
        }
    }

    private var agendaId: Long = 0L
    private var agendaUserType = 0
    private var source: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes precedence over arguments because onSaveInstanceState writes the same
        // three keys; a missing key reads back as 0 or null.
        val bundle: Bundle? = savedInstanceState ?: arguments
        bundle?.let {
            agendaId = it.getLong(KEY_AGENDA_ID)
            agendaUserType = it.getInt(KEY_AGENDA_USER_TYPE)
            source = it.getString(KEY_SOURCE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong(KEY_AGENDA_ID, this.agendaId)
        outState.putInt(KEY_AGENDA_USER_TYPE, this.agendaUserType)
        outState.putString(KEY_SOURCE, this.source)

        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId(): Int {
        return R.layout.poll_result_detail_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.isNestedScrollingEnabled = true
    }

    override fun createAdapter(): AgendaUserResultDetailsAdapter {
        return AgendaUserResultDetailsAdapter(this)
    }

    /**
     * Only USER_RESULT_VIEWED asks for "viewed"; USER_RESULT_NOT_VIEWED and every other value ask
     * for "assigned".
     */
    override suspend fun getPageResult(page: Int) = OneAPI.agenda.getAgendaUsersByStatus(
            agendaId, page, if (agendaUserType == USER_RESULT_VIEWED) "viewed" else "assigned")

    override suspend fun modifyData(
        data: List<AgendaUserResult>,
        preData: List<AgendaUserResult>,
        showingData: List<AgendaUserResult>,
        isCache: Boolean,
        page: Int
    ): List<AgendaUserResult> {
        // The count event is posted only for the first page, so loading page 2 or later does not
        // announce totalCount again.
        if (page == 1) {
            EventBusUtil.post(
                SubscribeEvent.AgendaViewCountChanged(
                    agendaId,
                    agendaUserType,
                    totalCount
                )
            )
        }

        return super.modifyData(data, preData, showingData, isCache, page)
    }

    override fun getNoDataString(): CharSequence {
        return resources.getString(R.string.no_agenda_user_data)
    }

    override fun showNoDataView() {
        super.showNoDataView()

        // An empty list posts an explicit count of 0 for this agenda and user type.
        EventBusUtil.post(SubscribeEvent.AgendaViewCountChanged(agendaId, agendaUserType, 0))
    }

    override fun onMessageClick(userResult: AgendaUserResult?) {
        // A row with no user does nothing: no chat is opened and nothing is tracked.
        userResult?.user?.let {
            val recipients = ArrayList<BaseRecipient>()
            recipients.add(it)

            val intent = ComposeChatRoomActivity.createIntent(recipients)
            ActivityUtil.startActivity(activity, intent)

            // Tracking is sent only when a source was given; an agendaUserType other than the two
            // constants is tracked with a null status type.
            source?.also { s ->
                val statusType = when (agendaUserType) {
                    USER_RESULT_VIEWED -> "viewed"
                    USER_RESULT_NOT_VIEWED -> "not_viewed"
                    else -> null
                }
                TrackAgenda.InsightMessage().send(s, agendaId, it.id, statusType)
            }
        }
    }
}
