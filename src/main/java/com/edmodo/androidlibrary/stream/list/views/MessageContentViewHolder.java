/*
 * Base holder for list items whose message carries content such as a title, a start and end date,
 * a description and an action button. The constructor looks up these shared views once, and
 * setItem binds the common message parts through the parent before handing the message to the
 * subclass's setContent. The boolean constructor turns the showGroup choice into one of two fixed
 * view-status values.
 */
package com.edmodo.androidlibrary.stream.list.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;

/**
 * This is an abstract class to represent the content sub holder of message list items which include
 * some content inside it
 */
public abstract class MessageContentViewHolder extends BaseMessageViewHolder {

    protected final TextView mTitleTextView;
    protected final TextView mStartDateTextView;
    protected final TextView mEndDateTextView;
    protected final TextView mDescriptionTextView;
    protected final Button mActionButton;

    public MessageContentViewHolder(View itemView, MessageCallback callback, boolean showGroup) {
        // showGroup only picks between two fixed status values; the int constructor accepts any
        // status directly.
        this(itemView, callback, showGroup ? 65469 : 65506);
    }

    public MessageContentViewHolder(View itemView, MessageCallback callback, int viewStatus) {
        super(itemView, callback, viewStatus);

        mTitleTextView = (TextView) itemView.findViewById(R.id.text_view_title);
        mStartDateTextView = (TextView) itemView.findViewById(R.id.text_view_start_date);
        mEndDateTextView = (TextView) itemView.findViewById(R.id.text_view_end_date);
        mDescriptionTextView = (TextView) itemView.findViewById(R.id.text_view_description);
        mActionButton = (Button) itemView.findViewById(R.id.button_action);
    }

    /**
     * Subclasses fill the content views here; it runs on every setItem.
     */
    protected abstract void setContent(Message message);

    @Override
    public void setItem(Message message) {
        // The parent binds first, so setContent runs after the shared message parts are filled in.
        super.setItem(message);
        setContent(message);
    }
}
