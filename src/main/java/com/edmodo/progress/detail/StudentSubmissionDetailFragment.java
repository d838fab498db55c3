/*
 * Shows a student's submission for an assignment. newInstance packs the assignment and its
 * attachment list into the arguments. The overrides supply a ClassroomAttachmentManager, launch
 * SSOActivity for attachments that need it, and route web links through internal deep links.
 */
package com.edmodo.progress.detail;

import com.edmodo.androidlibrary.util.ModelBridge;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.edmodo.androidlibrary.AttachmentManager;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.attach.EdmodoAttachmentManager;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.todo.priview.SubmissionDetailFragment;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.page.auth.SSOActivity;
import com.edmodo.library.ClassroomAttachmentManager;
import com.edmodo.util.DeepLinkUtil;

import java.util.ArrayList;
import java.util.List;

public class StudentSubmissionDetailFragment extends SubmissionDetailFragment {

    /**
     * The cast needs an ArrayList whose items are Parcelable; any other List implementation throws
     * ClassCastException here.
     */
    public static StudentSubmissionDetailFragment newInstance(
            Assignment assignment, List<Attachable> attachments) {

        Bundle arguments = new Bundle();
        arguments.putParcelable("assignment", assignment);
        arguments.putParcelableArrayList("attachments", (ArrayList<? extends Parcelable>) attachments);

        StudentSubmissionDetailFragment fragment = new StudentSubmissionDetailFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public EdmodoAttachmentManager createAttachmentManager() {
        // Returns null while the fragment has no activity. Otherwise the activity is cast to
        // BaseActivity, so the fragment must be hosted by one, and this fragment fills several
        // listener roles with true passed through as it stands.
        if (getActivity() == null) {
            return null;
        }

        return new ClassroomAttachmentManager(
                (BaseActivity) getActivity(),
                this,
                AttachmentManager.OnActivityResultTarget.FRAGMENT,
                this,
                true,
                this);
    }

    @Override
    public void onLaunchSSOActivity(Attachable attachable) {
        // The attachable is converted with ModelBridge.toAppAttachable and started with request
        // code 704 through the hosting activity rather than this fragment.
        Intent intent = SSOActivity.createIntent(
                getContext(), ModelBridge.toAppAttachable(attachable), 6);

        ActivityUtil.startActivityForResult(
                getActivity(),
                intent,
                704);
    }

    @Override
    public void onWebLinkClick(View view, String url) {
        DeepLinkUtil.startInternalDeepLink(view.getContext(), url);
    }
}
