/*
 * Declares paired realmGet$ and realmSet$ accessors for four fields of a timeline item: a linked
 * BaseMessageDB, a grading flag, a String id and a submission count.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.realm.stream.BaseMessageDB;

public interface TimelineItemDBRealmProxyInterface {
    public BaseMessageDB realmGet$mBaseMessageDB();
    public void realmSet$mBaseMessageDB(BaseMessageDB value);
    public boolean realmGet$mUserCanGrade();
    public void realmSet$mUserCanGrade(boolean value);
    public String realmGet$mId();
    public void realmSet$mId(String value);
    public int realmGet$mSubmissionCount();
    public void realmSet$mSubmissionCount(int value);
}
