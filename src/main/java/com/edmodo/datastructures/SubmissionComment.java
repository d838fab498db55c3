/*
 * Holds an immutable comment on a submission, with sender and receiver ids, text, a creation date
 * kept as a string, the sender's name and avatar URL, and a set of attachments, carried through
 * Android parcels. The attachment set is nested as its own parcelable, so it travels inside the
 * comment's parcel.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.androidlibrary.datastructure.AttachmentsSet;

public class SubmissionComment implements Parcelable {
    private final int mSenderId;
    private final int mReceiverId;
    private final String mContent;
    private final String mCreationDate;
    private final String mSenderName;
    private final String mSenderAvatar;
    private final AttachmentsSet mAttachments;

    public SubmissionComment(int senderId, int receiverId, String content, String creationDate,
                             String senderName, String senderAvatar, AttachmentsSet attachmentsSet) {
        mSenderId = senderId;
        mReceiverId = receiverId;
        mContent = content;
        mCreationDate = creationDate;
        mSenderName = senderName;
        mSenderAvatar = senderAvatar;
        mAttachments = attachmentsSet;
    }

    /**
     * Reads back in the order writeToParcel writes: two ints, four strings, then the attachments.
     * The AttachmentsSet class loader lets the parcel find that type when unmarshalling.
     */
    private SubmissionComment(Parcel in) {
        mSenderId = in.readInt();
        mReceiverId = in.readInt();
        mContent = in.readString();
        mCreationDate = in.readString();
        mSenderName = in.readString();
        mSenderAvatar = in.readString();
        mAttachments = in.readParcelable(AttachmentsSet.class.getClassLoader());
    }

    public String getContent() {
        return mContent;
    }

    public String getCreationDate() {
        return mCreationDate;
    }

    public String getSenderName() {
        return mSenderName;
    }

    public String getSenderAvatarUrl() {
        return mSenderAvatar;
    }

    public AttachmentsSet getAttachmentsSet() {
        return mAttachments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mSenderId);
        out.writeInt(mReceiverId);
        out.writeString(mContent);
        out.writeString(mCreationDate);
        out.writeString(mSenderName);
        out.writeString(mSenderAvatar);
        // The flags are passed on so the nested attachments are written under the same conditions
        // as the comment itself.
        out.writeParcelable(mAttachments, flags);
    }

    public static final Creator<SubmissionComment> CREATOR = new Creator<SubmissionComment>() {
        public SubmissionComment createFromParcel(Parcel parcel) {
            return new SubmissionComment(parcel);
        }

        public SubmissionComment[] newArray(int size) {
            return new SubmissionComment[size];
        }
    };
}
