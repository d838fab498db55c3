/*
 * An assignment post adds a description and a due date to the attachment content. Both are
 * appended to the parcel after everything the parent writes, and the parcel constructor reads them
 * back in that same order.
 */
package com.edmodo.datastructures.newpost;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.LibraryItem;
import com.edmodo.datastructures.Link;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

public class NewAssignmentPostContent extends NewAttachmentsPostContent {
    private String mDescription;
    private Date mDueDate;

    NewAssignmentPostContent(Parcel in) {
        super(in);

        mDescription = in.readString();
        // The due date travels as a Serializable, so a null due date comes back as null.
        mDueDate = (Date) in.readSerializable();
    }

    public NewAssignmentPostContent(String contentString, String description, Date scheduleDate, Date dueDate,
                                    Set<NewPostRecipient> recipients, ArrayList<Link> links,
                                    ArrayList<NewPostFile> files, ArrayList<LibraryItem> libraryItems) {
        // The parent stores the text, recipients, schedule date and three attachment lists; this
        // constructor keeps only the two assignment fields.
        super(contentString, recipients, scheduleDate, links, files, libraryItems);

        mDescription = description;
        mDueDate = dueDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(mDescription);
        // Must come after super.writeToParcel, and description before date, to match the reads in
        // the parcel constructor; a different order would misread the parcel.
        dest.writeSerializable(mDueDate);
    }

    public String getDescription() {
        return mDescription;
    }

    public Date getDueDate() {
        return mDueDate;
    }

    public static final Parcelable.Creator<NewAssignmentPostContent> CREATOR
            = new Parcelable.Creator<NewAssignmentPostContent>() {
        @Override
        public NewAssignmentPostContent createFromParcel(Parcel source) {
            return new NewAssignmentPostContent(source);
        }

        @Override
        public NewAssignmentPostContent[] newArray(int size) {
            return new NewAssignmentPostContent[size];
        }
    };
}
