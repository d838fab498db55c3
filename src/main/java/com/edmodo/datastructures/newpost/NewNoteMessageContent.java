/*
 * A note is a new message with no fields beyond the base content. It adds only the CREATOR that
 * Parcelable requires, so that a parcelled note comes back as a NewNoteMessageContent and not as
 * the abstract base.
 */
package com.edmodo.datastructures.newpost;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;

import java.util.Date;
import java.util.List;

public class NewNoteMessageContent extends NewMessageContent {

    public static final Parcelable.Creator<NewNoteMessageContent> CREATOR =
            new Parcelable.Creator<NewNoteMessageContent>() {
                @Override
                public NewNoteMessageContent createFromParcel(Parcel in) {
                    return new NewNoteMessageContent(in);
                }

                @Override
                public NewNoteMessageContent[] newArray(int size) {
                    return new NewNoteMessageContent[size];
                }
            };

    public NewNoteMessageContent(
            String content,
            Date scheduleDate,
            List<BaseRecipient> recipients,
            List<Attachable> attachments) {
        super(content, scheduleDate, recipients, attachments);
    }

    /**
     * Adds nothing to the base layout, so the Parcel constructor can leave the whole read to
     * super.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    private NewNoteMessageContent(Parcel in) {
        super(in);
    }
}
