/*
 * Declares the Realm accessor pairs for a quiz answer: a long id, text, points earned and points
 * total, a correctness flag, a library item id and a list of choices.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.realm.RealmString;

public interface QuizAnswerDBRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public String realmGet$mText();
    public void realmSet$mText(String value);
    public int realmGet$mPoints();
    public void realmSet$mPoints(int value);
    public int realmGet$mPointsTotal();
    public void realmSet$mPointsTotal(int value);
    public boolean realmGet$mIsCorrect();
    public void realmSet$mIsCorrect(boolean value);
    public long realmGet$mLibraryItemId();
    public void realmSet$mLibraryItemId(long value);
    /**
     * Choices are held as a RealmList of RealmString rather than as a list of String.
     */
    public RealmList<RealmString> realmGet$mChoiceDBs();
    public void realmSet$mChoiceDBs(RealmList<RealmString> value);
}
