/*
 * Guides a user through making a first class: the user fills in the group's fields, and a click
 * checks them and sends either a create request or an update request. The shared mGroup is seeded
 * in onCreate and handed to the adapter together with this fragment. A successful response
 * replaces mGroup and is passed to the host through the listener captured in onAttach.
 * onGroupUpdated keeps the button disabled until all four fields are filled, and the loading and
 * normal views hide or show the header texts and the button together.
 */
package com.edmodo.app.page.auth.step.guidance

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.post.CreateGroupRequest
import com.edmodo.app.model.network.put.UpdateGroupRequest
import com.edmodo.app.page.group.fragment.BaseGroupEditingFragment
import com.edmodo.app.track.TrackONB
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.ProgressTextButton
import com.edmodo.library.core.LogUtil
import com.edmodo.app.model.network.showToast

/**
 * A UI to help create a class
 */
class CreateFirstClassFragment : BaseGroupEditingFragment() {

    /**
     * Set only when the host context implements the listener; otherwise it stays null and a
     * successful result reaches no one.
     */
    private var mCallback: CreateFirstClassListener? = null;

    interface CreateFirstClassListener {
        fun onCreateGroupClick(group: Group?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CreateFirstClassListener) {
            mCallback = context
        } else {
            // The mismatch is logged rather than thrown, so the fragment still runs without a
            // listener.
            ExceptionLogUtil.log(ClassCastException("$context must implement the CreateFirstClassListener"))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_create_first_class
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val buttonCreateClass = requireView().findViewById<ProgressTextButton>(R.id.button_create_class)
        buttonCreateClass?.setOnClickListener { onCreateGroupClick() }
        // Sent each time the view is created, so recreating the view records another display.
        TrackONB.DisplayCreateClass().send()
    }

    /**
     * Returns an empty title; as a side effect it puts the logo icon in the toolbar when the host
     * is a BaseActivity.
     */
    override fun getTitle(): String {
        val activity = activity
        if (activity is BaseActivity) {
            activity.setToolbarIcon(R.drawable.ic_edmodo_logo)
        }
        return ""
    }

    override fun createAdapter(): FirstClassCreationAdapter {
        return FirstClassCreationAdapter(mGroup, mParentSubject, mGroupMetadata, this)
    }

    /**
     * Hides the header texts and the button while loading; showNormalView below reverses exactly
     * these three views.
     */
    override fun showLoadingView() {
        super.showLoadingView()
        requireView().findViewById<TextView>(R.id.textview_title)?.visibility = View.GONE
        requireView().findViewById<TextView>(R.id.textview_subtitle)?.visibility = View.GONE
        requireView().findViewById<ProgressTextButton>(R.id.button_create_class)?.visibility = View.GONE
    }

    override fun showNormalView() {
        super.showNormalView()
        requireView().findViewById<TextView>(R.id.textview_title)?.visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.textview_subtitle)?.visibility = View.VISIBLE
        requireView().findViewById<ProgressTextButton>(R.id.button_create_class)?.visibility = View.VISIBLE
    }

    /**
     * Returning null supplies no decoration for the list.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /**
     * Checks run in order, name then subject, and the first failure shows its toast and stops. The
     * levels are not checked here; only onGroupUpdated looks at them.
     */
    override fun onCreateGroupClick() {
        val groupName = mGroup?.name
        val subject = mGroup?.subject
        val startLevel = mGroup?.startLevel
        val endLevel = mGroup?.endLevel

        // Check the name
        if (groupName.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.please_enter_a_name)
            return
        }

        // Check the subject
        if (subject.isNullOrEmpty()) {
            ToastUtil.showShort(R.string.please_select_a_subject)
            return
        }

        // Start creating
        val buttonCreateClass = requireView().findViewById<ProgressTextButton>(R.id.button_create_class)
        // Turned on before the request is queued; both onSuccess and onError turn it off again.
        buttonCreateClass?.showProgressIndicator(true)

        // Send request
        val callback: NetworkCallbackWithHeaders<Group> = object : NetworkCallback<Group>() {
            override fun onSuccess(result: Group?) {
                TrackONB.SubmitCreateClass().send(true)
                // Storing the returned group means the next click decides create or update from
                // the returned id.
                mGroup = result
                val button = requireView().findViewById<ProgressTextButton>(R.id.button_create_class)
                button?.showProgressIndicator(false)
                // Change the button's text
                requireView().findViewById<ProgressTextButton>(R.id.button_create_class)?.setText(getString(R.string.update_class))

                mCallback?.onCreateGroupClick(result)
            }

            override fun onError(error: NetworkError) {
                TrackONB.SubmitCreateClass().send(false)
                val button = requireView().findViewById<ProgressTextButton>(R.id.button_create_class)
                button?.showProgressIndicator(false)
                error.showToast()
                LogUtil.e(error) { "Error creating group." }
            }
        }

        // An id of exactly 0 means the group has not been saved yet, so it is created; any other
        // id sends an update of the whole group.
        if (mGroup?.id == 0L) {
            // Create group
            CreateGroupRequest(groupName, startLevel, endLevel, subject, 0, 0L, callback).addToQueue(this)
        } else {
            // Update group
            UpdateGroupRequest(mGroup, callback).addToQueue(this)
        }
    }

    override fun onGroupUpdated() {
        val groupName = mGroup?.name
        val subject = mGroup?.subject
        val startLevel = mGroup?.startLevel
        val endLevel = mGroup?.endLevel
        val buttonCreateClass = requireView().findViewById<ProgressTextButton>(R.id.button_create_class)
        // For example, with a name and subject set but an empty end level, the button stays
        // disabled.
        buttonCreateClass?.isEnabled = !groupName.isNullOrEmpty() &&
                !subject.isNullOrEmpty() &&
                !startLevel.isNullOrEmpty() &&
                !endLevel.isNullOrEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh group is made only on first creation, not when the fragment is restored from
        // saved state.
        if (savedInstanceState == null) {
            mGroup = Group(0, 1)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): CreateFirstClassFragment {
            return CreateFirstClassFragment()
        }
    }
}
