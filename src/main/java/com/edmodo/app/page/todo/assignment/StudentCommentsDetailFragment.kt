/*
 * Student version of the comments detail screen. It supplies a classroom attachment manager and
 * avatar click handling, and keeps the compose response view above the collapsing app bar. The
 * absolute app bar offset from an event-bus event is stored in composeResponseViewBottom and
 * applied as the view's bottom margin, both when the view is created and whenever an event
 * arrives. If an event comes while no view exists, only the field is updated.
 */
package com.edmodo.app.page.todo.assignment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.ComposeResponseView
import com.edmodo.library.core.kotlin.applyArguments
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class StudentCommentsDetailFragment : CommentsDetailFragment() {
    /**
     * Latest absolute app bar offset; 0 until the first event arrives.
     */
    private var composeResponseViewBottom = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies any offset received before the view existed.
        setComposeResponseViewBottomMargin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate means a sticky offset event may be delivered before
        // onViewCreated; the offset is then stored and applied once the view exists.
        EventBusUtil.register(this)
    }

    override fun onDestroy() {
        // Unregistered before the base teardown so no event is handled during or after
        // destruction.
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    override fun createAttachmentManager(): EdmodoAttachmentManager? {
        val baseActivity = getActivity()
        // Only a BaseActivity host gets an attachment manager; any other host gets null.
        if (baseActivity is BaseActivity) {
            return ClassroomAttachmentManager(
                baseActivity, this,
                AttachmentManager.OnActivityResultTarget.FRAGMENT, this, true, this
            )
        } else {
            return null
        }
    }

    override fun onAvatarClick(user: User) {
        MessageUtil.onAvatarClick(getActivity(), user)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAppBarOffsetChanged(appBarOffsetChanged: SubscribeEvent.AppBarOffsetChanged) {
        // abs turns a negative offset into a usable margin, for example an offset of -120 gives a
        // bottom margin of 120.
        composeResponseViewBottom = abs(appBarOffsetChanged.offset)
        setComposeResponseViewBottomMargin()
        // Removing the sticky event keeps this offset from being delivered again to subscribers
        // that register later.
        EventBusUtil.removeSticky(SubscribeEvent.AppBarOffsetChanged::class.java)
    }

    private fun setComposeResponseViewBottomMargin() {
        // Returns early without a view; the stored value is applied later from onViewCreated.
        val rootView = getView() ?: return
        val view = rootView.findViewById<ComposeResponseView?>(R.id.composeResponseView)
        val layoutParams = view?.getLayoutParams()
        // The margin is changed only when the params are LinearLayout params; any other parent
        // type leaves the view untouched.
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.bottomMargin = composeResponseViewBottom
            // Setting the params again makes the view request a new layout so the changed margin
            // takes effect.
            requireView().findViewById<ComposeResponseView?>(R.id.composeResponseView)
                ?.setLayoutParams(layoutParams)
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(
            assignmentId: Long,
            assignmentSubmitterId: Long = Session.getCurrentUserId()
        ): StudentCommentsDetailFragment {

            return StudentCommentsDetailFragment().applyArguments {
                putLong("assignment_id", assignmentId)
                putLong("submitter_id", assignmentSubmitterId)
            }
        }
    }
}
