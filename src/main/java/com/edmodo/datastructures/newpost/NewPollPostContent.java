/*
 * A poll post pairs question text with a list of answer strings. The answers are copied into this
 * object's own list when it is built. They are appended to the parcel after the parent's fields
 * and read back into the same list.
 */
package com.edmodo.datastructures.newpost;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class NewPollPostContent extends NewPostContent
{
    /**
     * Created here so both constructors can add or read into it without making a list first.
     */
    protected List<String> mAnswers = new ArrayList<String>();

    private static final Class CLASS = NewPollPostContent.class;
    
    NewPollPostContent(Parcel in) {
        super(in);

        in.readStringList(mAnswers);
    }

    public NewPollPostContent(String questionString, List<String> answers,
            Set<NewPostRecipient> recipients, Date scheduleDate) {
        super(questionString, recipients, scheduleDate);
        // Copying means later edits to the caller's list don't change this post; a null list
        // leaves the answers empty.
        if (answers != null) {
            for (String option : answers) {
                mAnswers.add(option);
            }
        }

        // Null or fewer than two answers only logs a warning and the poll is still built; for
        // example, one answer gives a poll with one option.
        if (answers == null || answers.size() < 2) {
            LogUtil.w(CLASS, "Poll must have at least 2 answer options.");
        }
    }
    
    public List<String> getAnswers() {
        return mAnswers;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeStringList(mAnswers);
    }
    
    public static final Parcelable.Creator<NewPollPostContent> CREATOR =
            new Parcelable.Creator<NewPollPostContent>()
            {

                @Override
                public NewPollPostContent createFromParcel(Parcel source)
                {
                    return new NewPollPostContent(source);
                }
                @Override
                public NewPollPostContent[] newArray(int size)
                {
                    return new NewPollPostContent[size];
                }
            };
}
