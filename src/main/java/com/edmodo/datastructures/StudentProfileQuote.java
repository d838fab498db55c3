/*
 * Holds a parcelable quote with an id, an author and its text, identified through IDable by the
 * id. The fields are not final because the parcel constructor fills them through readFromParcel
 * rather than assigning them in its own body.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentProfileQuote implements Parcelable, IDable {
    private int mId;
    private String mAutor;
    private String mContent;

    public StudentProfileQuote(int id, String autor, String content) {
        mId = id;
        mAutor = autor;
        mContent = content;
    }

    @Override
    public int getId() {
        return mId;
    }

    public String getAutor() {
        return mAutor;
    }

    public String getContent() {
        return mContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields are written as id, author, then content; readFromParcel reads them back in the
        // same order.
        out.writeInt(mId);
        out.writeString(mAutor);
        out.writeString(mContent);
    }

    private void readFromParcel(Parcel in) {
        mId = in.readInt();
        mAutor = in.readString();
        mContent = in.readString();
    }

    private StudentProfileQuote(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<StudentProfileQuote> CREATOR = new Creator<StudentProfileQuote>() {
        public StudentProfileQuote createFromParcel(Parcel parcel) {
            return new StudentProfileQuote(parcel);
        }

        public StudentProfileQuote[] newArray(int size) {
            return new StudentProfileQuote[size];
        }
    };


}
