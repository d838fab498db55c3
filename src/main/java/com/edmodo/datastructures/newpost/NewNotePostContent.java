/*
 * A note post is text plus attachments with no fields of its own. Everything it parcels is written
 * by its parents, and CREATOR rebuilds it through the same parent chain, so the read order
 * matches.
 */
package com.edmodo.datastructures.newpost;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.LibraryItem;
import com.edmodo.datastructures.Link;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

public class NewNotePostContent extends NewAttachmentsPostContent {

    NewNotePostContent(Parcel in) {
        super(in);
    }

    public NewNotePostContent(String contentString, Set<NewPostRecipient> recipients, Date scheduleDate,
                              ArrayList<Link> linkAttachments, ArrayList<NewPostFile> fileAttachments,
                              ArrayList<LibraryItem> libraryItems) {
        // Passes every value up: text, recipients and date go to the base content class, and the
        // three lists go to the attachments class.
        super(contentString, recipients, scheduleDate, linkAttachments, fileAttachments, libraryItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nothing after the parent's data, so its parcel layout is exactly the attachments
        // layout.
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<NewNotePostContent> CREATOR = new Parcelable.Creator<NewNotePostContent>() {
        @Override
        public NewNotePostContent createFromParcel(Parcel source) {
            return new NewNotePostContent(source);
        }

        @Override
        public NewNotePostContent[] newArray(int size) {
            return new NewNotePostContent[size];
        }
    };
}
