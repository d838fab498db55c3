/*
 * Describes a file chosen for a new post by its Uri and file name. It reports itself as a FILE
 * item whose title is the file name. The URL, thumbnail URL and embed code getters return null, as
 * only a local Uri is kept. The Uri and name are parceled in that order, and CREATOR reads them
 * back through the private constructor.
 */
package com.edmodo.datastructures.newpost;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.EdmodoItem;
import com.edmodo.datastructures.EdmodoItemType;

public class NewPostFile implements EdmodoItem
{
    public NewPostFile(Uri uri, String fileName)
    {
        mUri = uri;
        mFileName = fileName;
    }

    public Uri getFileUri() {
        return mUri;
    }

    public String getFileName() {
        return mFileName;
    }

    private final Uri mUri;
    private final String mFileName;
    
    private NewPostFile(Parcel in)
    {
        // Uses Uri's class loader so the parceled Uri can be instantiated. This read must come
        // before the name to match writeToParcel.
        mUri = in.readParcelable(Uri.class.getClassLoader());
        mFileName = in.readString();
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(mUri, 1);
        dest.writeString(mFileName);
    }

    @Override
    public EdmodoItemType getEdmodoItemType()
    {
        return EdmodoItemType.FILE;
    }

    @Override
    public String getEdmodoItemUrl()
    {
        // No remote URL is stored, so callers always get null here and must handle it.
        return null;
    }

    @Override
    public String getEdmodoItemThumbUrl()
    {
        return null;
    }

    @Override
    public String getEdmodoItemTitle()
    {
        return mFileName;
    }

    @Override
    public String getEdmodoItemEmbedCode()
    {
        return null;
    }
    
    public static final Parcelable.Creator<NewPostFile> CREATOR =
            new Parcelable.Creator<NewPostFile>()
            {

                @Override
                public NewPostFile createFromParcel(Parcel source)
                {
                    return new NewPostFile(source);
                }
                @Override
                public NewPostFile[] newArray(int size)
                {
                    return new NewPostFile[size];
                }
            };
}
