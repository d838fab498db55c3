/*
 * Content for a new poll: the question goes in the base content field, attachments are null, and
 * the answer options are kept in their own list. The constructor copies the given answers into a
 * fresh list and only logs a warning when fewer than two are given, so a poll with one or no
 * answers is still built. Parcelling writes the base fields first and the answers after them, and
 * reads them back in that same order.
 */
package com.edmodo.datastructures.newpost;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class to define content for creating a poll
 */
public class NewPollMessageContent extends NewMessageContent {

    private static final Class CLASS = NewPollMessageContent.class;

    protected List<String> mAnswers = new ArrayList<String>();

    public static final Parcelable.Creator<NewPollMessageContent> CREATOR =
            new Parcelable.Creator<NewPollMessageContent>() {
                @Override
                public NewPollMessageContent createFromParcel(Parcel in) {
                    return new NewPollMessageContent(in);
                }

                @Override
                public NewPollMessageContent[] newArray(int size) {
                    return new NewPollMessageContent[size];
                }
            };

    private NewPollMessageContent(Parcel in) {
        super(in);
        // The field initializer runs after super(in) returns, so mAnswers is already an empty
        // ArrayList here and readStringList fills it in place.
        in.readStringList(mAnswers);
    }

    /**
     *
     * @param answers answer options of the poll
     * @param question poll question
     * @param scheduleDate for a scheduled posted. 'null' to post immediately.
     * @param recipients recipients
     */
    public NewPollMessageContent(
            List<String> answers,
            String question,
            Date scheduleDate,
            List<BaseRecipient> recipients) {
        // Attachments are passed as null, so getAttachments() returns null for a poll.
        super(question, scheduleDate, recipients, null);
        if (answers != null) {
            for (String answer : answers) {
                mAnswers.add(answer);
            }
        }
        // For example, a single answer is copied and then warned about, while null leaves an empty
        // list and also logs the warning.
        if (answers == null || answers.size() < 2) {
            LogUtil.w(CLASS, "Poll must have at least 2 answer options.");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(mAnswers);
    }

    public List<String> getAnswers() {
        return mAnswers;
    }
}
