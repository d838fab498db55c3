package com.edmodo.json.parser;

/**
 * This simple class wraps around answer data in polls. Answers
 * have IDs, answer text, and vote counts.
 */
public class PollAnswer {

    private final int mId;
    private final String mText;
    private final int mCount;

    public PollAnswer(int id, String text, int count) {
        this.mId = id;
        this.mText = text;
        this.mCount = count;
    }

    public int getId() {
        return this.mId;
    }

    public String getText() {
        return this.mText;
    }

    public int getCount() {
        return this.mCount;
    }
}
