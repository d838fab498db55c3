/*
 * Parcelable record of a student's submission: an id, text content, a nested Grade, and lists of
 * links, embeds and files. Parcelling writes the scalars, then the grade, then the three lists
 * with writeTypedList. The private Parcel constructor reads them back in that same order into
 * freshly created lists.
 */
package com.seltadex.edmodo.datastructures.grades;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltadex.edmodo.datastructures.EdmodoFile;
import com.seltadex.edmodo.datastructures.Embed;
import com.edmodo.app.model.datastructure.Link;

import java.util.ArrayList;
import java.util.List;

/**
 * Class representing assignment that was turned in by the student
 */
public class TurnedInAssignment implements Parcelable {

    private final int mId;
    private final String mContent;
    private final Grade mGrade;
    private final List<Link> mLinks;
    private final List<Embed> mEmbeds;
    private final List<EdmodoFile> mFiles;

    public static final Creator<TurnedInAssignment> CREATOR = new Creator<TurnedInAssignment>() {
        @Override
        public TurnedInAssignment createFromParcel(Parcel in) {
            return new TurnedInAssignment(in);
        }

        @Override
        public TurnedInAssignment[] newArray(int size) {
            return new TurnedInAssignment[size];
        }
    };

    private TurnedInAssignment(Parcel in) {
        mId = in.readInt();
        mContent = in.readString();
        // Grade's own class loader is needed to unparcel the nested object; a null grade written
        // by writeParcelable comes back as null.
        mGrade = in.readParcelable(Grade.class.getClassLoader());
        // readTypedList fills an existing list, so each list is created empty first and then
        // populated with the element type's CREATOR.
        mLinks = new ArrayList<>();
        in.readTypedList(mLinks, Link.CREATOR);
        mEmbeds = new ArrayList<>();
        in.readTypedList(mEmbeds, Embed.CREATOR);
        mFiles = new ArrayList<>();
        in.readTypedList(mFiles, EdmodoFile.CREATOR);
    }

    public TurnedInAssignment(int id,
                              String content,
                              Grade grade,
                              List<Link> links,
                              List<Embed> embeds,
                              List<EdmodoFile> files) {
        mId = id;
        mContent = content;
        mGrade = grade;
        // Lists are stored by reference, so later changes to the caller's lists show through the
        // getters.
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mContent);
        // The grade writes itself inside this parcel; Grade.writeToParcel does not use the flag
        // passed here.
        dest.writeParcelable(mGrade, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeTypedList(mLinks);
        dest.writeTypedList(mEmbeds);
        dest.writeTypedList(mFiles);
    }
}
