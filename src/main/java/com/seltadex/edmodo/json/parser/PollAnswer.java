/*
 * An immutable value holding one poll answer's id, text and count, set once in the constructor and
 * read through getters.
 */
package com.seltadex.edmodo.json.parser;

public class PollAnswer {

    private final int mId;
    private final String mText;
    private final int mCount;

    public PollAnswer(int id, String text, int count) {
        mId = id;
        mText = text;
        mCount = count;
    }

    public int getId() {
        return mId;
    }

    public String getText() {
        return mText;
    }

    public int getCount() {
        return mCount;
    }
}
