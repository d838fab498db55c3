/*
 * Builds the screen for writing a new note or editing an existing one on top of NewPostFragment,
 * with getMessage() choosing between the two. onCreateView adds a watcher to the base message
 * field that sends one analytics event the first time it holds text. send checks recipients and
 * then the message text, shows the wait indicator and queues a request. A new note bundles the
 * text, schedule date, a copy of the recipients and the attachments into NewNoteMessageContent for
 * CreateNoteRequest; an edit sends UpdateNoteRequest with the message id. Responses go to the base
 * class's success and error handlers.
 */
package com.edmodo.newpost;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.edmodo.DialogFragmentFactory;
import com.edmodo.analytics.MixpanelManager;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.datastructures.newpost.NewNoteMessageContent;
import com.edmodo.network.post.CreateNoteRequest;
import com.edmodo.network.put.UpdateNoteRequest;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Set;

public class NewNoteFragment extends NewPostFragment {
    /**
     * Makes the note-edit event fire at most once per fragment instance.
     */
    private boolean mIsMessageEditTextChanged = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Needs super.onCreateView to have run first so that the base class's message field
        // exists.
        EditText edit = getMessageEditTextView();
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Only the first change to non-empty text is tracked; clearing and retyping sends
                // nothing more.
                if (!mIsMessageEditTextChanged && !TextUtils.isEmpty(s.toString())){
                    mIsMessageEditTextChanged = true;
                    MixpanelManager.track(mProductType, "note",
                            "note-edit", null);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean canSendPostTypeToACommunity()
    {
        // Notes may be sent to a community.
        return true;
    }

    @Override
    protected boolean hasMessageField()
    {
        return true;
    }

    @Override
    protected boolean canScheduleDate()
    {
        // A scheduled post date is offered only for new notes, never when editing.
        return getMessage() == null;
    }

    @Override
    protected boolean supportsAttachments()
    {
        return true;
    }

    @Override
    protected int getHint()
    {
        return R.string.note_hint;
    }

    @Override
    protected String getTitle()
    {
        return getMessage() == null ? getString(R.string.new_note) : getString(R.string.edit_note);
    }

    @Override
    protected int getLayoutResourceId()
    {
        return R.layout.new_note_fragment;
    }

    @Override
    protected void send()
    {
        Set<BaseRecipient> recipients = getRecipients();

        // Recipients are checked before the text, so an empty note with no recipients shows only
        // the no-recipients dialog.
        if (recipients == null || recipients.isEmpty())
        {
            DialogFragmentFactory.showNoRecipientsSelectedDialog(getActivity());
        }
        else
        {
            // TextUtils.isEmpty only checks length, so a message of three spaces counts as
            // non-empty and is sent.
            String message = getMessageEditTextView().getEditableText().toString();

            if (TextUtils.isEmpty(message))
            {
                DialogFragmentFactory.showMessageIsEmptyDialog(getActivity());
            }
            else
            {
                showWaitIndicator(true);

                if (getMessage() == null) {
                    NewNoteMessageContent newNoteMessageContent =
                            new NewNoteMessageContent(message, 
                                                      getPostScheduleDate(), 
                                                      new ArrayList<BaseRecipient>(getRecipients()), 
                                                      getAttachments());
    
                    new CreateNoteRequest(newNoteMessageContent, new NetworkCallback<Message>()
                    {
                        @Override
                        public void onSuccess(Message response)
                        {
                            // The response's moderated flag is passed on to onNewPostSuccess.
                            NewNoteFragment.this.onNewPostSuccess(response.isModerated());
                        }
    
                        @Override
                        public void onError(NetworkError error)
                        {
                            NewNoteFragment.this.onNewPostError(error);
                        }
                    }).addToQueue(); 
                } else {
                    final long messageId = getMessage().getId();
                    
                    // Editing sends only the id, text and attachments; recipients and the schedule
                    // date are left out.
                    new UpdateNoteRequest(messageId, message, getAttachments(), new NetworkCallback<Message>() {
                        @Override
                        public void onSuccess(Message response) {
                            NewNoteFragment.this.onEditPostSuccess(response);
                        }
                        
                        @Override
                        public void onError(NetworkError error) {
                            NewNoteFragment.this.onEditPostError(error);
                        }
                    }).addToQueue();
                }
            }
        }
    }
}
