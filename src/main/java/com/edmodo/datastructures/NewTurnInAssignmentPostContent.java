/*
 * Extends the attachments post content with an assignment id and a reaction id. Text, links, files
 * and library items go up to the parent constructor. Parceling writes the parent's data first and
 * these two ints after it, and the Parcel constructor reads them back in the same order.
 */
package com.edmodo.datastructures;

import android.os.Parcel;

import com.edmodo.datastructures.newpost.NewAttachmentsPostContent;
import com.edmodo.datastructures.newpost.NewPostFile;

import java.util.ArrayList;

/**
 * A representation of the contents of a 'new turn in assignment' post.
 */
public class NewTurnInAssignmentPostContent extends NewAttachmentsPostContent {

    private final int mAssignmentId;
    private final int mReactionId;

    public NewTurnInAssignmentPostContent(int assignmentId, String text, int reactionId,
            ArrayList<Link> links, ArrayList<NewPostFile> files,
            ArrayList<LibraryItem> libraryItems) {
        // Leaves the parent's second and third arguments null; only text, links, files and library
        // items are taken from the caller.
        super(text, null, null, links, files, libraryItems);
        mAssignmentId = assignmentId;
        mReactionId = reactionId;
    }

    public int getAssignmentId() {
        return mAssignmentId;
    }

    public int getReactionid() {
        return mReactionId;
    }

    /**
     * super(in) must consume exactly what super.writeToParcel wrote; otherwise the assignment and
     * reaction ids are read from the wrong bytes.
     */
    private NewTurnInAssignmentPostContent(Parcel in) {
        super(in);
        mAssignmentId = in.readInt();
        mReactionId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mAssignmentId);
        dest.writeInt(mReactionId);
    }

    public static final Creator<NewTurnInAssignmentPostContent> CREATOR = new Creator<NewTurnInAssignmentPostContent>() {
        @Override
        public NewTurnInAssignmentPostContent createFromParcel(Parcel in) {
            return new NewTurnInAssignmentPostContent(in);
        }

        @Override
        public NewTurnInAssignmentPostContent[] newArray(int size) {
            return new NewTurnInAssignmentPostContent[size];
        }
    };
}
