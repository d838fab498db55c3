/*
 * Gives classroom post composers a shared base. Tapping a selected media item previews that local
 * file, and attachments go through a classroom attachment manager that delivers activity results
 * back to this fragment.
 */
package com.edmodo.app.page.stream.composer;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.model.datastructure.LocalFile;
import com.edmodo.app.page.attachment.AttachmentManager;
import com.edmodo.app.page.attachment.ClassroomAttachmentManager;
import com.edmodo.app.page.attachment.EdmodoAttachmentManager;
import com.edmodo.app.util.AttachmentsUtil;

public abstract class BaseEdmodoComposerFragment extends BaseComposerFragment {
    @Override
    public void onMediaItemSelected(int pos, LocalFile localFile) {
        AttachmentsUtil.showAttachment(getContext(), localFile, 6);
    }

    @Override
    public EdmodoAttachmentManager createAttachmentManager() {
        // Returns null while the fragment is not attached. The hosting activity must be a
        // BaseActivity, or the cast below fails.
        if (getActivity() == null) return null;

        return new ClassroomAttachmentManager((BaseActivity) getActivity(),
                this, AttachmentManager.OnActivityResultTarget.FRAGMENT, this, true, this);
    }
}
