/*
 * Declares the Realm accessor pairs for an assignment record, which the model's Realm proxy
 * implements: each realmGet$ reads one persisted field and each realmSet$ writes it. Besides its
 * scalar fields, an assignment links to one grade, one submission and one task item object.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.realm.assignments.AssignmentSubmissionDB;
import com.edmodo.androidlibrary.datastructure.realm.grades.GradeDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB;

import java.util.Date;

public interface AssignmentDBRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public Date realmGet$mCreatedAt();
    public void realmSet$mCreatedAt(Date value);
    public String realmGet$mTitle();
    public void realmSet$mTitle(String value);
    public String realmGet$mDescription();
    public void realmSet$mDescription(String value);
    public int realmGet$mTurnedInCount();
    public void realmSet$mTurnedInCount(int value);
    public boolean realmGet$mLockAfterDue();
    public void realmSet$mLockAfterDue(boolean value);
    /**
     * Object fields such as mGradeDB link to another Realm object, and their getter returns null
     * when no object is linked.
     */
    public GradeDB realmGet$mGradeDB();
    public void realmSet$mGradeDB(GradeDB value);
    public AssignmentSubmissionDB realmGet$mAssignmentSubmissionDB();
    public void realmSet$mAssignmentSubmissionDB(AssignmentSubmissionDB value);
    public TaskItemDB realmGet$mTaskItemDB();
    public void realmSet$mTaskItemDB(TaskItemDB value);
}
