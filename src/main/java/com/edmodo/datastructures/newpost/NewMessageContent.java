package com.edmodo.datastructures.newpost;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.AttachmentsSet;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.datastructure.recipients.RecipientList;

import java.util.Date;
import java.util.List;

/**
 * Base content for creating a new message.
 * Holds the message text, an optional scheduled date, recipients and attachments.
 */
public abstract class NewMessageContent implements Parcelable {

    /**
     * Subclasses append their own fields after these four, so this write and read order is shared
     * by every subclass parcel.
     */
    private final String mContent;
    private final Date mScheduledDateToPost;
    private final List<BaseRecipient> mRecipients;
    private final List<Attachable> mAttachments;

    /**
     * @param content content
     * @param scheduleDate the scheduled date for posting message. Pass null if not scheduled post
     * @param recipients recipients
     * @param attachments attachments
     */
    public NewMessageContent(
            String content,
            Date scheduleDate,
            List<BaseRecipient> recipients,
            List<Attachable> attachments) {
        mContent = content;
        mScheduledDateToPost = scheduleDate;
        mRecipients = recipients;
        mAttachments = attachments;
    }

    protected NewMessageContent(Parcel in) {
        mContent = in.readString();
        // The scheduled date round-trips as a Serializable, and null stays null, which keeps
        // isSchedulePost false after restore.
        mScheduledDateToPost = (Date) in.readSerializable();
        // Lists are written with writeList and read back with readArrayList; both sides must
        // be changed together if this format ever changes.
        mRecipients = in.readArrayList(RecipientList.class.getClassLoader());
        mAttachments = in.readArrayList(AttachmentsSet.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mContent);
        dest.writeSerializable(mScheduledDateToPost);
        dest.writeList(mRecipients);
        dest.writeList(mAttachments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Method to get message content
     *
     * @return message content
     */
    public String getContent() {
        return mContent;
    }

    /**
     * A post counts as scheduled exactly when a date was supplied.
     */
    public boolean isSchedulePost() {
        return mScheduledDateToPost != null;
    }

    /**
     *Method to get the date to post the message.
     *
     * @return date to post the message
     */
    public Date getDateToPost() {
        return mScheduledDateToPost;
    }

    /**
     * Method to get message recipients.
     *
     * @return message recipients
     */
    public List<BaseRecipient> getRecipients() {
        return mRecipients;
    }

    /**
     * Method to get attached attachments for the message.
     *
     * @return attached attachments for the message
     */
    public List<Attachable> getAttachments() {
        return mAttachments;
    }
}
