/*
 * Declares the Realm accessor pairs for one poll answer: a long id, the answer text and its vote
 * count.
 */
package io.realm;

public interface PollAnswerDBRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public String realmGet$mText();
    public void realmSet$mText(String value);
    public int realmGet$mVoteCount();
    public void realmSet$mVoteCount(int value);
}
