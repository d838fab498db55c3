/*
 * Immutable holder for one assignment's description details, passed between Android components as
 * a Parcelable. The public constructor fills all nine fields. writeToParcel flattens them, and the
 * private Parcel constructor, reached through CREATOR, reads them back, so both must keep the same
 * field order and types. Dates and the default total are kept as plain strings with no parsing.
 */
package com.seltadex.edmodo.datastructures.grades;

import android.os.Parcel;
import android.os.Parcelable;

public class AssignmentDescripction implements Parcelable {

    private final int mId;
    private final String mTitle;
    private final int mPostId;
    private final int mGroupId;
    private final String mDescription;
    private final String mDueDate;
    private final String mDefaultTotal;
    private final String mCreationDate;
    private final int mType;


    /**
     * Factory Android uses to rebuild instances from a Parcel and to size typed arrays; it is the
     * only route to the private Parcel constructor.
     */
    public static final Creator<AssignmentDescripction> CREATOR = new Creator<AssignmentDescripction>() {
        @Override
        public AssignmentDescripction createFromParcel(Parcel in) {
            return new AssignmentDescripction(in);
        }

        @Override
        public AssignmentDescripction[] newArray(int size) {
            return new AssignmentDescripction[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them: int, string, int, int, then
     * four strings and a final int. Adding or reordering a field on one side only would shift
     * every later read.
     */
    private AssignmentDescripction(Parcel in) {
        mId = in.readInt();
        mTitle = in.readString();
        mPostId = in.readInt();
        mGroupId = in.readInt();
        mDescription = in.readString();
        mDueDate = in.readString();
        mDefaultTotal = in.readString();
        mCreationDate = in.readString();
        mType = in.readInt();
    }

    public AssignmentDescripction(int id, String title, int postId, int groupId, String description, String dueDate, String defaultTotal,
            String creationDate, int type) {
        mId = id;
        mTitle = title;
        mPostId = postId;
        mGroupId = groupId;
        mDescription = description;
        mDueDate = dueDate;
        mDefaultTotal = defaultTotal;
        mCreationDate = creationDate;
        mType = type;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getPostId() {
        return mPostId;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDueDate() {
        return mDueDate;
    }

    public String getDefaultTotal() {
        return mDefaultTotal;
    }

    public String getCreationDate() {
        return mCreationDate;
    }

    public int getType() {
        return mType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mTitle);
        dest.writeInt(mPostId);
        dest.writeInt(mGroupId);
        dest.writeString(mDescription);
        dest.writeString(mDueDate);
        dest.writeString(mDefaultTotal);
        dest.writeString(mCreationDate);
        dest.writeInt(mType);
    }
}
