/*
 * Declares the Realm accessor pairs for one quiz question: a long id, text, instructions, an int
 * question type, a list of choices, a list of answers and a library item id.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.realm.RealmString;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizAnswerDB;

public interface QuizQuestionDBRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public String realmGet$mText();
    public void realmSet$mText(String value);
    public String realmGet$mInstructions();
    public void realmSet$mInstructions(String value);
    public int realmGet$mQuestionType();
    public void realmSet$mQuestionType(int value);
    /**
     * Choices and answers are two separate lists, holding RealmString and QuizAnswerDB objects
     * respectively.
     */
    public RealmList<RealmString> realmGet$mChoiceDBs();
    public void realmSet$mChoiceDBs(RealmList<RealmString> value);
    public RealmList<QuizAnswerDB> realmGet$mAnswerDBs();
    public void realmSet$mAnswerDBs(RealmList<QuizAnswerDB> value);
    public long realmGet$mLibraryItemId();
    public void realmSet$mLibraryItemId(long value);
}
