/*
 * Holds one user's assignment record (its own id, the assignment id, text content and turned-in
 * date) and carries it across Android Parcels. The private Parcel constructor, reached through
 * CREATOR, reads back exactly the sequence that writeToParcel writes.
 */
package com.edmodo.datastructures.notifications.lookup;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.IDable;

import java.util.Date;

public class UserAssignment implements IDable, Parcelable {

    // IDable
    private int mId;

    private int mAssignmentId;
    private String mContent;
    private Date mTurnedInDate;

    public UserAssignment(int id, int assignmentId, String content, Date turnedInDate) {
        mId = id;
        mAssignmentId = assignmentId;
        mContent = content;
        mTurnedInDate = turnedInDate;
    }

    /**
     * Reads an int, an int, a string, then the Date as a Serializable. This order must match
     * writeToParcel, or each field would take bytes meant for another.
     */
    private UserAssignment(Parcel in) {
        mId = in.readInt();

        mAssignmentId = in.readInt();
        mContent = in.readString();
        mTurnedInDate = (Date) in.readSerializable();
    }

    public static final Parcelable.Creator<UserAssignment> CREATOR
            = new Parcelable.Creator<UserAssignment>() {

        @Override
        public UserAssignment createFromParcel(Parcel in) {
            return new UserAssignment(in);
        }

        @Override
        public UserAssignment[] newArray(int size) {
            return new UserAssignment[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format that the Parcel constructor reads back. A new
        // field must be added at the same position in both places.
        dest.writeInt(mId);

        dest.writeInt(mAssignmentId);
        dest.writeString(mContent);
        // Date has no Parcel-specific writer, so it goes through Java serialization, and the
        // Parcel constructor casts it back to Date.
        dest.writeSerializable(mTurnedInDate);
    }

    // IDable
    @Override
    public int getId() {
        return mId;
    }

    public int getAssignmentId() {
        return mAssignmentId;
    }

    public String getContent() {
        return mContent;
    }

    public Date getTurnedInDate() {
        return mTurnedInDate;
    }
}
