/*
 * Holds the link, file and library item attachments shared by note and assignment posts. Each list
 * is parceled with writeTypedList right after the parent's text, date and recipients. The parcel
 * constructor reads them back in the same order, using each item type's CREATOR. The getters
 * return the stored lists themselves, so a caller's edits show up in this object.
 */
package com.edmodo.datastructures.newpost;

import android.os.Parcel;

import com.edmodo.datastructures.LibraryItem;
import com.edmodo.datastructures.Link;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

public abstract class NewAttachmentsPostContent extends NewPostContent {
    /**
     * Starts empty so the parcel constructor can read into it. The public constructor replaces all
     * three fields with the caller's lists, which may be null.
     */
    private ArrayList<Link> mLinks = new ArrayList<Link>();
    private ArrayList<NewPostFile> mFiles = new ArrayList<NewPostFile>();
    private ArrayList<LibraryItem> mLibraryItems = new ArrayList<LibraryItem>();

    protected static final String PHOTOS = "photos";
    protected static final String LINKS = "links";
    protected static final String FILES = "files";
    protected static final String LIBRARY_ITEMS = "library_items";

    protected NewAttachmentsPostContent(Parcel in) {
        super(in);

        mLinks = new ArrayList<Link>();
        in.readTypedList(mLinks, Link.CREATOR);
        in.readTypedList(mFiles, NewPostFile.CREATOR);
        in.readTypedList(mLibraryItems, LibraryItem.CREATOR);
    }

    public NewAttachmentsPostContent(String contentString, Set<NewPostRecipient> recipients, Date scheduleDate,
                                     ArrayList<Link> linkAttachments, ArrayList<NewPostFile> fileAttachments,
                                     ArrayList<LibraryItem> libraryItems) {
        super(contentString, recipients, scheduleDate);

        mLinks = linkAttachments;
        mFiles = fileAttachments;
        mLibraryItems = libraryItems;
    }

    public ArrayList<Link> getLinks() {
        return mLinks;
    }

    public ArrayList<NewPostFile> getFiles() {
        return mFiles;
    }

    public ArrayList<LibraryItem> getLibraryItems() {
        return mLibraryItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written as links, files, then library items, the order the parcel constructor reads
        // them.
        dest.writeTypedList(mLinks);
        dest.writeTypedList(mFiles);
        dest.writeTypedList(mLibraryItems);
    }
}
