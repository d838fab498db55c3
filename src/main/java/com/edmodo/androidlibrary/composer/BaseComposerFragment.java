/*
 * Base fragment for composer screens that serves as the ComposerAdapter's listener. It keeps the
 * message body text and exposes the media and non-media attachment lists held by
 * BaseAttachmentsFragment. Every attachment change rebuilds the list. With getPoll returning null
 * the body is shown, and the poll and single sign-on callbacks do nothing here.
 */
package com.edmodo.androidlibrary.composer;

import android.os.Bundle;

import com.edmodo.androidlibrary.attach.BaseAttachmentsFragment;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.app.model.datastructure.stream.Poll;
import com.edmodo.app.util.AttachmentsUtil;

import java.util.List;

public abstract class BaseComposerFragment extends BaseAttachmentsFragment
        implements ComposerAdapter.ComposerAdapterListener {
    protected ComposerAdapter mAdapter;
    protected String mMessageBodyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // savedInstanceState is null on a fresh start, so the body stays null until set. The text
        // is restored before initAdapter runs, so an overriding initAdapter already sees it.
        if (savedInstanceState != null) {
            mMessageBodyText = savedInstanceState.getString("text");
        }
        mAdapter = initAdapter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("text", mMessageBodyText);
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getMessageBodyText() {
        return mMessageBodyText;
    }

    @Override
    public void setMessageBodyText(String text) {
        mMessageBodyText = text;
    }

    @Override
    public String getMessageBodyHint() {
        return null;
    }

    @Override
    public boolean showMessageBody() {
        return getPoll() == null;
    }

    @Override
    public Poll getPoll() {
        return null;
    }

    @Override
    public List<Attachable> getMediaAttachments() {
        return mMediaAttachments;
    }

    @Override
    public List<Attachable> getNonMediaAttachments() {
        return mNonMediaAttachments;
    }

    @Override
    public void onRemoveAttachment(Attachable attachment) {
        // The || short-circuits, so the non-media list is searched only when the media list did
        // not hold the item; when neither list held it, no refresh happens.
        if (mMediaAttachments.remove(attachment) || mNonMediaAttachments.remove(attachment)) {
            onAttachmentChange();
        }
    }

    @Override
    public void onMediaItemSelected(int position, LocalFile file) {
        AttachmentsUtil.show(getContext(), file, 6, null);
    }

    @Override
    public void onMediaItemSelected(int position, File file) {
        AttachmentsUtil.show(getContext(), file, 6, null);
    }

    @Override
    public boolean isAttachmentUploading(String key) {
        return mAttachmentManager.isAttachmentUploading(key);
    }

    @Override
    protected void onAttachmentChange() {
        notifyDataSetChanged();
    }

    protected void notifyDataSetChanged() {
        // mAdapter is assigned in onCreate, so this must not run before the fragment has been
        // created.
        mAdapter.notifyDataSetChanged();
    }

    protected ComposerAdapter initAdapter() {
        return new ComposerAdapter(this, true);
    }

    @Override
    public void onDeletePollButtonClick() {

    }

    @Override
    public void onEditPollButtonClick(Poll poll) {

    }

    @Override
    public void onLaunchSSOActivity(Attachable attachable) {

    }
}
