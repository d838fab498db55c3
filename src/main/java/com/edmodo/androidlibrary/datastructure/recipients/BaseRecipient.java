package com.edmodo.androidlibrary.datastructure.recipients;

import android.os.Parcel;

/**
 * The older form of a message recipient, which the Java models User, Group and Community of
 * com.edmodo.androidlibrary.datastructure extend: it holds the recipient type (0 user, 1 group,
 * 2 community) and parcels it ahead of the subclass's own fields. Such a recipient is also a
 * recipient of the later form ({@link com.edmodo.app.model.datastructure.recipients.BaseRecipient}).
 */
public abstract class BaseRecipient implements com.edmodo.app.model.datastructure.recipients.BaseRecipient {

    private final int mRecipientType;

    protected BaseRecipient(int recipientType) {
        mRecipientType = recipientType;
    }

    /**
     * Reads what {@link #writeToParcel} wrote: the recipient type.
     */
    protected BaseRecipient(Parcel source) {
        mRecipientType = source.readInt();
    }

    @Override
    public int getRecipientType() {
        return mRecipientType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mRecipientType);
    }
}
