/*
 * Gives composer fragments shared attachment handling: tapping a media item opens that file
 * through AttachmentsUtil, and the attachment manager is built against the host activity.
 */
package com.edmodo.composer;

import com.edmodo.androidlibrary.AttachmentManager;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.attach.EdmodoAttachmentManager;
import com.edmodo.androidlibrary.composer.BaseComposerFragment;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.util.AttachmentsUtil;
import com.edmodo.library.ClassroomAttachmentManager;

public abstract class BaseEdmodoComposerFragment extends BaseComposerFragment {

    @Override
    public void onMediaItemSelected(int position, LocalFile tappedLocalFile) {
        AttachmentsUtil.showAttachment(getContext(), tappedLocalFile, 6);
    }

    @Override
    public EdmodoAttachmentManager createAttachmentManager() {
        // With no host activity there is nothing to build the manager on, so null is returned;
        // otherwise the activity must be a BaseActivity for the cast, and activity results are
        // routed to this fragment.
        if (getActivity() == null) {
            return null;
        } else {
            return new ClassroomAttachmentManager((BaseActivity) getActivity(), this, AttachmentManager.OnActivityResultTarget.FRAGMENT, this, true, this);
        }
    }
}
