package com.edmodo.androidlibrary.datastructure.stream;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.app.model.datastructure.stream.MessageContent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The content of a snapshot app message (a standards quiz sent to groups): its quiz id, the post's
 * metadata, due and submitted dates, title, how many students completed it and their ids, the
 * standards, the group ids, level and subject. Content type 8 (as MessageContentDB stores it).
 * The metadata is not written to a parcel.
 */
public class SnapshotDescription implements MessageContent {

    public static final int CONTENT_TYPE = 8;

    public static final Parcelable.Creator<SnapshotDescription> CREATOR =
            new Parcelable.Creator<SnapshotDescription>() {
                @Override
                public SnapshotDescription createFromParcel(Parcel source) {
                    return new SnapshotDescription(source);
                }

                @Override
                public SnapshotDescription[] newArray(int size) {
                    return new SnapshotDescription[size];
                }
            };

    private final String mId;
    private final MessageMetaData mMetaData;
    private final Date mDueAt;
    private final Date mSubmittedAt;
    private final String mTitle;
    private final int mNumCompleted;
    private final String[] mStandards;
    private final String[] mGroupIds;
    private final List<Long> mCompletedIds;
    private final String mLevel;
    private final String mSubject;

    public SnapshotDescription(String id, MessageMetaData metaData, Date dueAt, Date submittedAt,
            String title, int numCompleted, String[] standards, String[] groupIds,
            List<Long> completedIds, String level, String subject) {
        mId = id;
        mMetaData = metaData;
        mDueAt = dueAt;
        mSubmittedAt = submittedAt;
        mTitle = title;
        mNumCompleted = numCompleted;
        mStandards = standards;
        mGroupIds = groupIds;
        mCompletedIds = completedIds;
        mLevel = level;
        mSubject = subject;
    }

    private SnapshotDescription(Parcel source) {
        mId = source.readString();
        mMetaData = null;
        long dueAt = source.readLong();
        mDueAt = dueAt == -1 ? null : new Date(dueAt);
        long submittedAt = source.readLong();
        mSubmittedAt = submittedAt == -1 ? null : new Date(submittedAt);
        mTitle = source.readString();
        mNumCompleted = source.readInt();
        mStandards = source.createStringArray();
        mGroupIds = source.createStringArray();
        long[] completedIds = source.createLongArray();
        if (completedIds == null) {
            mCompletedIds = null;
        } else {
            mCompletedIds = new ArrayList<>(completedIds.length);
            for (long completedId : completedIds) {
                mCompletedIds.add(completedId);
            }
        }
        mLevel = source.readString();
        mSubject = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeLong(mDueAt == null ? -1 : mDueAt.getTime());
        dest.writeLong(mSubmittedAt == null ? -1 : mSubmittedAt.getTime());
        dest.writeString(mTitle);
        dest.writeInt(mNumCompleted);
        dest.writeStringArray(mStandards);
        dest.writeStringArray(mGroupIds);
        long[] completedIds = null;
        if (mCompletedIds != null) {
            completedIds = new long[mCompletedIds.size()];
            for (int i = 0; i < completedIds.length; i++) {
                completedIds[i] = mCompletedIds.get(i);
            }
        }
        dest.writeLongArray(completedIds);
        dest.writeString(mLevel);
        dest.writeString(mSubject);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getContentText() {
        return mTitle;
    }

    @Override
    public int getContentType() {
        return CONTENT_TYPE;
    }

    public String getId() {
        return mId;
    }

    public MessageMetaData getMetaData() {
        return mMetaData;
    }

    public Date getDueAt() {
        return mDueAt;
    }

    public Date getSubmittedAt() {
        return mSubmittedAt;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getNumCompleted() {
        return mNumCompleted;
    }

    public int getCompletedCount() {
        return mNumCompleted;
    }

    public String[] getStandards() {
        return mStandards;
    }

    public String[] getGroupIds() {
        return mGroupIds;
    }

    public List<Long> getCompletedIds() {
        return mCompletedIds;
    }

    public String getLevel() {
        return mLevel;
    }

    public String getSubject() {
        return mSubject;
    }
}
