/*
 * Comments page for one assignment and submitter, adding attachment handling, avatar taps and a
 * bottom margin that follows the app bar. Its factories store the assignment id and a submitter
 * id, the single-argument one taking the signed-in user's id. The fragment listens on the event
 * bus from onCreate until onDestroy. Each app bar offset event is stored as an absolute margin and
 * applied to the compose view, and onViewCreated applies the stored value again because a sticky
 * event can arrive at registration, before the view exists.
 */
package com.edmodo.progress.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.AttachmentManager;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.attach.EdmodoAttachmentManager;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.todo.priview.CommentsDetailFragment;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.androidlibrary.widget.ComposeResponseView;
import com.edmodo.library.ClassroomAttachmentManager;
import com.edmodo.util.MessageUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentCommentsDetailFragment extends CommentsDetailFragment {
    /**
     * Bottom margin for the compose view, the absolute app bar offset from the latest event; stays
     * 0 until one arrives.
     */
    private int composeResponseViewBottom;

    public static StudentCommentsDetailFragment newInstance(final long assignmentId) {
        final StudentCommentsDetailFragment fragment = new StudentCommentsDetailFragment();

        final Bundle bundle = new Bundle();
        bundle.putLong("assignment_id", assignmentId);
        bundle.putLong("submitter_id", Session.getCurrentUserId());

        fragment.setArguments(bundle);

        return fragment;
    }

    public static StudentCommentsDetailFragment newInstance(final long assignmentId,
                                                            final long studentId) {
        final StudentCommentsDetailFragment fragment = new StudentCommentsDetailFragment();

        final Bundle bundle = new Bundle();
        bundle.putLong("assignment_id", assignmentId);
        bundle.putLong("submitter_id", studentId);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtil.register(this);
    }

    @Override
    public void onViewCreated(@NonNull final View view,
                              @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setComposeResponseViewBottomMargin();
    }

    @Override
    public void onDestroy() {
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    public EdmodoAttachmentManager createAttachmentManager() {
        // Without an activity there is nothing to cast, so no manager is created and null is
        // returned.
        if (getActivity() == null) {
            return null;
        }

        // The host activity is cast to BaseActivity, so this fragment has to sit in one.
        return new ClassroomAttachmentManager((BaseActivity) getActivity(),
                this,
                AttachmentManager.OnActivityResultTarget.FRAGMENT,
                this,
                true,
                this);
    }

    @Override
    public void onAvatarClick(final User sender) {
        MessageUtil.onAvatarClick(getActivity(), sender);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAppBarOffsetChanged(final SubscribeEvent.AppBarOffsetChanged event) {
        // A negative offset such as -48 becomes a margin of 48.
        composeResponseViewBottom = Math.abs(event.getOffset());
        setComposeResponseViewBottomMargin();
        // Clearing the sticky event stops it from being handed again to later subscribers or to
        // this fragment if it registers anew.
        EventBusUtil.removeSticky(SubscribeEvent.AppBarOffsetChanged.class);
    }

    private void setComposeResponseViewBottomMargin() {
        final ComposeResponseView composeResponseView = getComposeResponseView();
        // Only LinearLayout params are changed; under any other parent the margin is left alone.
        // Setting the params again makes the view lay itself out with the new margin.
        if (composeResponseView != null
                && composeResponseView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            final LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) composeResponseView.getLayoutParams();
            layoutParams.bottomMargin = composeResponseViewBottom;
            composeResponseView.setLayoutParams(layoutParams);
        }
    }
}
