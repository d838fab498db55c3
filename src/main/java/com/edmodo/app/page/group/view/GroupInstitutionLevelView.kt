/*
 * Renders a public-or-private choice for a group and, for public groups, which institution level
 * the group belongs to. It reads and writes one shared GroupInstitutionLevelStatus and reports
 * user choices through OnGroupInstitutionLevelListener. The caller should call attach before the
 * user acts and then call init. init stores the status and runs showGroupInstitution, which sets
 * the radio images and branches on the admin role. Popup menus then change the status's
 * institution type and id in place, so the caller reads the result from the same status object.
 */
package com.edmodo.app.page.group.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.util.isEnterpriseDistrictAdmin
import com.edmodo.app.util.isEnterpriseOrgAdmin
import com.edmodo.app.widget.popupwindow.OptionPopupWindow

/**
 * Inflates view_group_institution_level into itself, and every lookup below finds its children by
 * id on this layout.
 */
class GroupInstitutionLevelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    private val view = View.inflate(context, R.layout.view_group_institution_level, this)
    /**
     * Stays null until attach, so any callback fired earlier is dropped by the safe calls.
     */
    private var listener: OnGroupInstitutionLevelListener? = null
    /**
     * Shared with the caller; this view changes its fields directly instead of returning new
     * values.
     */
    private var status: GroupInstitutionLevelStatus? = null

    private var publicOptionClick: View.OnClickListener? = View.OnClickListener {
        publicOptionSelected()
    }

    private val privateOptionClick = View.OnClickListener {
        privateOptionSelected()
    }

    /**
     * Selects public mode first, so newGroupMainType is already the enterprise type when the
     * listener is asked to search with the current newInstitutionType.
     */
    private val publicInstitutionSelectClick = View.OnClickListener {
        // institution need to be in public mode.
        publicOptionSelected()
        listener?.onSearchInstitution(status?.newInstitutionType)
    }

    /**
     * Built on first access, so the account name is read then and not again. The index values 1, 2
     * and 3 are what the popup's when matches on, and each key is the value stored into
     * newInstitutionType.
     */
    private val orgMenuOptions: List<EventOptionItem> by lazy {
        listOf(EventOptionItem(1, "enterprise_type",
                Edmodo.getStringById(R.string.enterprise_every_at_institution, Session.getEnterpriseAccountName())),
                EventOptionItem(2, "district_type",
                        Edmodo.getStringById(R.string.enterprise_specific_district)),
                EventOptionItem(3, "school_type",
                        Edmodo.getStringById(R.string.enterprise_specific_school)))
    }

    /**
     * Has no index 2, and its school item keeps index 3, so both popups handle the school choice
     * under the same number.
     */
    private val districtMenuOptions: List<EventOptionItem> by lazy {
        listOf(EventOptionItem(1, "district_type",
                Edmodo.getStringById(R.string.enterprise_every_at_institution, Session.getCurrentUserDistrictName())),
                EventOptionItem(3, "school_type",
                        Edmodo.getStringById(R.string.enterprise_specific_school)))
    }

    init {
        // A tap anywhere on this container selects private. The public radio, title and tips below
        // select public, and the institution label also starts a search.
        findViewById<ConstraintLayout>(R.id.layout_public_private_option).setOnClickListener(privateOptionClick)
        findViewById<ImageView>(R.id.iv_public_radio).setOnClickListener(publicOptionClick)
        findViewById<TextView>(R.id.tv_public_title).setOnClickListener(publicOptionClick)
        findViewById<TextView>(R.id.tv_public_tips).setOnClickListener(publicOptionClick)
        findViewById<TextView>(R.id.tv_public_institution).setOnClickListener(publicInstitutionSelectClick)
    }

    fun attach(groupInstitutionLevelListener: OnGroupInstitutionLevelListener?) {
        listener = groupInstitutionLevelListener
    }

    /**
     * Call after attach. Rendering may write into status: the school-admin branch does this even
     * with no user input.
     */
    fun init(status: GroupInstitutionLevelStatus?) {
        this.status = status
        showGroupInstitution()
    }

    /**
     * Uses only the enable* helpers for the radios, so rendering never changes newGroupMainType
     * and never fires listener callbacks.
     */
    private fun showGroupInstitution() {
        val institutionName = status?.newInstitutionName

        if (status?.isPublicOptionEnable() == true) {
            enablePublicOptionSelected()
        } else {
            enablePrivateOptionSelected()
        }

        // Org Admin
        when {
            isEnterpriseOrgAdmin() -> {
                findViewById<TextView>(R.id.tv_public_tips).text = Edmodo.getStringById(R.string.enterprise_public_group_tips)
                findViewById<TextView>(R.id.tv_public_types).visibility = View.VISIBLE
                // Shows the stored choice only when the group is public, the id is above 0, the
                // type is non-empty and the name is non-empty. For example, type "district_type",
                // id 42 and a non-empty name set the types label to the district option's text and
                // show the name. The same type with id 0 hides the name instead.
                if (status?.isPublicOptionEnable() == true && status?.isValidInstitutionId() == true &&
                        status?.hasInstitutionType() == true && !institutionName.isNullOrEmpty()) {

                    // When no option key matches, such as with a null type, the types label keeps
                    // whatever text it already had.
                    retrieveMenuOption(orgMenuOptions, status?.newInstitutionType)?.let {
                        findViewById<TextView>(R.id.tv_public_types).text = it.value
                    }

                    // display institution name only type is district and school.
                    if (status?.newInstitutionType != "enterprise_type" &&
                            status?.newInstitutionType != "public_type") {
                        findViewById<TextView>(R.id.tv_public_institution).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_public_institution).text = institutionName
                    }
                } else {
                    findViewById<TextView>(R.id.tv_public_institution).visibility = View.GONE
                }

                // The listener hears onPublicTypeClicked first and then onPublicOptionSelected,
                // through publicOptionClick, before the popup opens.
                findViewById<TextView>(R.id.tv_public_types).setOnClickListener {
                    listener?.onPublicTypeClicked()
                    publicOptionClick?.onClick(it)
                    showOrgMenuPopupWindow()
                }
            }
            // District Admin
            isEnterpriseDistrictAdmin() -> {
                findViewById<TextView>(R.id.tv_public_tips).text = Edmodo.getStringById(R.string.enterprise_public_group_tips)
                findViewById<TextView>(R.id.tv_public_types).visibility = View.VISIBLE
                if (status?.isPublicOptionEnable() == true && status?.isValidInstitutionId() == true &&
                        status?.hasInstitutionType() == true && !institutionName.isNullOrEmpty()) {

                    retrieveMenuOption(districtMenuOptions, status?.newInstitutionType)?.let {
                        findViewById<TextView>(R.id.tv_public_types).text = it.value
                    }

                    // For a district admin, only the school type shows an institution name;
                    // "district_type" means the admin's own district.
                    if (status?.newInstitutionType != "district_type") {
                        findViewById<TextView>(R.id.tv_public_institution).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_public_institution).text = institutionName
                    }
                } else {
                    findViewById<TextView>(R.id.tv_public_institution).visibility = View.GONE
                }

                findViewById<TextView>(R.id.tv_public_types).setOnClickListener {
                    listener?.onPublicTypeClicked()
                    publicOptionClick?.onClick(it)
                    showDistrictMenuPopupWindow()
                }
            }
            // School Admin
            else -> {
                findViewById<TextView>(R.id.tv_public_types).visibility = View.GONE
                findViewById<TextView>(R.id.tv_public_institution).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_public_tips).text = Edmodo.getStringById(
                            R.string.enterprise_public_group_school_tips, Session.getCurrentUserSchoolName())
                // Fixes the status to the user's school without any user action. If the initial
                // type was not "school_type", hasChanged then returns true right after init.
                status?.newInstitutionId = Session.getCurrentUserSchoolId()
                status?.newInstitutionType = "school_type"
            }
        }
    }

    /**
     * Returns the first item whose key equals institutionType, or null when none does.
     */
    private fun retrieveMenuOption(optionItems: List<EventOptionItem>, institutionType: String?): EventOptionItem? {
        return optionItems.firstOrNull {
            it.key == institutionType
        }
    }

    private fun showOrgMenuPopupWindow() {
        OptionPopupWindow(context).apply {
            setOptions(orgMenuOptions.toMutableList())
                    .setOnItemClickListener(object : OptionPopupWindow.OnItemClickListener {
                        override fun onItemClick(optionItem: EventOptionItem) {
                            findViewById<TextView>(R.id.tv_public_types).text = optionItem.value
                            // Matches on index, not key. Index 1 assigns a known id and hides the
                            // label. Indices 2 and 3 reset the id to 0 and show a prompt, so
                            // isValidInstitutionId stays false until updateInstitution is called.
                            when (optionItem.index) {
                                1 -> {
                                    findViewById<TextView>(R.id.tv_public_institution).visibility = View.GONE
                                    status?.newInstitutionId = Session.getEnterpriseAccountId()
                                    status?.newInstitutionType = optionItem.key
                                }

                                2 -> {
                                    findViewById<TextView>(R.id.tv_public_institution).text = Edmodo.getStringById(R.string.enterprise_select_district)
                                    findViewById<TextView>(R.id.tv_public_institution).visibility = View.VISIBLE
                                    // Only the id is cleared; newInstitutionName keeps the
                                    // previous name.
                                    status?.resetInstitutionId()
                                    status?.newInstitutionType = optionItem.key
                                }

                                3 -> {
                                    findViewById<TextView>(R.id.tv_public_institution).text = Edmodo.getStringById(R.string.enterprise_select_school)
                                    findViewById<TextView>(R.id.tv_public_institution).visibility = View.VISIBLE
                                    status?.resetInstitutionId()
                                    status?.newInstitutionType = optionItem.key
                                }
                            }
                            dismiss()
                        }
                    })
                    .showAsPopupGravity(findViewById(R.id.tv_public_types), 514)
        }
    }

    private fun showDistrictMenuPopupWindow() {
        OptionPopupWindow(context).apply {
            setOptions(districtMenuOptions.toMutableList())
                    .setOnItemClickListener(object : OptionPopupWindow.OnItemClickListener {
                        override fun onItemClick(optionItem: EventOptionItem) {
                            findViewById<TextView>(R.id.tv_public_types).text = optionItem.value
                            // Index 1 points at the current user's own district, so no search is
                            // needed. Index 3 leaves the school to be picked through the
                            // institution label.
                            when (optionItem.index) {
                                1 -> {
                                    findViewById<TextView>(R.id.tv_public_institution).visibility = View.GONE
                                    status?.newInstitutionId = Session.getCurrentUserDistrictId()
                                    status?.newInstitutionType = optionItem.key
                                }

                                3 -> {
                                    findViewById<TextView>(R.id.tv_public_institution).text = Edmodo.getStringById(R.string.enterprise_select_school)
                                    findViewById<TextView>(R.id.tv_public_institution).visibility = View.VISIBLE
                                    status?.resetInstitutionId()
                                    status?.newInstitutionType = optionItem.key
                                }
                            }
                            dismiss()
                        }
                    })
                    .showAsPopupGravity(findViewById(R.id.tv_public_types), 514)
        }
    }

    /**
     * Used for user taps. It changes the status, updates the radios and notifies the listener,
     * whereas enablePublicOptionSelected only updates the radios.
     */
    private fun publicOptionSelected() {
        status?.newGroupMainType = "main_type_enterprise_group"
        enablePublicOptionSelected()
        listener?.onPublicOptionSelected()
    }

    private fun enablePublicOptionSelected() {
        findViewById<ImageView>(R.id.iv_private_radio).setImageResource(R.drawable.ic_blue_radio_unselected)
        findViewById<ImageView>(R.id.iv_public_radio).setImageResource(R.drawable.ic_blue_radio_selected)
    }

    private fun privateOptionSelected() {
        status?.newGroupMainType = "main_type_private_group"
        enablePrivateOptionSelected()
        listener?.onPrivateOptionSelected()
    }

    private fun enablePrivateOptionSelected() {
        findViewById<ImageView>(R.id.iv_private_radio).setImageResource(R.drawable.ic_blue_radio_selected)
        findViewById<ImageView>(R.id.iv_public_radio).setImageResource(R.drawable.ic_blue_radio_unselected)
    }

    /**
     * The host implements these to react to the user's choices in this view.
     */
    interface OnGroupInstitutionLevelListener {

        fun onPrivateOptionSelected()

        fun onPublicOptionSelected()

        fun onPublicTypeClicked()

        /**
         * Receives the current newInstitutionType, which may be null if no type has been chosen
         * yet.
         */
        fun onSearchInstitution(institutionType: String?)

    }

    /**
     * Keeps the three starting values in private vals so that later edits to the new* fields can
     * be compared against them.
     */
    class GroupInstitutionLevelStatus(private val initGroupMainType: String?,
                                      private val initInstitutionType: String?,
                                      private val initInstitutionId: Long,
                                      institutionName: String?) {

        var newGroupMainType: String? = initGroupMainType
        var newInstitutionType: String? = initInstitutionType
        var newInstitutionId: Long = initInstitutionId
        var newInstitutionName: String? = institutionName

        /**
         * Compares main type, institution type and id with their starting values; the name is not
         * compared. For example, start ("main_type_private_group", null, 0). After a public tap
         * the main type differs, so this returns true.
         */
        fun hasChanged(): Boolean {
            return newGroupMainType != initGroupMainType ||
                    newInstitutionType != initInstitutionType ||
                    newInstitutionId != initInstitutionId
        }

        /**
         * Only the public/private choice counts here; institution edits alone return false.
         */
        fun hasGroupMainTypeChanged(): Boolean {
            return newGroupMainType != initGroupMainType
        }

        fun isPublicOptionEnable(): Boolean {
            return newGroupMainType == "main_type_enterprise_group"
        }

        /**
         * Sets both id and name, usually after a search result. This is the only member that sets
         * the name after construction.
         */
        fun updateInstitution(newInstitutionId: Long, name: String?) {
            this.newInstitutionId = newInstitutionId
            this.newInstitutionName = name
        }

        internal fun hasInstitutionType(): Boolean {
            // Treats both null and an empty string as no type.
            return !newInstitutionType.isNullOrEmpty()
        }

        internal fun resetInstitutionId() {
            // 0 is the "unset" value: isValidInstitutionId requires an id above 0.
            newInstitutionId = 0L
        }

        internal fun isValidInstitutionId(): Boolean {
            return newInstitutionId > 0
        }
    }

}
