/*
 * Collects a name, description and public or private choice for a new enterprise group, then
 * creates it through the enterprise group service and closes. Text watchers on the two fields
 * recompute a cached validity flag and invalidate the options menu, and onPrepareOptionsMenu then
 * draws the create action as active or grey. For public groups, the admin role decides which popup
 * of audience options appears; each choice sets institutionType and institutionId, and a specific
 * district or school is stored later through setPublicInstitution. On create, the fields are
 * checked again with toasts, the request runs on an IO context, and goToGroupDetailPage either
 * opens the stream tab or returns the new group id as the activity result before finishing.
 */
package com.edmodo.app.page.group.enterprise

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.getFragment
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.runOnActivity
import com.edmodo.app.base.setResult
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.groups.InstitutionGroupSimple
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ClassColorUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.isEnterpriseDistrictAdmin
import com.edmodo.app.util.isEnterpriseOrgAdmin
import com.edmodo.app.widget.popupwindow.OptionPopupWindow
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import kotlinx.android.synthetic.main.group_enterprise_create_fragment.*

class CreateEnterpriseGroupFragment : BaseFragment() {

    // The three constants are option indexes; the popup click handlers compare
    // EventOptionItem.index against them to decide which audience was picked.
    companion object {
        const val TYPE_PUBLIC_TO_EVERYONE_AT_INSTITUTION = 1
        const val TYPE_PUBLIC_TO_SPECIFIC_DISTRICT = 2
        const val TYPE_PUBLIC_TO_SPECIFIC_SCHOOL = 3
        @JvmStatic
        fun newInstance(
            groupUserType: Int,
            creatingFirstGroup: Boolean,
            trackAnalytics: Boolean
        ): CreateEnterpriseGroupFragment {
            // These keys must stay identical to the ones read in onCreate and written in
            // onSaveInstanceState, or the values are lost on creation or on recreation.
            return CreateEnterpriseGroupFragment().applyArguments {
                putInt("group_user_type", groupUserType)
                putBoolean("creating_first_group", creatingFirstGroup)
                putBoolean("track_analytics", trackAnalytics)
            }

        }
    }
    // Set only in onAttach, and only when the attached context implements the interface; while
    // null, tapping the institution label just selects the public option.
    private var listener: OnPublicInstitutionClickListener? = null
    private var mGroupUserType = 0
    private var mCreatingFirstGroup = false
    private var mTrackAnalytics = false
    private var mGroup: Group? = null
    // Starts true, so the create action calls createOpenGroup unless the private option has been
    // tapped.
    private var isPublicOptionEnable = true

    // Cached result of isCreateGroupFieldsValid; validCreationMenu invalidates the menu only when
    // this value flips, not on every keystroke.
    private var isValidToSchedule: Boolean = false

    private val publicOptionClick = View.OnClickListener { publicOptionSelected() }

    private val privateOptionClick = View.OnClickListener { privateOptionSelected() }

    // Public is selected first, then the listener gets the current institutionType, for example
    // "district" after the specific-district option was chosen.
    private val publicInstitutionSelectClick = View.OnClickListener {
        publicOptionSelected()
        listener?.onPublicInstitutionClick(getSelectedInstitutionType())
    }

    // Zero means no institution chosen yet; isGroupTypeValid rejects zero for every type except
    // "public" for an org admin.
    internal var institutionId = 0L
    // Null until onViewCreated sets "school" for non-admins or a popup choice sets it for admins,
    // so an admin who never opens the popup fails the audience check.
    internal var institutionType: String? = null


    // Lazy because getString needs an attached context; the list is built once, on the first org
    // popup, and copied with toMutableList on each show.
    private val orgMenuOptions by lazy {
        listOf(
            EventOptionItem(TYPE_PUBLIC_TO_EVERYONE_AT_INSTITUTION, getString(R.string.enterprise_every_at_institution, Session.getEnterpriseAccountName())),
            EventOptionItem(TYPE_PUBLIC_TO_SPECIFIC_DISTRICT, getString(R.string.enterprise_specific_district)),
            EventOptionItem(TYPE_PUBLIC_TO_SPECIFIC_SCHOOL, getString(R.string.enterprise_specific_school))
        )
    }

    // Same as the org list but without the specific-district entry, and the everyone option names
    // the user's district instead of the enterprise account.
    private val districtMenuOptions by lazy {
        listOf(
                EventOptionItem(TYPE_PUBLIC_TO_EVERYONE_AT_INSTITUTION, getString(R.string.enterprise_every_at_institution, Session.getCurrentUserDistrictName())),
                EventOptionItem(TYPE_PUBLIC_TO_SPECIFIC_SCHOOL, getString(R.string.enterprise_specific_school))
        )
    }

    // Saved state is preferred over arguments, so values written in onSaveInstanceState win after
    // recreation; both bundles use the same keys.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val bundle = savedInstanceState ?: arguments
        if (bundle != null) {
            mGroupUserType = bundle.getInt("group_user_type")
            mCreatingFirstGroup = bundle.getBoolean("creating_first_group")
            mTrackAnalytics = bundle.getBoolean("track_analytics")
        }

        // The second constructor argument is 2 only when the A/B flag is on and the user type is
        // the teacher type, otherwise 1.
        val bundleSafe = arguments
        if (bundleSafe != null) {
            mGroup = Group(mGroupUserType, if (ABTestUtils.isNewGroupUpdatesEnabled() && mGroupUserType == Group.GROUP_USER_TYPE_TEACHER) 2 else 1)
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnPublicInstitutionClickListener) {
            listener = context
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.group_enterprise_create_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        et_group_name.setHint(R.string.group_name)
        // Every edit of the name re-runs validCreationMenu so the create action greys out as soon
        // as the name goes blank.
        et_group_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                validCreationMenu()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        et_group_description.setHint(R.string.description)
        et_group_description.setHintTextColor(ContextCompat.getColor(view.context,R.color.gray9))
        et_group_description.apply {
            gravity = Gravity.TOP or Gravity.START
            // The description is capped at 260 characters; pasting longer text is truncated by the
            // filter.
            filters = arrayOf(InputFilter.LengthFilter(260))
            this.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    validCreationMenu()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
        }
        // Tapping the option layout itself selects private; the public radio, title and tips get
        // their own click listener that selects public.
        layout_public_private_option.setOnClickListener(privateOptionClick)
        iv_public_radio.setOnClickListener(publicOptionClick)
        tv_public_title.setOnClickListener(publicOptionClick)
        tv_public_tips.setOnClickListener(publicOptionClick)
        tv_public_institution.setOnClickListener(publicInstitutionSelectClick)
        // The org check runs first, so a user passing both role checks gets the three-option org
        // popup.
        if (isEnterpriseOrgAdmin()) {
            tv_public_tips.text = getString(R.string.enterprise_public_group_tips)
            tv_public_types.visibility = View.VISIBLE
            tv_public_institution.visibility = View.GONE
            tv_public_types.setOnClickListener {
                DeviceUtil.hideVirtualKeyboard(activity)
                // Tapping the audience label also marks the group public before the popup opens,
                // so any choice made there applies to a public group.
                publicOptionClick.onClick(it)
                showOrgMenuPopupWindow()
            }
        } else if (isEnterpriseDistrictAdmin()) {
            tv_public_tips.text = getString(R.string.enterprise_public_group_tips)
            tv_public_types.visibility = View.VISIBLE
            tv_public_institution.visibility = View.GONE
            tv_public_types.setOnClickListener {
                DeviceUtil.hideVirtualKeyboard(activity)
                publicOptionClick.onClick(it)
                showDistrictMenuPopupWindow()
            }
        } else {
            // Non-admins get no picker: the audience is fixed to the user's own school, so
            // institutionType and institutionId are set here and stay fixed.
            tv_public_types.visibility = View.GONE
            tv_public_institution.visibility = View.GONE
            tv_public_tips.text = getString(R.string.enterprise_public_group_school_tips, Session.getCurrentUserSchoolName())
            institutionId = Session.getCurrentUserSchoolId()
            institutionType = "school"
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("group_user_type", mGroupUserType)
        outState.putBoolean("creating_first_group", mCreatingFirstGroup)
        outState.putBoolean("track_analytics", mTrackAnalytics)
        super.onSaveInstanceState(outState)
    }

    // A first group always uses the first-class title; otherwise groupOrClassRes is asked with 0
    // as fallback, and 0 leaves the title empty.
    override fun getTitle(): String {
        var actionBarTitle = ""
        if (mCreatingFirstGroup) {
            actionBarTitle = getString(R.string.create_first_class)
        } else {
            val res = Group.groupOrClassRes(mGroupUserType, R.string.create_group, 0)
            if (res != 0) {
                actionBarTitle = getString(res)
            }
        }
        return actionBarTitle
    }

    // Each item's actionView is cast to AppCompatTextView, so every item in the inflated menu
    // needs such an action view or the cast throws.
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            val menuView = menuItem.actionView as AppCompatTextView
            menuView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_body))
            val padding = resources.getDimensionPixelOffset(R.dimen.guide_spacing_4)
            val rightPadding = resources.getDimensionPixelOffset(R.dimen.guide_spacing_12)
            menuView.setPadding(padding, padding, rightPadding, padding)
            // When fields are valid the text view routes its own click to onOptionsItemSelected;
            // otherwise the listener is removed so taps do nothing and the text is grey.
            if (isValidToSchedule) {
                menuView.setOnClickListener { v ->
                    DeviceUtil.hideVirtualKeyboard(activity)
                    onOptionsItemSelected(menuItem)
                }
                menuView.setTextColor(Edmodo.getColorById(R.color.black1))
            } else {
                menuView.setOnClickListener(null)
                menuView.setTextColor(Edmodo.getColorById(R.color.gray11))
            }
            menuView.text = menuItem.title

        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_enterprise_group_creation, menu)
    }

    // One create action serves both kinds; isPublicOptionEnable at the moment of the tap picks the
    // open or the private request.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.mnu_create -> {
                if (isPublicOptionEnable) {
                    createOpenGroup()
                } else {
                    createPrivateGroup()
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    // Picking "everyone" fixes the id to the enterprise account with type "enterprise"; picking a
    // specific district or school resets the id to 0 and shows the picker label until
    // setPublicInstitution supplies one.
    private fun showOrgMenuPopupWindow() {
        runOnActivity {
            val popupWindow = OptionPopupWindow(it)
            popupWindow.setOptions(orgMenuOptions.toMutableList())
                    .setOnItemClickListener(object : OptionPopupWindow.OnItemClickListener {
                      override fun onItemClick(optionItem: EventOptionItem) {
                        tv_public_types.text = optionItem.value
                        when(optionItem.index) {
                            TYPE_PUBLIC_TO_EVERYONE_AT_INSTITUTION -> {
                                tv_public_institution.visibility = View.GONE
                                institutionId = Session.getEnterpriseAccountId()
                                institutionType = "enterprise"
                            }
                            TYPE_PUBLIC_TO_SPECIFIC_DISTRICT -> {
                                tv_public_institution.text = getString(R.string.enterprise_select_district)
                                tv_public_institution.visibility = View.VISIBLE
                                resetInstitutionId()
                                institutionType = "district"
                            }
                            TYPE_PUBLIC_TO_SPECIFIC_SCHOOL -> {
                                tv_public_institution.text = getString(R.string.enterprise_select_school)
                                tv_public_institution.visibility = View.VISIBLE
                                resetInstitutionId()
                                institutionType = "school"
                            }
                        }
                        popupWindow.dismiss()
                      }
                    })

                    .showAsPopupGravity(tv_public_types, 514)
        }

    }

    // Here "everyone" means the admin's own district, so type "district" with the session district
    // id; a specific school resets the id to 0 until one is picked.
    private fun showDistrictMenuPopupWindow() {
        runOnActivity{
            val popupWindow = OptionPopupWindow(it)
            popupWindow.setOptions(districtMenuOptions.toMutableList())
                .setOnItemClickListener(object : OptionPopupWindow.OnItemClickListener {
                  override fun onItemClick(optionItem: EventOptionItem) {
                    tv_public_types.text = optionItem.value
                    if (optionItem.index == TYPE_PUBLIC_TO_EVERYONE_AT_INSTITUTION){
                        tv_public_institution.visibility = View.GONE
                        institutionId = Session.getCurrentUserDistrictId()
                        institutionType = "district"
                    } else if (optionItem.index == TYPE_PUBLIC_TO_SPECIFIC_SCHOOL) {
                        tv_public_institution.text = getString(R.string.enterprise_select_school)
                        tv_public_institution.visibility = View.VISIBLE
                        resetInstitutionId()
                        institutionType = "school"
                    }
                    popupWindow.dismiss()
                  }
                })
                .showAsPopupGravity(tv_public_types, 514)
        }
    }

    // Clearing to 0 makes isGroupTypeValid fail until setPublicInstitution stores a real id.
    internal fun resetInstitutionId() {
        institutionId = 0
    }

    // A null result clears both, so institutionId becomes 0 and the label becomes empty, which
    // again fails the audience check on create.
    fun setPublicInstitution(groupSimple: InstitutionGroupSimple?) {
        institutionId = groupSimple?.institutionId ?: 0
        tv_public_institution.text = groupSimple?.institutionName ?: ""
    }

    private fun getSelectedInstitutionType(): String? {
        return  institutionType
    }

    private fun publicOptionSelected() {
        isPublicOptionEnable = true
        iv_private_radio.setImageResource(R.drawable.ic_blue_radio_unselected)
        iv_public_radio.setImageResource(R.drawable.ic_blue_radio_selected)
        DeviceUtil.hideVirtualKeyboard(activity)
    }
    private fun privateOptionSelected() {
        isPublicOptionEnable = false
        iv_private_radio.setImageResource(R.drawable.ic_blue_radio_selected)
        iv_public_radio.setImageResource(R.drawable.ic_blue_radio_unselected)
        DeviceUtil.hideVirtualKeyboard(activity)
    }


    // region group creating util fun
    private fun validCreationMenu() {
        // Example: typing the first character of the description with a name present turns the
        // result from false to true, the flag updates and the menu is invalidated once.
        val isValid = isCreateGroupFieldsValid()
        if (isValid != isValidToSchedule) {
            isValidToSchedule = isValid
            runOnActivity { it.invalidateOptionsMenu() }
        }
    }

    // Only name and description count here; the audience is not checked, so the create action can
    // look active while checkGroupCreationFieldValid would still refuse with a toast.
    private fun isCreateGroupFieldsValid(): Boolean {
        if (et_group_name.text.isNullOrBlank()
                || et_group_description.text.isNullOrBlank()) {
            return false
        }
        return true
    }

    // For type "school" with id 0 this returns false; for "public" an org admin passes without any
    // id, anyone else still needs a non-zero id.
    private fun isGroupTypeValid(): Boolean {
        return when (institutionType) {
            null -> {
                return false
            }
            "public" -> {
                if (isEnterpriseOrgAdmin()) {
                    true
                } else {
                    institutionId != 0L
                }
            }
            else -> {
                institutionId != 0L
            }
        }
    }

    // Checks run in order and only the first failure shows its toast; the audience check applies
    // only when the public option is selected.
    private fun checkGroupCreationFieldValid(): Boolean {
        when {
            et_group_name.text.isNullOrBlank() -> {
                ToastUtil.showShort(R.string.please_enter_a_name)
                return false
            }
            et_group_description.text.isNullOrBlank() -> {
                ToastUtil.showShort(R.string.description_cannot_be_blank)
                return false
            }
            isPublicOptionEnable && !isGroupTypeValid() -> {
                ToastUtil.showShort(R.string.enterprise_toast_who_can_find)
                return false
            }
            else -> {
                return true
            }
        }
    }

    // Nothing is sent unless validation passes; the wait indicator is hidden in finally, so it
    // also clears when the request throws, and a null result closes nothing.
    private fun createPrivateGroup() {
        if (!checkGroupCreationFieldValid()) {
            return
        }
        showWaitIndicator(true)
        launchUI(getFragment()) {
            try {
                // The name and description are read inside the IO block, so the values sent are
                // those present when it runs.
                val privateGroup = withIO {
                    OneAPI.enterpriseGroupService.createPrivateGroup(et_group_name.text.toString(),
                            et_group_description.text.toString())
                }
                privateGroup?.let {
                    goToGroupDetailPage(it.classId, "main_type_private_group")
                }
            } finally {
                hideWaitIndicator()
            }
        }
    }

    // Same validation and wait indicator handling as createPrivateGroup, plus a follow-up color
    // request for the new membership.
    private fun createOpenGroup() {
        if (!checkGroupCreationFieldValid()) {
            return
        }
        showWaitIndicator(true)
        launchUI(getFragment()) {
            try {
                val createOpenGroupResponse = withIO {
                    // institutionId is sent as null only for type "public"; any other type sends
                    // the number as a string, so an unset id goes out as "0", and a null type goes
                    // out as an empty string.
                    OneAPI.enterpriseGroupService.createOpenGroup(
                        title = et_group_name.text.toString(),
                        description = et_group_description.text.toString(),
                        institutionType = institutionType.orEmpty(),
                        institutionId = if (institutionType == "public") null else institutionId.toString())
                }
                createOpenGroupResponse?.run {
                    val groupMembershipId = createOpenGroupResponse.id
                    // The color update uses the membership id from the create response, not the
                    // class id; navigation sits in finally so the group is still opened if the
                    // color call throws, though the exception then continues upward.
                    try {
                        withIO {
                            OneAPI.enterpriseGroupService.updateGroupColor(
                                    groupMemberId = groupMembershipId,
                                    color = ClassColorUtil.getRandomColor()
                            )
                        }
                    } finally {
                        goToGroupDetailPage(createOpenGroupResponse.classId, "main_type_enterprise_group")
                    }
                }

            } finally {
                hideWaitIndicator()
            }

        }

    }
    // endregion
    internal fun goToGroupDetailPage(groupId: Long, groupType: String) {
        // For the first group the stream tab is started only while the fragment is added;
        // otherwise the new group id and type go back as the activity result, and finish runs in
        // both cases.
        if (mCreatingFirstGroup) {
            if (isAdded) {
                // Creating class
                ActivityUtil.startActivity(context,
                    NavigationTabActivity.createIntent(NavigationTabActivity.TAB_ID_STREAM))
            }
        } else {
            val data = Intent()
            data.putExtra("group_id", groupId)
            data.putExtra("group_main_type", groupType)
            setResult(Activity.RESULT_OK,data)
        }

        finish()
    }


    // The type passed is the current institutionType, which may be null for an admin who has not
    // chosen an option in the popup.
    interface OnPublicInstitutionClickListener {
        fun onPublicInstitutionClick(type: String?)
    }

}
