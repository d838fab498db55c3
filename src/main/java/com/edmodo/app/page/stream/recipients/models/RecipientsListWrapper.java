/*
 * Parcelable row model for the recipients list. Type names the kind of row, and the constructor
 * used decides which payload is set, a section header name or a group membership; the other is
 * left null. writeToParcel and the private Parcel constructor must handle the three fields in the
 * same order (type, header name, membership), so changing one means changing the other.
 */
package com.edmodo.app.page.stream.recipients.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;

public class RecipientsListWrapper implements Parcelable{

    public enum Type {
        STUDENTS_BUTTON,
        SECTION_HEADER,
        MAIN_GROUP,
        SMALL_GROUP,
    }

    private final Type mType;

    private final String mSectionHeaderName;

    private final GroupMembership mGroupMembership;

    /**
     * For rows without a payload; both payload getters then return null.
     */
    public RecipientsListWrapper(Type inType) {
        mType = inType;
        mSectionHeaderName = null;
        mGroupMembership = null;
    }

    public RecipientsListWrapper(Type inType, String inSectionHeaderName) {
        mType = inType;
        mSectionHeaderName = inSectionHeaderName;
        mGroupMembership = null;
    }

    public RecipientsListWrapper(Type inType, GroupMembership inMembership) {
        mType = inType;
        mSectionHeaderName = null;
        mGroupMembership = inMembership;
    }

    private RecipientsListWrapper(Parcel inIn) {
        mType = (Type) inIn.readSerializable();
        mSectionHeaderName = inIn.readString();
        // Reads the fields back in the order they were written; a null membership written by
        // writeParcelable reads back as null.
        mGroupMembership = inIn.readParcelable(BaseRecipient.class.getClassLoader());
    }

    /**
     * Required by Parcelable so the framework can rebuild instances from a Parcel.
     */
    public static final Creator<RecipientsListWrapper> CREATOR =
            new Creator<RecipientsListWrapper>() {
                @Override
                public RecipientsListWrapper createFromParcel(Parcel in) {
                    return new RecipientsListWrapper(in);
                }

                @Override
                public RecipientsListWrapper[] newArray(int size) {
                    return new RecipientsListWrapper[size];
                }
            }
            ;
    @Override
    public void writeToParcel(Parcel inParcel, int inParcellableFlags) {
        inParcel.writeSerializable(mType);
        inParcel.writeString(mSectionHeaderName);
        inParcel.writeParcelable(mGroupMembership, inParcellableFlags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RecipientsListWrapper.Type getType() {
        return mType;
    }

    public String getSectionHeaderName() {
        return mSectionHeaderName;
    }

    public GroupMembership getGroupMembership() {
        return mGroupMembership;
    }

}
