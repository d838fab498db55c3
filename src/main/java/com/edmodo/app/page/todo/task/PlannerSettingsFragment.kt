package com.edmodo.app.page.todo.task

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseDataFragment
import com.edmodo.app.base.fragment
import com.edmodo.app.base.setResult
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.TodoNotification
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.planner.CustomClass
import com.edmodo.app.model.datastructure.planner.GenericClass
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.get.GetCustomClassesRequest
import com.edmodo.app.model.network.get.GetGroupMembershipsRequest
import com.edmodo.app.model.network.get.GetTodoNotificationListRequest
import com.edmodo.app.model.network.post.CreateTodoNotificationRequest
import com.edmodo.app.model.network.put.UpdateTodoNotificationRequest
import com.edmodo.app.model.network.put.UpdateTodoNotificationStatusRequest
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.todo.PlannerAddClassDialogActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.bottomsheet.BottomSheetOption
import com.edmodo.app.widget.bottomsheet.ListSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.cache.CacheHelper
import kotlinx.android.parcel.Parcelize
import java.text.ParseException
import java.util.Calendar
import java.util.Date

/**
 * Acts as its own time-set listener, class-row click listener and bottom-sheet listener, so all
 * user input comes back into this class.
 */
class PlannerSettingsFragment : BaseDataFragment<PlannerSettingsFragment.Data>(), TimePickerDialog.OnTimeSetListener,
    PlannerSettingsAdapter.ClassViewHolderClickListener,
    ListSelectionBottomSheetFragment.ListSelectionBottomSheetFragmentListener {

    /**
     * Created in onViewCreated, so it is null until the view exists; every use goes through a safe
     * call.
     */
    private var mClassAdapter: PlannerSettingsAdapter? = null


    /**
     * Holds the reminder time as text made by DateUtil.getFormatForPlannerReminder; showTimePicker
     * and onPause parse it back with the same format.
     */
    private var mReminderTime: String? = null
    /**
     * Holds "enabled" or "disabled" once the checkbox is tapped; before that it holds whatever
     * status the server returned.
     */
    private var mReminderStatus: String? = null
    private var mTimePickerDialog: TimePickerDialog? = null

    /**
     * Adapter position of the class row last tapped; the bottom-sheet handler and the 1103 result
     * both read it, so a second tap before they run moves their target.
     */
    private var mPositionOfBeingEdited = 0

    /**
     * Parcelable so the whole state can be cached in a Bundle under the key "data".
     */
    @Parcelize
    data class Data(
        val groupMembershipList: List<GroupMembership?>?,
        val customClassList: List<CustomClass?>?,
        val todoNotification: TodoNotification? = null
    ) : Parcelable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state is preferred over the arguments, so classes added during this session
        // survive recreation instead of reverting to the list passed to newInstance.
        initData = (savedInstanceState ?: arguments)?.let { CacheHelper.getParcelCache(it, "data") as Data? }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        CacheHelper.putParcelCache(outState, this, "data", initData)

        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId(): Int = R.layout.fragment_planner_settings

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView: RecyclerView? = view.findViewById(R.id.normal_view)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        mClassAdapter = PlannerSettingsAdapter(this)
        recyclerView?.adapter = mClassAdapter

        view.findViewById<TextView>(R.id.text_view_add_class)?.setOnClickListener {
            val intent = PlannerAddClassDialogActivity.createIntent(requireContext())
            // Request code 1101 marks an added class in onActivityResult.
            ActivityUtil.startActivityForResult(fragment, intent, 1101)
        }
    }

    override fun getTitle(): String = getString(R.string.planner_settings)

    /**
     * The cache key is the current user's id, so cached settings are kept per user.
     */
    override suspend fun getCacheKey(initData: Data?): String = Session.getCurrentUserId().toString()

    @Suppress("EXPERIMENTAL_UNSIGNED_LITERALS")
    override suspend fun getInitData(): Data {
        // The three requests start together and are only awaited while building Data, so the total
        // wait is about the slowest request rather than the sum of all three.
        val groupMembershipsDef = asyncIO {
            GetGroupMembershipsRequest(0L, 0L, 0L, null, null, 1, null).requestResult()
        }

        val customClassesDef = asyncIO {
            GetCustomClassesRequest(Session.getCurrentUserId().toString(), null).requestResult()
        }

        val todoNotificationDef = asyncIO {
            val todoNotifications = GetTodoNotificationListRequest(Session.getCurrentUserId(), null).requestResult()
            if (!todoNotifications.isNullOrEmpty()) {
                // Only the first notification in the list is used.
                todoNotifications.getOrNull(0)
            } else {
                // no reminder yet: create one at 20:00 today
                CreateTodoNotificationRequest(DateUtil.setTime(Date(), 20, 0), null).requestResult()
            }
        }


        return Data(
            groupMembershipsDef.await(), customClassesDef.await(),
            todoNotificationDef.await()
        )
    }

    override suspend fun onInitDataAvailable(initData: Data, isCache: Boolean) {
        super.onInitDataAvailable(initData, isCache)

        mReminderStatus = initData.todoNotification?.status
        mReminderTime = DateUtil.getPlannerReminderTime(initData.todoNotification?.dueTime)
        view?.findViewById<LinearLayout>(R.id.time_container)?.setOnClickListener {
            showTimePicker()
        }

        // Only the exact string "enabled" checks the box; a null or any other status leaves it
        // unchecked.
        view?.findViewById<CheckBox>(R.id.check_box_enable_notifications)?.isChecked = (mReminderStatus == "enabled")
        view?.findViewById<CheckBox>(R.id.check_box_enable_notifications)?.setOnClickListener {
            // The new status is held in memory only; nothing is sent until onPause.
            mReminderStatus = if ((it as CheckBox).isChecked) {
                "enabled"
            } else {
                "disabled"
            }
        }
        view?.findViewById<TextView>(R.id.text_view_time)?.text = mReminderTime

        // Memberships come first, then custom classes, with null lists and null entries dropped;
        // for example memberships [A, null] and a null custom list give [A].
        val classList = listOf(initData.groupMembershipList, initData.customClassList)
            .filterNotNull().flatten().filterNotNull()
        mClassAdapter?.setList(classList)

        if (classList.isNotEmpty()) {
            showNormalView()
        } else {
            showNoDataView()
        }
    }

    /**
     * Settings are saved when the screen pauses rather than as each control changes.
     */
    override fun onPause() {
        super.onPause()

        // call APIs to save settings
        val initData = initData ?: return
        // With no loaded data or no notification there is nothing to compare against, so nothing
        // is sent.
        val todoNotification = initData.todoNotification ?: return

        val reminderTime = mReminderTime
        val status = mReminderStatus

        // The stored dueTime is formatted with the same function as the displayed time, so a
        // request goes out only when the visible text actually differs.
        if (reminderTime != null && reminderTime != DateUtil.getPlannerReminderTime(todoNotification.dueTime)) {
            try {
                val date = DateUtil.getFormatForPlannerReminder().parse(reminderTime)
                UpdateTodoNotificationRequest(todoNotification.id, date, object : NetworkCallback<TodoNotification>() {
                    override fun onSuccess(response: TodoNotification?) {
                        // Copying back the server's dueTime keeps the next onPause from sending
                        // the same change again.
                        todoNotification.dueTime = response?.dueTime
                    }

                    override fun onError(error: NetworkError) {
                        LogUtil.e(error) { "Error updating todo notification." }
                        ToastUtil.showShort(R.string.error_update_planner_reminder)
                    }
                }).addToQueue(this)
            } catch (e: ParseException) {
                LogUtil.e(e) { "Unable to parse date String : $reminderTime" }
                ToastUtil.showShort(R.string.error_update_planner_reminder)
            }
        }

        // The status change is addressed by notificationTypeId, whereas the time change uses the
        // notification id.
        if (status != null && status != todoNotification.status) {
            UpdateTodoNotificationStatusRequest(todoNotification.notificationTypeId, status,
                object : NetworkCallback<Void?>() {
                    override fun onSuccess(t: Void?) {
                        // The local status changes only on success, so a failed update is tried
                        // again at the next pause.
                        todoNotification.status = status
                    }

                    override fun onError(error: NetworkError) {
                        LogUtil.e(error) { "Error updating todo notification status." }
                        ToastUtil.showShort(R.string.error_update_planner_reminder)
                    }
                }).addToQueue(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Data's fields are vals, so the added class is appended through copy; the list is
            // also made visible because it may have been replaced by the no-data view.
            1101 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val customClass: CustomClass? = data.getParcelableExtra("custom_class")
                if (customClass != null) {
                    view?.findViewById<RecyclerView>(R.id.normal_view)?.visibility = View.VISIBLE
                    mClassAdapter?.add(customClass)
                    val currentData = fragment.initData
                    if (currentData != null) {
                        fragment.initData = currentData.copy(
                            customClassList = (currentData.customClassList.orEmpty()) + customClass
                        )
                    }
                }
            }

            // An edited class replaces the adapter row at the remembered position, and then the
            // matching objects in initData are updated to match.
            1103 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val genericClass = data.getParcelableExtra<GenericClass?>("custom_class")
                mClassAdapter?.update(mClassAdapter!!.getBodyIndex(mPositionOfBeingEdited), genericClass)
                updateGenericClass(genericClass)
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Matches by classId and changes the cached object in place; a custom class takes both name
     * and color, a membership only color, and if nothing matches nothing changes.
     */
    private fun updateGenericClass(genericClass: GenericClass?) {
        if (genericClass is CustomClass) {
            initData?.customClassList?.find { it?.classId == genericClass.classId }?.let {
                it.name = genericClass.name
                it.hexColor = genericClass.hexColor
            }
        } else if (genericClass is GroupMembership) {
            initData?.groupMembershipList?.find { it?.classId == genericClass.classId }?.let {
                it.hexColor = genericClass.hexColor
            }
        }
    }

    override fun onTimeSet(timePicker: TimePicker, hourOfDay: Int, minute: Int) {
        // Only the hour and minute chosen matter: they are put on today's date and then formatted,
        // so the reminder text carries the time of day.
        val date = DateUtil.setTime(Date(), hourOfDay, minute)
        mTimePickerDialog?.dismiss()
        mReminderTime = DateUtil.getFormatForPlannerReminder().format(date)
        view?.findViewById<TextView>(R.id.text_view_time)?.text = mReminderTime
    }

    override fun onClassViewHolderClicked(position: Int) {
        mPositionOfBeingEdited = position
        val genericClass = mClassAdapter?.getItem(position)
        // Delete is offered only for custom classes; memberships get just Edit and Cancel.
        val options = listOfNotNull(
            BottomSheetOption(BOTTOM_SHEET_OPTION_ID_EDIT, getString(R.string.edit)),
            when (genericClass) {
                is CustomClass -> BottomSheetOption(BOTTOM_SHEET_OPTION_ID_DELETE, getString(R.string.delete))
                else -> null // disable delete option
            },
            BottomSheetOption(BOTTOM_SHEET_OPTION_ID_CANCEL, getString(R.string.cancel))
        )

        ListSelectionBottomSheetFragment.newInstance(null, options)
            .setListener(this@PlannerSettingsFragment)
            .showOnResume(activity)
    }

    override fun onBottomSheetOptionSelected(option: BottomSheetOption) {
        // Cancel has no branch here, so picking it only closes the sheet.
        when (option.id) {
            BOTTOM_SHEET_OPTION_ID_EDIT -> {
                val genericClass = mClassAdapter?.getItem(mPositionOfBeingEdited)
                val intent = PlannerAddClassDialogActivity.createIntent(requireContext(), genericClass)
                ActivityUtil.startActivityForResult(this, intent, 1103)
            }

            BOTTOM_SHEET_OPTION_ID_DELETE -> {
                // After confirmation, the delete call runs on the IO dispatcher; the toast and
                // refreshData follow only after it returns, and refreshData reloads the list from
                // the server.
                AlertDialogFactory.showDeleteCustomClassDialog(activity, DialogInterface.OnClickListener { _, _ ->
                    mClassAdapter?.getItem(mPositionOfBeingEdited)?.let { customClass ->
                        launchUI {
                            withIO {
                                OneAPI.group.deleteCustomClassById(customClass.classId)
                            }
                            ToastUtil.showShort(R.string.class_deleted_successfully)
                            refreshData()
                        }
                    }
                })
            }
        }
    }

    private fun showTimePicker() {
        try {
            val calendar = Calendar.getInstance()
            // With no reminder time loaded, the picker is not shown.
            val reminderTime = mReminderTime ?: return
            // The calendar starts at the current time and is overwritten by the parsed reminder,
            // so the picker opens on the saved hour and minute.
            DateUtil.getFormatForPlannerReminder().parse(reminderTime)?.let { calendar.time = it }
            val hour = calendar[Calendar.HOUR_OF_DAY]
            val minute = calendar[Calendar.MINUTE]
            // The last argument false selects the 12-hour picker layout.
            mTimePickerDialog = TimePickerDialog(
                context, R.style.EdmodoBaseTheme_Dialog_Theme_Material, this, hour, minute, false
            )
            mTimePickerDialog?.setOnCancelListener {
                mTimePickerDialog?.dismiss()
            }
            mTimePickerDialog?.show()
        } catch (e: ParseException) {
            LogUtil.e(e) { "Unable to parse date String : $mReminderTime" }
        }
    }

    /**
     * Returns the class lists, including classes added and edited in this session, to the calling
     * activity as the result.
     */
    fun onBackPressed() {
        val customClassList = initData?.customClassList
        val groupMembershipList = initData?.groupMembershipList

        val intent = Intent().apply {
            customClassList?.let { putParcelableArrayListExtra("custom_class_list", ArrayList(it)) }
            groupMembershipList?.let { putExtra("group_membership_list", ArrayList(it)) }
        }
        setResult(Activity.RESULT_OK, intent)
    }

    companion object {
        /**
         * Ids that let onBottomSheetOptionSelected tell the sheet's options apart.
         */
        private const val BOTTOM_SHEET_OPTION_ID_EDIT = 1000
        private const val BOTTOM_SHEET_OPTION_ID_CANCEL = 1001
        private const val BOTTOM_SHEET_OPTION_ID_DELETE = 1002

        /**
         * The starting Data has no notification; the reminder is filled in only by getInitData.
         */
        @JvmStatic
        fun newInstance(
            groupMembershipList: List<GroupMembership>?,
            customClassList: List<CustomClass>?
        ) = PlannerSettingsFragment().applyArguments {
            CacheHelper.putParcelCache(this, it, "data", Data(groupMembershipList, customClassList))
        }
    }
}
