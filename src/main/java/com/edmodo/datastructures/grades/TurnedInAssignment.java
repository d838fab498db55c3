/*
 * Holds one turned-in submission, with its id, text content, grade and attached links, embeds and
 * files, and moves it through a Parcel. The public constructor stores the caller's lists as given,
 * so the getters return those same list objects; the Parcel constructor instead builds fresh
 * ArrayLists and fills them. Reads and writes follow the same order: id, content, grade, links,
 * embeds, files.
 */
package com.edmodo.datastructures.grades;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.EdmodoFile;
import com.edmodo.datastructures.Embed;
import com.edmodo.datastructures.Link;

import java.util.ArrayList;
import java.util.List;

/**
 * The Java model for a "turned in assignment".
 */
public class TurnedInAssignment implements Parcelable {
    private final int mId;
    private final String mContent;
    private final Grade mGrade;
    private final List<Link> mLinks;
    private final List<Embed> mEmbeds;
    private final List<EdmodoFile> mFiles;

    private TurnedInAssignment(Parcel in) {
        mId = in.readInt();
        mContent = in.readString();
        // Grade's own class loader is passed so the nested Parcelable class can be found while
        // unparcelling.
        mGrade = in.readParcelable(Grade.class.getClassLoader());
        // Each list is created empty before readTypedList fills it with the entries written by
        // writeTypedList.
        mLinks = new ArrayList<Link>();
        in.readTypedList(mLinks, Link.CREATOR);
        mEmbeds = new ArrayList<Embed>();
        in.readTypedList(mEmbeds, Embed.CREATOR);
        mFiles = new ArrayList<EdmodoFile>();
        in.readTypedList(mFiles, EdmodoFile.CREATOR);
    }

    public TurnedInAssignment(int id, String content, Grade grade, List<Link> links,
            List<Embed> embeds, List<EdmodoFile> files) {
        mId = id;
        mContent = content;
        mGrade = grade;
        mLinks = links;
        mEmbeds = embeds;
        mFiles = files;
    }

    public int getId() {
        return mId;
    }

    public String getContent() {
        return mContent;
    }

    public Grade getGrade() {
        return mGrade;
    }

    public List<Link> getLinks() {
        return mLinks;
    }

    public List<Embed> getEmbeds() {
        return mEmbeds;
    }

    public List<EdmodoFile> getFiles() {
        return mFiles;
    }

    public static final Parcelable.Creator<TurnedInAssignment> CREATOR =
            new Parcelable.Creator<TurnedInAssignment>() {
        public TurnedInAssignment createFromParcel(Parcel in) {
            return new TurnedInAssignment(in);
        }

        public TurnedInAssignment[] newArray(int size) {
            return new TurnedInAssignment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mContent);
        // Flag 1 is Android's PARCELABLE_WRITE_RETURN_VALUE, passed on to the grade's own
        // writeToParcel.
        dest.writeParcelable(mGrade, 1);
        dest.writeTypedList(mLinks);
        dest.writeTypedList(mEmbeds);
        dest.writeTypedList(mFiles);
    }
}
