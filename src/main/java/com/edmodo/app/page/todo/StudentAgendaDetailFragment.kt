/*
 * Shows one agenda item to a student. It reads the agenda id and source from saved state or
 * arguments, fetches the agenda off the main thread, and fills in the title, due date, class name,
 * icon color and sections. Loading starts in onViewCreated and again on refresh, and both paths go
 * through requestAgendaDetail, which picks the normal, no-data or error view. An agenda not yet
 * viewed gets a mark-read event for calendar sources and a background view-status update. The id
 * and source are saved so a recreated fragment loads the same item.
 */
package com.edmodo.app.page.todo

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.model.datastructure.agenda.Agenda
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.todo.agenda.AgendaView
import com.edmodo.app.track.TrackAgenda
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import java.text.SimpleDateFormat
import java.util.Locale

class StudentAgendaDetailFragment : BaseFragment() {
    
    private var agenda: Agenda? = null
    private var source: String? = null
    /**
     * Built on first use, with the device locale at that moment.
     */
    private val dateFormatter by lazy {
        SimpleDateFormat("MMM dd, yyyy @ hh:mm aaa",
            Locale.getDefault())
    }
    private var agendaId: Long = -1
    override fun getLayoutId(): Int {
        return LAYOUT_ID
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When a saved bundle exists its value wins, even if the key is absent (giving -1), so
        // arguments are only read on first creation; -1 means no id was supplied.
        agendaId = savedInstanceState?.getLong("agenda_id", -1)?:(arguments?.getLong("agenda_id")?:-1)
        source = savedInstanceState?.getString("source") ?: arguments?.getString("source")
        // Sent on every creation, recreation included, whenever a source is present.
        source?.let { TrackAgenda.Display().send(it) }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AgendaView>(R.id.agenda_view).init("section_mode_view")
        showLoadingView()
        requestAgendaDetail()
    }

    override fun refreshData() {
        super.refreshData()
        reloadAgenda()
    }

    private fun reloadAgenda() {
        val normalView = view!!.findViewById<SwipeRefreshLayout>(R.id.normal_view)
        // Shows the spinner before the request; the success path of requestAgendaDetail turns it
        // off.
        normalView.isRefreshing = true
        requestAgendaDetail()
    }

    private fun requestAgendaDetail() {
        launchUI(fragment) {
            try {
                // The fetch runs on the IO dispatcher, and the result is stored in the field
                // before any view is touched.
                agenda = withIO {
                    OneAPI.agenda.getAgenda(agendaId)
                }
                view!!.findViewById<SwipeRefreshLayout>(R.id.normal_view)?.isRefreshing = false
                if (agenda != null){
                    agenda?.let {
                        requestAgendaViewed(it)
                        initView(it)
                    }
                    showNormalView()
                }else{
                    showNoDataView()
                }
            } catch (e: NetworkError) {
                showErrorView()
            }
        }
    }

    /**
     * Marks the agenda as viewed if it has not been viewed yet,
     * tracking the read when opened from a calendar.
     */
    private fun requestAgendaViewed(agenda: Agenda?){
        if (agenda == null) return
        // An agenda already viewed sends neither a tracking event nor a status update.
        if (agenda.isViewed) return
        // Only these two source values send a mark-read event, each with its own page name; any
        // other source still gets the status update below.
        if (source == "class_calendar"){
            TrackAgenda.CalendarMarkRead().send(agendaId, "class_calendar_page")
        } else if (source == "calendar"){
            TrackAgenda.CalendarMarkRead().send(agendaId, "calendar_page")
        }
        // Not awaited, so the detail screen is shown without waiting for this call.
        launchIO(fragment) {
            OneAPI.agenda.updateAgendaViewStatus(agenda.id)
        }
    }

    private fun initView(agenda: Agenda?) {
        runOnActivity {
            view!!.findViewById<TextView>(R.id.tv_agenda_title).apply {
                text = agenda?.title ?: ""
            }
            view!!.findViewById<TextView>(R.id.tv_agenda_date).apply {
                text = getString(R.string.due_date_x, 
                    agenda?.endAt?.let { dateFormatter.format(it) } ?: "")
            }
            // The color and the class name both come from the first recipient group; with no
            // groups, the default color and an empty name are used.
            val colorHex = agenda?.agendaRecipients?.groups?.firstOrNull()?.hexColor
            view!!.findViewById<TextView>(R.id.tv_agenda_classname).apply {
                text = agenda?.agendaRecipients?.groups?.firstOrNull()?.name ?: ""
            }
            setAgendaTitleIconBackground(it, colorHex)
            view!!.findViewById<AgendaView>(R.id.agenda_view).apply {
                restoreSection(agenda?.agendaSections)
            }
        }
    }

    private fun setAgendaTitleIconBackground(context: Context, colorHex: String?) {
        // A null or empty hex falls back to class_color_49; otherwise parseColor reads strings
        // such as "#RRGGBB".
        val color = if (colorHex.isNullOrEmpty()) {
            ContextCompat.getColor(context, R.color.class_color_49)
        } else {
            Color.parseColor(colorHex)
        }
        view!!.findViewById<ImageView>(R.id.iv_agenda_icon).setBackgroundColor(color)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same keys that onCreate reads back.
        outState.putLong("agenda_id", agendaId)
        outState.putString("source", source)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private val LAYOUT_ID = R.layout.fragment_student_agenda_detail
        
        @JvmStatic
        fun newInstance(
                agendaId: Long,
                source: String?
        ): StudentAgendaDetailFragment = StudentAgendaDetailFragment().apply {
            // Stores the id and source under the keys onCreate expects.
            arguments = Bundle().apply {
                putLong("agenda_id", agendaId)
                putString("source", source)
            }
        }
    }
}
