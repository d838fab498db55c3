/*
 * Describes one file being uploaded into a library folder: the content Uri, its display name and
 * size, the target folder, a random UUID that identifies the item, and a status flag. It can be
 * passed through a Parcel, and equality depends only on the UUID, so a copy rebuilt from a parcel
 * still matches the original.
 */
package com.edmodo.library;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.edmodo.androidlibrary.util.FileUtil;

import java.util.UUID;

public class LibraryUploadItem implements Parcelable {
    /**
     * Values for mStatus; a new item starts as STATUS_UPLOADING.
     */
    public static final int STATUS_UPLOADING = 0;
    public static final int STATUS_FAILED = 1;

    private final Uri mUri;
    private final String mDisplayName;
    private final long mFileSize;
    private final long mFolderId;

    /**
     * Random per item and carried through the parcel, so it is the identity that equals relies on.
     */
    private UUID mId;

    private int mStatus;

    /** Bytes of the whole upload request body, and bytes of it sent so far (set while uploading). */
    private long mUploadSize;
    /**
     * Neither progress field is written to the parcel, so an item rebuilt by CREATOR starts with
     * both at zero.
     */
    private long mUploadProgress;

    public LibraryUploadItem(Uri uri, long folderId) {
        mUri = uri;
        // Name and size come from the content behind the Uri and are looked up once, at
        // construction.
        Pair<String, Long> nameAndSize = FileUtil.getUriNameAndSize(uri);
        mDisplayName = nameAndSize.first;
        mFileSize = nameAndSize.second;
        mFolderId = folderId;
        mId = UUID.randomUUID();
        mStatus = STATUS_UPLOADING;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; swapping the two longs
     * would silently exchange file size and folder id.
     */
    private LibraryUploadItem(Parcel in) {
        mUri = Uri.parse(in.readString());
        mDisplayName = in.readString();
        mFileSize = in.readLong();
        mFolderId = in.readLong();
        mId = UUID.fromString(in.readString());
        mStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUri.toString());
        dest.writeString(mDisplayName);
        dest.writeLong(mFileSize);
        dest.writeLong(mFolderId);
        dest.writeString(mId.toString());
        dest.writeInt(mStatus);
    }

    public static final Creator<LibraryUploadItem> CREATOR = new Creator<LibraryUploadItem>() {
        @Override
        public LibraryUploadItem createFromParcel(Parcel in) {
            return new LibraryUploadItem(in);
        }

        @Override
        public LibraryUploadItem[] newArray(int size) {
            return new LibraryUploadItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        LibraryUploadItem in = (LibraryUploadItem) o;

        // Ids are compared by their string forms, so two items with the same UUID are equal
        // whatever their status or progress.
        return in.getId().toString().equals(mId.toString());
    }

    public Uri getUri() {
        return mUri;
    }

    public long getFolderId() {
        return mFolderId;
    }

    public UUID getId() {
        return mId;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setUploadSize(long uploadSize) {
        mUploadSize = uploadSize;
    }

    public long getUploadSize() {
        return mUploadSize;
    }

    public void setUploadProgress(long uploadProgress) {
        mUploadProgress = uploadProgress;
    }

    public long getUploadProgress() {
        return mUploadProgress;
    }
}
