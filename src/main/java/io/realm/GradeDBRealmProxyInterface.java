/*
 * Declares the Realm accessor pairs for a grade. It has no id field of its own; it keeps a graded
 * time and links to a standalone grade, a submitter user, a grader user and a message content
 * object.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.grades.StandaloneGradeDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.MessageContentDB;

import java.util.Date;

public interface GradeDBRealmProxyInterface {
    /**
     * Score and total are stored as Strings rather than numbers, so any arithmetic on them has to
     * parse them first.
     */
    public String realmGet$mScore();
    public void realmSet$mScore(String value);
    public String realmGet$mTotal();
    public void realmSet$mTotal(String value);
    public Date realmGet$mGradedAt();
    public void realmSet$mGradedAt(Date value);
    public StandaloneGradeDB realmGet$mStandaloneGradeDB();
    public void realmSet$mStandaloneGradeDB(StandaloneGradeDB value);
    public UserDB realmGet$mSubmitterDB();
    public void realmSet$mSubmitterDB(UserDB value);
    public UserDB realmGet$mGraderDB();
    public void realmSet$mGraderDB(UserDB value);
    public MessageContentDB realmGet$mMessageContentDB();
    public void realmSet$mMessageContentDB(MessageContentDB value);
}
