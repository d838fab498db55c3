package com.edmodo.app.util;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.edmodo.app.model.datastructure.Attachable;
import com.edmodo.app.model.datastructure.Link;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.page.stream.composer.ComposerActivity;
import com.edmodo.app.page.stream.composer.ComposerData;
import com.edmodo.app.page.stream.recipients.ShareType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Headless fragment added by MessageUtil's share-to-class paths: it starts the recipient picker,
 * then opens the composer with the chosen recipients and the attachable.
 */
public class MessageUtilShareToClassFragment extends Fragment {

    private Attachable mAttachable;
    private String mPreviousPage;
    private WeakReference<Fragment> mFragmentWeakReference;

    public void setAttachable(Attachable attachable) {
        mAttachable = attachable;
    }

    public void setPreviousPage(String previousPage) {
        mPreviousPage = previousPage;
    }

    public void setFragmentWeakReference(WeakReference<Fragment> fragmentWeakReference) {
        mFragmentWeakReference = fragmentWeakReference;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks do nothing. A null result intent still opens the composer,
        // with null recipients.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<Attachable> attachables = new ArrayList<>();
        if (mAttachable != null) {
            attachables.add(mAttachable);
        }
        ArrayList<BaseRecipient> recipients =
                data == null ? null : data.getParcelableArrayListExtra("recipients");
        ComposerData composerData = new ComposerData()
                .setShareType(ShareType.CLASS_AND_GROUP, true)
                .setRecipients(recipients)
                .setAttachments(attachables)
                .setMessageBodyText(mAttachable instanceof Link
                        ? ((Link) mAttachable).getDescription()
                        : null);
        if (!Check.isNullOrEmpty(mPreviousPage)) {
            composerData = composerData.setPreviousPage(mPreviousPage);
        }
        Intent composeIntent = ComposerActivity.createIntent(composerData);
        // Prefers the original fragment so that fragment gets the composer result. If it was
        // collected or never set, the host activity is used instead.
        Fragment fragment = mFragmentWeakReference != null ? mFragmentWeakReference.get() : null;
        if (fragment != null) {
            fragment.startActivityForResult(composeIntent, 806);
        } else if (getActivity() != null) {
            getActivity().startActivityForResult(composeIntent, 806);
        }
    }
}
