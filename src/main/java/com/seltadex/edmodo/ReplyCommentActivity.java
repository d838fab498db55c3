package com.seltadex.edmodo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.ErrorData;
import com.seltadex.edmodo.datastructures.post.Post;
import com.seltadex.edmodo.request.NetworkRequest;
import com.seltadex.edmodo.service.ServiceHelper;
import com.edmodo.app.util.TypeUtil;

public class ReplyCommentActivity extends BaseActivity implements
        View.OnClickListener, TextWatcher {

    private Post mPost;
    private boolean mCommentSend = false;

    private Button mPostButton;
    private Button mCancelButton;
    private EditText mReplyText;

    private static final int REPLY_WAITING_MODERATION_DIALOG = 400;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reply_post_activity);

        // Get a reference to the post for which we are going to reply,
        // or a reference to the post if the user
        // has flipped between landscape and portrait orientation as this can
        // destroy the activity thereby losing access to the current post.

        mPost = super.getActivityPost();

        // Fall back to the post retained across a configuration change when none was passed in.
        if (mPost == null) {
            Object data = getLastNonConfigurationInstance();
            if ((data != null) && (data instanceof Post)) {
                mPost = (Post) data;
            }
        }

        initViews();
    }

    /**
     * Get a reference to the current Post so that the user can flip between
     * orientations readily
     */
    @Override
    public Object onRetainNonConfigurationInstance() {
        // Hands the current post to the next instance after rotation; onCreate reads it back with
        // getLastNonConfigurationInstance().
        return (mPost);
    }

    public void initViews() {

        mPostButton = (Button) findViewById(R.id.post_button);
        mCancelButton = (Button) findViewById(R.id.cancel_button);
        mReplyText = (EditText) findViewById(R.id.reply_text);

        // Set up our listeners

        mPostButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        mReplyText.addTextChangedListener(this);

        // (re)disable Post button before the user has entered anything

        mPostButton.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Enable or disable the Post button as appropriate

        mPostButton.setEnabled((mReplyText.length() > 0));
    }

    public void onClick(View v) {

        if (v == mPostButton) {
            // The wait indicator is shown before the request goes out; only the failure path below
            // hides it.
            super.showWaitIndicator();
            sendUpdate();
        } else if (v == mCancelButton) {
            finish();
        }
    }

    /**
     * Process responses from the backend service
     */
    @Override
    public void onServiceResponse(boolean isSuccess, String serviceActionStr,
            Bundle extras) {
        final ServiceHelper.ServiceAction action = ServiceHelper.ServiceAction.valueOf(serviceActionStr);
        switch (action) {
        case ACTION_POST_REPLY:

            if (isSuccess) {

                // RESULT_OK is set as soon as the reply succeeds, before the comment refresh
                // completes.
                setResult(RESULT_OK);

                // Refresh the comments; the activity finishes once they
                // have been received.

                mCommentSend = true;

                // mCommentSend is set before this request, so its ACTION_GET_COMMENTS response is
                // the one that finishes the activity.
                updateComments();

            } else {
                // Failure

                hideWaitIndicator();

                // The POST result failed

                if (extras != null && extras.containsKey("error")) {

                    // We have details of the error to assist the user
                    ErrorData error = extras.getParcelable("error");

                    // Error code 7000 means the reply is waiting for
                    // moderation, so the user is told about that instead.

                    if (error.getErrorCode() == NetworkRequest.POST_WAITING_MODERATOR) {

                        // The moderation dialog replaces the error message; its OK button finishes
                        // the activity.
                        showDialog(REPLY_WAITING_MODERATION_DIALOG);
                    } else {
                        showServiceResponseErrorMessages(error,
                                getString(R.string.action_failed));
                    }
                } else {

                    // We don't have details of any specific error so inform the
                    // user that replying to the post failed.

                    showAlertMessage(
                            getResources().getString(
                                    R.string.reply_error_message),
                            getResources().getString(R.string.error_title));
                }
            }
            break;
        case ACTION_GET_COMMENTS:
            // Comment responses that arrive before a reply has succeeded are ignored.
            if (mCommentSend) {
                finish();
            }
            break;
        default:
            super.onServiceResponse(isSuccess, serviceActionStr, extras);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dlg;

        switch (id) {
        case REPLY_WAITING_MODERATION_DIALOG:

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getText(R.string.dlg_post_moderation_title));
            builder.setMessage(getText(R.string.dlg_reply_post_moderation_msg));
            builder.setCancelable(true);
            builder.setIcon(R.drawable.icon);
            builder.setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // removeDialog drops the cached dialog so it is built fresh if it is
                            // shown again.
                            ReplyCommentActivity.this.finish();
                            ReplyCommentActivity.this
                                    .removeDialog(REPLY_WAITING_MODERATION_DIALOG);
                        }
                    });
            dlg = builder.create();
            break;
        default:
            dlg = super.onCreateDialog(id);
            break;
        }
        return dlg;
    }

    /**
     * Issue a service request to send the user's comment or reply to a post
     */
    private void sendUpdate() {

        // Write the draft comment to the database

        ContentValues values = new ContentValues();

        // The draft row is keyed by the post id and marked ready to send. It is inserted before
        // replyToPost is called, so the row already exists when the request is issued.
        values.put("comment_id", mPost.getId());
        values.put("is_ready_to_send",
                TypeUtil.convertToSqlBoolean(true));
        values.put("text", mReplyText.getText().toString());

        getContentResolver().insert(DataProvider.DraftComments.CONTENT_URI, values);

        mEdmodoManager.replyToPost();
    }

    private void updateComments() {
        super.showActivityIndicator(mEdmodoManager.getComments(mPost.getId()));
    }

    /**
     * Called prior to any change to mReplyText (callback from
     * TextWatcher.beforeTextChanged)
     */
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    /**
     * Called to report a change to mReplyText (callback from
     * TextWatcher.onTextChanged)
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Called immediately after a change to mReplyText (callback from
     * TextWatcher.afterTextChanged)
     */
    public void afterTextChanged(Editable s) {

        // As the user enter's text in the reply text view,
        // disable or enable the post button as appropriate

        if (s == mReplyText.getEditableText())
            mPostButton.setEnabled((s.length() > 0));
    }
}
