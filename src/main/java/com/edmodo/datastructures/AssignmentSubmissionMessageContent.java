/*
 * Message content for an assignment submission. It carries text and attachments through the
 * NewMessageContent base and adds the id of the assignment. When parcelled, writeToParcel writes
 * the base fields and then the id. CREATOR rebuilds an instance through the private Parcel
 * constructor, which reads the fields back in that same order.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.datastructures.newpost.NewMessageContent;

import java.util.List;

/**
 * Message content structure for assignment submission
 */
public class AssignmentSubmissionMessageContent extends NewMessageContent {

    private final long mAssignmentId;

    public long getAssignmentId() {
        return mAssignmentId;
    }

    public AssignmentSubmissionMessageContent(final long assignmentId,
            final String textContent, final List<Attachable> attachments) {
        // Only the text and the attachment list are supplied, so the two middle base-class
        // arguments are always null for this type.
        super(textContent, null, null, attachments);
        mAssignmentId = assignmentId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The id goes last, so the Parcel constructor must read it after super(in) has read the
        // base fields. Changing either order would misread the data.
        dest.writeLong(mAssignmentId);
    }

    /**
     * Android looks up CREATOR on the concrete class, so this field is what restores an
     * AssignmentSubmissionMessageContent together with its id.
     */
    public final static Parcelable.Creator<AssignmentSubmissionMessageContent> CREATOR
            = new Parcelable.Creator<AssignmentSubmissionMessageContent>() {

        @Override
        public AssignmentSubmissionMessageContent createFromParcel(Parcel source) {
            return new AssignmentSubmissionMessageContent(source);
        }

        @Override
        public AssignmentSubmissionMessageContent[] newArray(int size) {
            return new AssignmentSubmissionMessageContent[size];
        }
    };

    private AssignmentSubmissionMessageContent(Parcel in) {
        super(in);
        mAssignmentId = in.readLong();
    }
}
