/*
 * Binds a snapshot stream item into the shared views of MessageContentViewHolder. The snapshot
 * comes from the message content only when it is an AppMessage with data. Its standards text and
 * due date fill the title and end-date lines, with defaults used when there is no data. The action
 * button hands the snapshot, or null, to MessageCallback.
 */
package com.edmodo.androidlibrary.stream.list.views;

import android.content.Context;
import android.view.View;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.datastructure.stream.AppMessage;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.SnapshotAppMessage;
import com.edmodo.androidlibrary.stream.detail.MessageCallback;
import com.edmodo.app.util.DateUtil;

import java.util.Date;

public class SnapshotViewHolder extends MessageContentViewHolder {

    public static final int LAYOUT_ID = R.layout.stream_layout_snapshot;

    public SnapshotViewHolder(View itemView, MessageCallback callback, boolean approvalsEnabled) {
        super(itemView, callback, approvalsEnabled);
    }

    public SnapshotViewHolder(View itemView, MessageCallback callback, int messageType) {
        super(itemView, callback, messageType);
    }

    @Override
    protected void setContent(Message message) {
        // A snapshot card never shows a start date or description, so these views are hidden on
        // every bind.
        mStartDateTextView.setVisibility(View.GONE);
        mDescriptionTextView.setVisibility(View.GONE);

        // Defaults for the case of no snapshot data: the title shows empty standards and the due
        // date is the moment of binding.
        String standards = "";
        Date dueDate = new Date();
        SnapshotAppMessage theSnapshot = null;

        // Content that is not an AppMessage, or an AppMessage without data, leaves theSnapshot
        // null and the defaults in place.
        if (message.getContent() instanceof AppMessage && ((AppMessage) message.getContent()).getData() != null) {
            theSnapshot = ((AppMessage) message.getContent()).getData();
        }

        if (theSnapshot != null) {
            standards = theSnapshot.getStandardsString();
            dueDate = theSnapshot.getDueAt();
        }

        Context context = mTitleTextView.getContext();

        mTitleTextView.setText(context.getString(R.string.snapshot_dash_standards_colon, standards));

        String enddate = DateUtil.getDateTimeString(dueDate);
        mEndDateTextView.setText(context.getString(R.string.due_date_x, enddate));

        mActionButton.setText(R.string.view_snapshot);

        // The lambda needs an effectively final variable, and theSnapshot is reassigned above, so
        // it is copied here; the callback can receive null when no snapshot data was found.
        SnapshotAppMessage finalTheSnapshot = theSnapshot;
        mActionButton.setOnClickListener(view -> mCallback.onSnapshotActionButtonClick(finalTheSnapshot));
    }

    /**
     * Like the other content cards, a snapshot draws no image preview, attachments or body text in
     * the base layout.
     */
    @Override
    protected boolean containsImagePreview() {
        return false;
    }

    @Override
    protected boolean containsAttachments() {
        return false;
    }

    @Override
    protected boolean containsBodyText() {
        return false;
    }
}
