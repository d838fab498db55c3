/*
 * Describes an uploaded file: its local Uri, the name it was stored under, the user's original
 * name, its type and size, and an optional thumbnail URL set later. As an Attachable, it answers
 * title and icon queries from the original filename. It crosses components as a Parcel whose field
 * order is shared by writeToParcel and the private Parcel constructor.
 */
package com.edmodo.androidlibrary.datastructure;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.app.util.FileUtil;

public class UploadedFile implements Attachable {
    private final String mId;
    private final Uri mUri;
    private final String mS3Filename;
    private final String mOriginalFilename;
    private final String mFileType;
    private final long mSize;
    /**
     * The only mutable field. The public constructor leaves it null until setThumbUrl is called,
     * and it is carried through parcelling.
     */
    private String mThumbUrl;

    public UploadedFile(String id, Uri uri, String s3Filename, String originalFilename,
                        String fileType, long size) {
        mId = id;
        mUri = uri;
        mS3Filename = s3Filename;
        mOriginalFilename = originalFilename;
        mFileType = fileType;
        mSize = size;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: id, uri, S3 name, original
     * name, type, size, thumbnail URL. Adding a field means changing both methods together.
     */
    private UploadedFile(Parcel source) {
        mId = source.readString();
        mUri = source.readParcelable(Uri.class.getClassLoader());
        mS3Filename = source.readString();
        mOriginalFilename = source.readString();
        mFileType = source.readString();
        mSize = source.readLong();
        mThumbUrl = source.readString();
    }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeParcelable(mUri, flags);
        dest.writeString(mS3Filename);
        dest.writeString(mOriginalFilename);
        dest.writeString(mFileType);
        dest.writeLong(mSize);
        dest.writeString(mThumbUrl);
    }

    @Override
    public int hashCode() {
        // The hash depends on the Uri alone, so two files with the same Uri hash alike whatever
        // their ids.
        return mUri.hashCode();
    }

    @Override
    public String getTitle() {
        return mOriginalFilename;
    }

    // The file icon's texts and type, as LocalFile (this file's later form) gives them.
    @Override
    public String getFileIconType() {
        // The category comes from the library FileUtil, while getFileSubtitle uses the app's
        // FileUtil. Both read the original filename, not the S3 name.
        return com.edmodo.library.ui.util.FileUtil.INSTANCE.getFileCategory(mOriginalFilename);
    }

    @Override
    public String getFileTitle() {
        return mOriginalFilename;
    }

    @Override
    public String getFileSubtitle() {
        return FileUtil.getFileTypeString(mOriginalFilename);
    }

    public String getId() {
        return mId;
    }

    public Uri getUri() {
        return mUri;
    }

    public String getOriginalFilename() {
        return mOriginalFilename;
    }

    public String getS3Filename() {
        return mS3Filename;
    }

    public String getFileType() {
        return mFileType;
    }

    public long getSize() {
        return mSize;
    }

    public String getThumbUrl() {
        return mThumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        mThumbUrl = thumbUrl;
    }

    /**
     * Android rebuilds instances through this CREATOR, which calls the private Parcel constructor.
     */
    public static final Parcelable.Creator<UploadedFile> CREATOR = new Parcelable.Creator<UploadedFile>() {
        @Override public UploadedFile createFromParcel(Parcel source) {
            return new UploadedFile(source);
        }

        @Override public UploadedFile[] newArray(int size) {
            return new UploadedFile[size];
        }
    };
}
