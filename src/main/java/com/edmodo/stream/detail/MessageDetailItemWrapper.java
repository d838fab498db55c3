/*
 * Wraps a message or reply parcelable with a type tag and a count of sub-replies showing. This
 * lets detail-list rows be told apart and saved through a Parcel. writeToParcel writes the type,
 * the item and the count in that order. The Parcel constructor reads them back in the same order,
 * choosing the item's class loader from the type.
 */
package com.edmodo.stream.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.androidlibrary.datastructure.stream.BaseMessage;
import com.edmodo.androidlibrary.datastructure.stream.Reply;

public class MessageDetailItemWrapper implements Parcelable {

    /**
     * Type tags. TYPE_MESSAGE items are read back with the BaseMessage loader, and both reply tags
     * with the Reply loader.
     */
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_REPLY = 1;
    public static final int TYPE_THREADED_REPLY = 2;

    public static final Parcelable.Creator<MessageDetailItemWrapper> CREATOR =
            new Parcelable.Creator<MessageDetailItemWrapper>() {

                @Override
                public MessageDetailItemWrapper createFromParcel(Parcel in) {
                    return new MessageDetailItemWrapper(in);
                }

                @Override
                public MessageDetailItemWrapper[] newArray(int size) {
                    return new MessageDetailItemWrapper[size];
                }
            };

    private int mItemType;
    private Parcelable mItem;
    /**
     * Number of sub-replies currently displayed under a reply. It stays 0 until
     * setSubRepliesShowing is called. ReplyControlViewHolder subtracts it from the reply's total
     * to decide whether to show the earlier-replies control.
     */
    private int mNumSubrepliesShowing;

    public MessageDetailItemWrapper(int itemType, Parcelable item) {
        mItemType = itemType;
        mItem = item;
    }

    public int getItemType() {
        return mItemType;
    }

    public Parcelable getItem() {
        return mItem;
    }

    public void setSubRepliesShowing(int subRepliesShowing) {
        mNumSubrepliesShowing = subRepliesShowing;
    }

    public int getNumSubRepliesShowing() {
        return mNumSubrepliesShowing;
    }

    protected MessageDetailItemWrapper(Parcel in) {
        mItemType = in.readInt();
        // The type must be read first because it picks the class loader used to rebuild the item.
        switch (mItemType) {
            case TYPE_MESSAGE:
                mItem = in.readParcelable(BaseMessage.class.getClassLoader());
                break;
            case TYPE_REPLY:
            case TYPE_THREADED_REPLY:
                mItem = in.readParcelable(Reply.class.getClassLoader());
                break;
        }
        // Read last to match the write order in writeToParcel.
        mNumSubrepliesShowing = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mItemType);
        dest.writeParcelable(mItem, flags);
        dest.writeInt(mNumSubrepliesShowing);
    }
}
