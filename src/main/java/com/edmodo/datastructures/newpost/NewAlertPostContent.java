/*
 * An alert post carries only the shared text, recipients and schedule date. Its parceling
 * therefore delegates entirely to the parent, and CREATOR rebuilds it from the parent's parcel
 * layout.
 */
package com.edmodo.datastructures.newpost;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Set;

public class NewAlertPostContent extends NewPostContent {

    NewAlertPostContent(Parcel in) {
        super(in);
    }

    public NewAlertPostContent(String contentString, Set<NewPostRecipient> recipients, Date scheduleDate) {
        super(contentString, recipients, scheduleDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<NewAlertPostContent> CREATOR = new Parcelable.Creator<NewAlertPostContent>() {
        @Override
        public NewAlertPostContent createFromParcel(Parcel source) {
            // Goes through the package-private parcel constructor, which reads the fields back in
            // the order writeToParcel wrote them.
            return new NewAlertPostContent(source);
        }

        @Override
        public NewAlertPostContent[] newArray(int size) {
            return new NewAlertPostContent[size];
        }
    };
}
