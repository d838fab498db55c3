/*
 * Shows a screen for creating, copying or editing an agenda, made of a title field and an
 * AgendaView that lists the agenda's sections. onCreate reads mode, agenda, group, color and
 * source from saved state or arguments, and onViewCreated fills the view from them. Sections are
 * added or re-edited in AgendaSectionEditActivity, launched for result, and onActivityResult
 * merges the returned section back into the AgendaView. Title edits and section changes call
 * validSchedule, which invalidates the options menu only when schedule validity flips, so the
 * schedule item's color is redrawn. Tapping schedule checks the inputs again, builds a fresh
 * Agenda from the view, and opens ScheduleAgendaBottomSheetFragment.
 */
package com.edmodo.app.page.todo.agenda

import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.showBackButton
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.agenda.Agenda
import com.edmodo.app.model.datastructure.agenda.AgendaSection
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.ViewTooltip
import com.edmodo.app.widget.base.TextWatcherAdapter
import com.edmodo.library.core.kotlin.AntiShakeClickListener
import com.edmodo.library.ui.util.UiUtil
import com.edmodo.library.util.cache.CacheHelper
import com.github.clans.fab.FloatingActionButton

class CreateAgendaFragment : BaseFragment(), AgendaView.OnAgendaListener {

    /**
     * The code checks for "create", "copy" and "edit"; any other value gets the edit title but
     * skips the prefill in onViewCreated.
     */
    private var mode: String = "create"
    private var mAgenda: Agenda? = null
    private var mGroup: Group? = null
    private var source: String? = null
    private var mHexColor: String? = null

    /**
     * Last computed validity, read by onPrepareOptionsMenu for the text color; the menu is
     * invalidated only when this value changes.
     */
    private var isValidToSchedule: Boolean = false

    override fun getLayoutId() = LAYOUT_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setHasOptionsMenu(true)

        this.showBackButton(R.drawable.svg_ic_close_black)

        // Saved state wins over arguments; both are written with the same keys by
        // onSaveInstanceState and getInstance. If both are null, the field defaults stay.
        val bundle: Bundle? = savedInstanceState ?: arguments
        bundle?.let {
            // Bundle.getString with a default also returns "create" when the key holds null, which
            // happens when getInstance is given a null mode.
            mode = it.getString("agenda_mode", "create")
            source = it.getString("source", null)
            mAgenda = CacheHelper.getParcelCache(bundle, "agenda") as Agenda?
            mGroup = it.getParcelable<Group>("group")
            mHexColor = it.getString("hex_color")
        }

        // The group falls back to the agenda's own group when none was passed in.
        if (mGroup == null) {
            mGroup = mAgenda?.group
        }

        // The color falls back to the agenda's group color, not to mGroup's, so a passed group
        // without a hex color leaves mHexColor null here.
        if (mHexColor == null) {
            mHexColor = mAgenda?.group?.hexColor
        }
    }

    override fun getTitle(): CharSequence {
        // Copy mode makes a new agenda, so it shares the creation title.
        val resId = if ("create" == mode || "copy" == mode) {
            R.string.create_agenda_header_title
        } else {
            R.string.edit_agenda
        }
        return getString(resId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context

        // Registers this fragment as the listener, so section removal and re-edit requests come
        // back through onRemoveSection and onReEditSection.
        requireView().findViewById<AgendaView>(R.id.agenda_view).init("section_mode_preview", this)

        setAgendaTitleIconBackground(context)

        if ("edit" == mode || "copy" == mode) {
            val copy = "copy" == mode

            var title: String = ""
            if (copy) {
                // A copy starts unscheduled and without an id of its own.
                mAgenda?.startAt = null
                mAgenda?.endAt = null
                // -1L is the same "no id" value that generateAgendaData uses when there is no
                // agenda.
                mAgenda?.id = -1L
                // The copy title is formatted from the original title, or from an empty string if
                // there is none.
                title = resources.getString(R.string.copy_content, mAgenda?.title ?: "")
            } else {
                title = mAgenda?.title ?: ""
            }
            requireView().findViewById<EditText>(R.id.et_agenda_title).setText(title)

            // After the sections are restored, switchPageStatus shows either the list or the
            // empty-state layout.
            requireView().findViewById<AgendaView>(R.id.agenda_view).restoreSection(mAgenda?.agendaSections)
            switchPageStatus()
            validSchedule()
        }

        requireView().findViewById<EditText>(R.id.et_agenda_title).addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                validSchedule()
            }
        })

        // The clicked view takes focus before the editor opens. Passing null and indexes of -1
        // asks the editor for a new section.
        requireView().findViewById<FloatingActionButton>(R.id.fab_create_section).setOnClickListener(AntiShakeClickListener(2000L) { requireView ->
            requireView.requestFocus()
            ActivityUtil.startActivityForResult(this, AgendaSectionEditActivity.createIntent(null, -1, -1), REQUEST_EDITOR_CODE)
        })

        requireView().findViewById<TextView>(R.id.tv_agenda_guide).setOnClickListener(object : View.OnClickListener {
            override fun onClick(guideView: View) {
                // The guide content has a learn-more link that opens the help center page in the
                // in-app web view.
                val view = ViewUtil.inflateView(context, R.layout.view_agenda_guide, null)

                view.findViewById<TextView>(R.id.tv_learn_more).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = EdmodoWebViewActivity.createIntent(AppSettings.current.helpCenterPath, true, true)
                        ActivityUtil.startActivity(context, intent)
                    }
                })

                // The guide tooltip takes 90% of the screen width, capped at a maximum width.
                val screenWidth = (UiUtil.getScreenDimension(guideView).x * 0.9).toInt()
                // For example, a 1080 px wide screen gives 972 px, and a max-width dimension of
                // 600 px then limits it to 600 px.
                val viewWidth = Math.min(screenWidth, resources.getDimensionPixelOffset(R.dimen.agenda_creation_guide_max_width))

                // The tooltip never hides by itself and is dismissed by a touch outside it. Active
                // custom-view events keep the learn-more link clickable inside it.
                ViewTooltip.on(guideView)
                        .canceledOnTouchOutside(true)
                        .adjustPositionAutomatically(true)
                        .customView(view)
                        .needActiveCustomViewEvent(true)
                        .width(viewWidth)
                        .maskColor(Edmodo.getColorById(R.color.black_translucent_70))
                        .autoHide(false, 0L)
                        .color(Edmodo.getColorById(R.color.white))
                        .animation(ViewTooltip.FadeTooltipAnimation(50L))
                        .show()
            }
        })

    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            // Every item in agenda_creation_menu must have an AppCompatTextView action view, or
            // this cast throws.
            val tv = item.actionView as AppCompatTextView

            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_body))
            val padding = resources.getDimensionPixelOffset(R.dimen.guide_spacing_4)
            tv.setPadding(padding, padding, resources.getDimensionPixelOffset(R.dimen.guide_spacing_12), padding)
            // Gray only signals invalid input. The item stays clickable, and verifyInputField
            // repeats the check with a toast.
            tv.setTextColor(Edmodo.getColorById(if (isValidToSchedule) R.color.black1 else R.color.gray11))
            // An action view replaces the item's default click handling, so clicks are forwarded
            // to onOptionsItemSelected by hand.
            tv.setOnClickListener { onOptionsItemSelected(item) }
            tv.text = item.title
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.agenda_creation_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = false
        when (item.itemId) {
            R.id.mnu_schedule -> {
                // The schedule click is consumed even when verification fails, so it never reaches
                // the superclass.
                result = true
                if (verifyInputField()) {
                    val agendaData = generateAgendaData()
                    // Start and end times come from mAgenda, so a copy goes to the bottom sheet
                    // with both null.
                    val configurations = AgendaConfigurations(agendaData, mGroup, mAgenda?.startAt, mAgenda?.endAt, mode, source)
                    ScheduleAgendaBottomSheetFragment.newInstance(configurations).showOnResume(activity)
                }
            }
            else -> result = super.onOptionsItemSelected(item)
        }
        return result
    }

    private fun verifyInputField(): Boolean {
        // The title is checked before the sections, so only the first failing rule's toast is
        // shown.
        if (requireView().findViewById<EditText>(R.id.et_agenda_title).text.isNullOrBlank()) {
            ToastUtil.showLong(R.string.create_agenda_tips_agenda_title)
            return false
        } else if (!requireView().findViewById<AgendaView>(R.id.agenda_view).hasContent()) {
            ToastUtil.showLong(R.string.create_agenda_tips_agenda_section)
            return false
        }
        return true
    }

    private fun generateAgendaData(): Agenda {
        // A new Agenda is built from the current view contents; mAgenda is not modified.
        val agenda = Agenda()
        agenda.title = requireView().findViewById<EditText>(R.id.et_agenda_title).text.toString()
        // Clearing first means the list holds only the sections now shown in the view.
        agenda.agendaSections?.clear()
        agenda.agendaSections?.addAll(requireView().findViewById<AgendaView>(R.id.agenda_view).generateSectionData())
        agenda.startAt = mAgenda?.startAt
        agenda.endAt = mAgenda?.endAt
        // With no source agenda the id is -1L, the same value used for a copy.
        agenda.id = mAgenda?.id ?: -1L
        return agenda
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_EDITOR_CODE -> {
                // Cancelled results are ignored. If data is missing, the index becomes -1 and the
                // section null, and both are still passed on.
                if (resultCode == Activity.RESULT_OK) {
                    DeviceUtil.hideVirtualKeyboard(activity)
                    val sectionData = data?.let { CacheHelper.getParcelCache(data, "agenda_section_data") as AgendaSection? }
                    val sectionIndex = data?.getIntExtra("agenda_section_index", -1) ?: -1
                    updateSectionData(sectionIndex, sectionData)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun updateSectionData(index: Int, data: AgendaSection?) {
        requireView().findViewById<AgendaView>(R.id.agenda_view).updateOrAddSectionView(index, data)
        // Adding the first section hides the empty-state layout, and switchPageStatus also
        // refreshes schedule validity.
        switchPageStatus()
    }

    private fun switchPageStatus() {
        if (requireView().findViewById<AgendaView>(R.id.agenda_view).hasContent()) {
            requireView().findViewById<LinearLayout>(R.id.layout_empty_status).visibility = View.GONE
            requireView().findViewById<AgendaView>(R.id.agenda_view).visibility = View.VISIBLE
        } else {
            requireView().findViewById<AgendaView>(R.id.agenda_view).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_empty_status).visibility = View.VISIBLE
        }
        validSchedule()
    }

    private fun validSchedule() {
        // For example, the title "Week 1" with one section gives true. If the cached value was
        // false, it flips, the menu is invalidated, and onPrepareOptionsMenu redraws the item in
        // black1.
        val isValid = requireView().findViewById<AgendaView>(R.id.agenda_view).hasContent() && !requireView().findViewById<EditText>(R.id.et_agenda_title).text.isNullOrBlank()
        if (isValid != isValidToSchedule) {
            isValidToSchedule = isValid
            this.runOnActivity() { it.invalidateOptionsMenu() }
        }
    }

    override fun onRemoveSection() {
        // Removing the last section brings back the empty-state layout and may turn schedule off.
        switchPageStatus()
    }

    override fun onReEditSection(agendaSection: AgendaSection?, sectionIndex: Int, blockIndex: Int) {
        // Passing the section with its indexes lets the returned result update that section
        // instead of adding a new one.
        ActivityUtil.startActivityForResult(this, AgendaSectionEditActivity.createIntent(agendaSection, sectionIndex, blockIndex), REQUEST_EDITOR_CODE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The mode is written too, so onCreate reads it back after recreation.
        outState.putString("agenda_mode", mode)
        // Stored under "agenda", the same key that onCreate reads back through CacheHelper.
        CacheHelper.putParcelCache(outState, outState, "agenda", mAgenda)
        outState.putString("hex_color", mHexColor)
        outState.putParcelable("group", mGroup)
        outState.putString("source", source)
        super.onSaveInstanceState(outState)
    }

    private fun setAgendaTitleIconBackground(context: Context) {
        // A null or empty color uses class_color_49. Any other value must be a string that
        // Color.parseColor accepts, such as "#RRGGBB", or it throws.
        val color = if (mHexColor.isNullOrEmpty()) {
            ContextCompat.getColor(context, R.color.class_color_49)
        } else {
            Color.parseColor(mHexColor)
        }
        requireView().findViewById<ImageView>(R.id.iv_agenda_icon).setBackgroundColor(color)
    }

    companion object {

        private val LAYOUT_ID = R.layout.agenda_creation_fragment

        /**
         * Both the new-section and re-edit launches share this request code, and onActivityResult
         * tells them apart only by the returned index.
         */
        const val REQUEST_EDITOR_CODE = 1

        /**
         * Writes the same keys that onCreate reads. The source parameter defaults to null, and the
         * mode may be null and is then read as "create".
         */
        fun getInstance(hexColor: String?, group: Group?, agenda: Agenda?, mode: String?, source: String? = null): CreateAgendaFragment {
            val bundle = Bundle()
            CacheHelper.putParcelCache(bundle, bundle, "agenda", agenda)
            bundle.putString("hex_color", hexColor)
            bundle.putParcelable("group", group)
            bundle.putString("agenda_mode", mode)
            bundle.putString("source", source)

            val instance = CreateAgendaFragment()
            instance.arguments = bundle
            return instance
        }
    }
}
