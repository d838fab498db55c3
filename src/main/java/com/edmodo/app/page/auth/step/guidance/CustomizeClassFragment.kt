/*
 * Lets a user pick a color for a class and save it as an update to their group membership.
 * onCreate restores the group, the membership and the chosen color from saved state or from the
 * arguments. onViewCreated sets up a five-column color grid; if no membership is held yet, it
 * fetches one behind a loading view, and initView then fills in the class name, the subject and
 * the color swatch. Taps on a color go through onColorSelected into mSelectedColor. The update
 * button sends that color's name with the membership id and passes the result to the host
 * activity's CustomizeClassListener.
 */
package com.edmodo.app.page.auth.step.guidance

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.guidance.ClassColor
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetGroupMembershipsRequest
import com.edmodo.app.model.network.put.UpdateGroupMembershipRequest
import com.edmodo.app.page.group.view.CustomizeClassColorAdapter
import com.edmodo.app.track.TrackONB
import com.edmodo.app.util.ClassColorUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.app.widget.bottomsheet.ClassColorSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.app.model.network.showToast

class CustomizeClassFragment : BaseFragment(), CustomizeClassColorAdapter.CustomizeClassColorListener {
    private var mGroup : Group? = null
    private var mGroupMembership: GroupMembership? = null
    private var mCallback: CustomizeClassListener? = null
    private var mAdapter: CustomizeClassColorAdapter? = null
    private var mSelectedColor: ClassColor? = null
    /**
     * Built once per fragment instance. onCreate reads it before the adapter is created, so the
     * isSelected flags set during restore are the ones the grid later shows.
     */
    private val mClassColors: List<ClassColor> by lazy {
        ClassColorSelectionBottomSheetFragment.initClassColorList()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener only gets a logged exception, and mCallback
        // stays null, so a successful update is then reported to no one.
        if (context is CustomizeClassListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(ClassCastException("$context must implement the CustomizeClassListener"))
        }
    }

    override fun getLayoutId(): Int = R.layout.customiz_class_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ProgressTextButton>(R.id.button_update_group)?.setOnClickListener {
            updateGroup()
        }

        view.findViewById<RecyclerView>(R.id.recyclerview_class_color)?.layoutManager =
            GridLayoutManager(context, CLASS_COLOR_COLUMN)


        mAdapter = CustomizeClassColorAdapter(mClassColors, this)
        view.findViewById<RecyclerView>(R.id.recyclerview_class_color)?.adapter = mAdapter
        // A membership restored from saved state skips the network fetch. On first launch
        // newInstance supplies only the group, so the fetch always runs then.
        if (mGroupMembership == null) {
            showLoadingView()
            createMembership(mGroup)
        } else {
            initView()
        }
        TrackONB.DisplayCustomizeClassScreen().send()
    }

    private fun setClassColor() {
        // The swatch is painted only once a color is chosen; with no selection it keeps whatever
        // the layout gives it.
        if (requireView().findViewById<View>(R.id.view_class_color) != null && mSelectedColor != null) {
            ClassColorUtil.setColor(requireView().findViewById(R.id.view_class_color), mSelectedColor?.hexColor)
        }
    }

    private fun initView() {
        showNormalView()
        if (mGroup != null) {
            requireView().findViewById<TextView>(R.id.textview_class_name)?.text = mGroup?.name
            requireView().findViewById<TextView>(R.id.textview_class_subject)?.text = mGroup?.subject
        } else {
            ExceptionLogUtil.log(IllegalArgumentException("The data returned from PUT:/groupmembership/:id doesn't contain the group information."))
        }
        setClassColor()
    }

    private fun createMembership(mGroup: Group?) {
        // The group id falls back to 0 when mGroup is null.
        GetGroupMembershipsRequest(mGroup?.id ?: 0, 0L, null, "student", null, null, 1, object :
                NetworkCallbackWithHeaders<List<GroupMembership>?>(){
                override fun onSuccess(response: List<GroupMembership>?, headers: Map<String, String>?) {
                    // A null or empty list is handled like a network error: the error view
                    // appears, and its retry button calls this method again.
                    if (response.isNullOrEmpty()) {
                        showErrorView()
                    } else {
                        // Only the first returned membership is kept.
                        mGroupMembership = response[0]
                        initView()
                    }
                }

                override fun onError(error: NetworkError) {
                    showErrorView()
                }

            }).addToQueue(this)
    }

    private fun updateGroup() {
        requireView().findViewById<ProgressTextButton>(R.id.button_update_group)?.showProgressIndicator(true)
        // The request is still sent without a membership or a color, with id 0 and a null color
        // name.
        UpdateGroupMembershipRequest(mGroupMembership?.id ?: 0, mSelectedColor?.name, object : NetworkCallback<GroupMembership?>() {
            override fun onSuccess(response: GroupMembership?) {
                TrackONB.SubmitCustomizeClass().send(true)
                // The progress indicator is cleared on both outcomes so the button becomes usable
                // again.
                requireView().findViewById<ProgressTextButton>(R.id.button_update_group)?.showProgressIndicator(false)
                mCallback?.onUpdateGroupSuccess(response)
            }

            override fun onError(error: NetworkError) {
                TrackONB.SubmitCustomizeClass().send(false)
                requireView().findViewById<ProgressTextButton>(R.id.button_update_group)?.showProgressIndicator(false)
                error.showToast()
                LogUtil.e(error) { "Error update groupMembership." }
            }
        }).addToQueue(this)
    }

    override fun onColorSelected(classColor: ClassColor) {
        mSelectedColor = classColor
        setClassColor()
    }

    /**
     * Sets the toolbar icon as a side effect and leaves the title text empty.
     */
    override fun getTitle(): String {
            (activity as? BaseActivity)?.let { context -> context.setToolbarIcon(R.drawable.ic_edmodo_logo) }
            return ""
        }

    override fun onErrorRetryButtonClick(v: View) {
        createMembership(mGroup)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence over arguments.
        val savedData = savedInstanceState ?: arguments

        if (savedData != null) {
            mGroup = savedData.getParcelable(KEY_GROUP)
            mGroupMembership = savedData.getParcelable(KEY_GROUP_MEMBERSHIP)
            val selectedColor = savedData.getString(KEY_COLOR)
            // Flags are rewritten only when the stored hex matches a known color, so a missing or
            // unknown value leaves the list's own default flags in place.
            if (mClassColors.any { it.hexColor == selectedColor }) {
                mClassColors.forEach { it.isSelected = it.hexColor == selectedColor }
            }
        }
        // Takes the first flagged color, or null if none is flagged.
        mSelectedColor = mClassColors.firstOrNull { it.isSelected }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_GROUP, mGroup)
        outState.putParcelable(KEY_GROUP_MEMBERSHIP, mGroupMembership)
        // Stored by hex value, not by the name that updateGroup sends, because onCreate matches
        // colors on hexColor.
        outState.putString(KEY_COLOR, mSelectedColor?.hexColor)
        super.onSaveInstanceState(outState)
    }

    interface CustomizeClassListener {
        fun onUpdateGroupSuccess(groupMembership: GroupMembership?)
    }

    companion object {
        const val KEY_GROUP = "group"
        const val KEY_GROUP_MEMBERSHIP = "group_membership"
        const val KEY_COLOR = "color"
        const val CLASS_COLOR_COLUMN = 5

        @JvmStatic
        fun newInstance(mGroup: Group?): CustomizeClassFragment {
            return CustomizeClassFragment().applyArguments {
                putParcelable(KEY_GROUP, mGroup) }
        }
    }
}
