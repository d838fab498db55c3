/*
 * Marks a post recipient as an alias. It keeps only the id and name held by PostRecipient, reports
 * the ALIAS type, and relies on PostRecipient to write and read its parcel.
 */
package com.edmodo.datastructures.postsstream;

import android.os.Parcel;
import android.os.Parcelable;

public class AliasPostRecipient extends PostRecipient {

    public static final Parcelable.Creator<AliasPostRecipient> CREATOR = new Parcelable.Creator<AliasPostRecipient>() {
        public AliasPostRecipient createFromParcel(Parcel in) {
            return new AliasPostRecipient(in);
        }

        public AliasPostRecipient[] newArray(int size) {
            return new AliasPostRecipient[size];
        }
    };

    public AliasPostRecipient(int id, String name) {
        super(id, name);
    }

    public AliasPostRecipient(Parcel in) {
        super(in);
    }

    @Override
    public PostRecipientType getType() {
        return PostRecipientType.ALIAS;
    }
}
