/*
 * Base payload for every new post: text, an optional schedule date and a set of recipients.
 * Subclass parcel constructors call this one first, and subclasses write their fields after
 * calling writeToParcel here, so these fields always lead the parcel. Recipient lookups add
 * matches to a list the caller supplies instead of returning a new one.
 */
package com.edmodo.datastructures.newpost;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.SimpleUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class NewPostContent implements Parcelable
{
    private final Date mScheduledDateToPost;
    private final String mContent;
    private final Set<NewPostRecipient> mRecipients;

    public NewPostContent(String contentString, Set<NewPostRecipient> recipients, Date scheduleDate) {
        mContent = contentString;
        mRecipients = recipients;
        mScheduledDateToPost = scheduleDate;
    }

    NewPostContent(Parcel in) {
        mContent = in.readString();
        // A null date reads back as null, which makes isSchedulePost return false.
        mScheduledDateToPost = (Date) in.readSerializable();

        ArrayList<NewPostRecipient> recipients = new ArrayList<NewPostRecipient>();
        in.readTypedList(recipients, NewPostRecipient.CREATOR);
        // Rebuilding as a HashSet drops repeated ids, since recipient equality is by id.
        mRecipients = new HashSet<NewPostRecipient>(recipients);
    }

    public boolean isSchedulePost()
    {
        return mScheduledDateToPost != null;
    }

    public Date getDateToPost()
    {
        return mScheduledDateToPost;
    }

    public String getContent()
    {
        return mContent;
    }

    /**
     * Appends without clearing, so a non-empty list keeps its earlier entries.
     */
    public void getAllRecipients(List<NewPostRecipient> recipients) {
        for (NewPostRecipient recipient : mRecipients) {
            recipients.add(recipient);
        }
    }

    public void getUserRecipients(List<NewPostRecipient>recipients) {
        for (NewPostRecipient recipient : mRecipients) {
            if (recipient instanceof SimpleUser) {
                recipients.add(recipient);
            }
        }
    }

    public void getLocationRecipients(List<NewPostRecipient> recipients) {
        for (NewPostRecipient recipient : mRecipients) {
            if (recipient instanceof Location) {
                recipients.add(recipient);
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mContent);
        dest.writeSerializable(mScheduledDateToPost);

        ArrayList<NewPostRecipient> recipientsList;
        // A null set is written as an empty list, so after a round trip the recipients become an
        // empty set rather than null.
        if (mRecipients == null) {
            recipientsList = new ArrayList<NewPostRecipient>();
        }
        else {
            recipientsList = new ArrayList<NewPostRecipient>(mRecipients);
        }
        dest.writeTypedList(recipientsList);
    }
}
