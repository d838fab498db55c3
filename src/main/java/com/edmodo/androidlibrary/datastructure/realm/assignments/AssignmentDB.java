/*
 * Persists an assignment as a Realm object and converts it back to the Assignment model. The due
 * date and message metadata do not live on this object itself. The constructor wraps them in a new
 * TaskItemDB, and both converters read them back out of that task item. The submission and the
 * grade are linked Realm objects, and each is handed to its own class's converter. Only the
 * single-item converter copies the grade.
 */
package com.edmodo.androidlibrary.datastructure.realm.assignments;

import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.realm.grades.GradeDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB;

import io.realm.AssignmentDBRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AssignmentDB extends RealmObject implements AssignmentDBRealmProxyInterface {

    /**
     * Realm requires this id to be unique among stored assignments. It is also the value the
     * converters copy into Assignment.
     */
    @PrimaryKey
    @Index
    private long mId;
    private String mTitle;
    private String mDescription;
    private Date mCreatedAt;
    private int mTurnedInCount;
    private boolean mLockAfterDue;

    /**
     * Carries the due date and message metadata for this assignment. Both converters dereference
     * it without a null check, so an instance built with the no-arg constructor needs it set
     * before conversion.
     */
    private TaskItemDB mTaskItemDB;
    private AssignmentSubmissionDB mAssignmentSubmissionDB;
    /**
     * The constructor never fills this field, so it stays null until setGradeDB is called.
     */
    private GradeDB mGradeDB;

    public AssignmentDB() {
    }

    public AssignmentDB(long id, String title, String description,
                        Date createdAt, Date dueAt, int turnedInCount,
                        boolean lockAfterDue, MessageMetaDataDB messageMetaDataDB,
                        AssignmentSubmissionDB assignmentSubmissionDB) {
        // dueAt is passed only to this TaskItemDB, together with the metadata and a null third
        // argument. As a result, getTaskItemDB().getDueAt() is the only way to read the due date
        // back.
        this.mTaskItemDB = new TaskItemDB(messageMetaDataDB, dueAt, null);
        this.mId = id;
        this.mTitle = title;
        this.mDescription = description;
        this.mCreatedAt = createdAt;
        this.mTurnedInCount = turnedInCount;
        this.mLockAfterDue = lockAfterDue;

        // The submission may be null. toAssignmentSubmission returns null for null input, so
        // conversion tolerates a missing submission.
        this.mAssignmentSubmissionDB = assignmentSubmissionDB;
    }

    /**
     * Getters and Setters
     */

    public TaskItemDB getTaskItemDB() {
        return realmGet$mTaskItemDB();
    }

    public void setTaskItemDB(TaskItemDB taskItemDB) {
        realmSet$mTaskItemDB(taskItemDB);
    }

    public long getId() {
        return realmGet$mId();
    }

    public void setId(long id) {
        realmSet$mId(id);
    }

    public String getTitle() {
        return realmGet$mTitle();
    }

    public void setTitle(String title) {
        realmSet$mTitle(title);
    }

    public String getDescription() {
        return realmGet$mDescription();
    }

    public void setDescription(String description) {
        realmSet$mDescription(description);
    }

    public Date getCreatedAt() {
        return realmGet$mCreatedAt();
    }

    public void setCreatedAt(Date createdAt) {
        realmSet$mCreatedAt(createdAt);
    }

    public int getTurnedInCount() {
        return realmGet$mTurnedInCount();
    }

    public void setTurnedInCount(int turnedInCount) {
        realmSet$mTurnedInCount(turnedInCount);
    }

    public boolean isLockAfterDue() {
        return realmGet$mLockAfterDue();
    }

    public void setLockAfterDue(boolean lockAfterDue) {
        realmSet$mLockAfterDue(lockAfterDue);
    }

    public GradeDB getGradeDB() {
        return realmGet$mGradeDB();
    }

    public void setGradeDB(GradeDB gradeDB) {
        realmSet$mGradeDB(gradeDB);
    }

    public AssignmentSubmissionDB getAssignmentSubmissionDB() {
        return realmGet$mAssignmentSubmissionDB();
    }

    public void setAssignmentSubmissionDB(AssignmentSubmissionDB assignmentSubmissionDB) {
        realmSet$mAssignmentSubmissionDB(assignmentSubmissionDB);
    }

    /**
     * Converts AssignmentDB to Assignment
     */
    public static Assignment toAssignment(AssignmentDB assignmentDB) {
        // Reads the task item once and takes both the due date and the metadata from it. A null
        // task item throws NullPointerException at getDueAt.
        TaskItemDB taskItemDB = assignmentDB.getTaskItemDB();

        // The metadata and the submission pass through their own classes' static converters before
        // being handed in. A missing submission arrives here as null.
        Assignment assignment = new Assignment(
                assignmentDB.getId(),
                assignmentDB.getTitle(),
                assignmentDB.getDescription(),
                assignmentDB.getCreatedAt(),
                taskItemDB.getDueAt(),
                assignmentDB.getTurnedInCount(),
                assignmentDB.isLockAfterDue(),
                MessageMetaDataDB.toMessageMetaData(taskItemDB.getMessageMetaDataDB()),
                AssignmentSubmissionDB.toAssignmentSubmission(assignmentDB.getAssignmentSubmissionDB()));
        // The grade is set after construction because the constructor call passes no grade.
        // GradeDB.toGrade receives null when no grade was linked.
        assignment.setGrade(GradeDB.toGrade(assignmentDB.getGradeDB()));
        return assignment;
    }

    /**
     * Builds one Assignment per entry in index order, using the same field mapping as toAssignment
     * except that no grade is set. An empty list returns an empty ArrayList.
     */
    public static List<Assignment> toAssignments(RealmList<AssignmentDB> assignmentDBList) {
        List<Assignment> assignmentList = new ArrayList<>();

        // These variables are declared once and reassigned on each pass. Every iteration still
        // creates a new Assignment, so the list entries are distinct objects.
        Assignment assignment;
        AssignmentDB assignmentDB;
        TaskItemDB taskItemDB;

        for (int i = 0; i < assignmentDBList.size(); i++) {
            assignmentDB = assignmentDBList.get(i);

            taskItemDB = assignmentDB.getTaskItemDB();

            // A null task item throws NullPointerException at getDueAt inside this call. That
            // aborts the whole conversion, and no partial list is returned.
            assignment = new Assignment(
                    assignmentDB.getId(),
                    assignmentDB.getTitle(),
                    assignmentDB.getDescription(),
                    assignmentDB.getCreatedAt(),
                    taskItemDB.getDueAt(),
                    assignmentDB.getTurnedInCount(),
                    assignmentDB.isLockAfterDue(),
                    MessageMetaDataDB.toMessageMetaData(taskItemDB.getMessageMetaDataDB()),
                    AssignmentSubmissionDB.toAssignmentSubmission(assignmentDB.getAssignmentSubmissionDB()));

            assignmentList.add(assignment);
        }

        return assignmentList;
    }

    /**
     * Every public getter and setter above goes through one of these accessor pairs instead of
     * touching the field. Overriding an accessor therefore changes what the public getters and
     * setters see.
     */
    @Override
    public AssignmentSubmissionDB realmGet$mAssignmentSubmissionDB() {
        return mAssignmentSubmissionDB;
    }

    @Override
    public Date realmGet$mCreatedAt() {
        return mCreatedAt;
    }

    @Override
    public String realmGet$mDescription() {
        return mDescription;
    }

    @Override
    public GradeDB realmGet$mGradeDB() {
        return mGradeDB;
    }

    @Override
    public long realmGet$mId() {
        return mId;
    }

    @Override
    public boolean realmGet$mLockAfterDue() {
        return mLockAfterDue;
    }

    @Override
    public TaskItemDB realmGet$mTaskItemDB() {
        return mTaskItemDB;
    }

    @Override
    public String realmGet$mTitle() {
        return mTitle;
    }

    @Override
    public int realmGet$mTurnedInCount() {
        return mTurnedInCount;
    }

    @Override
    public void realmSet$mAssignmentSubmissionDB(AssignmentSubmissionDB mAssignmentSubmissionDB) {
        this.mAssignmentSubmissionDB = mAssignmentSubmissionDB;
    }

    @Override
    public void realmSet$mCreatedAt(Date mCreatedAt) {
        this.mCreatedAt = mCreatedAt;
    }

    @Override
    public void realmSet$mDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    @Override
    public void realmSet$mGradeDB(GradeDB mGradeDB) {
        this.mGradeDB = mGradeDB;
    }

    @Override
    public void realmSet$mId(long mId) {
        this.mId = mId;
    }

    @Override
    public void realmSet$mLockAfterDue(boolean mLockAfterDue) {
        this.mLockAfterDue = mLockAfterDue;
    }

    @Override
    public void realmSet$mTaskItemDB(TaskItemDB mTaskItemDB) {
        this.mTaskItemDB = mTaskItemDB;
    }

    @Override
    public void realmSet$mTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    @Override
    public void realmSet$mTurnedInCount(int mTurnedInCount) {
        this.mTurnedInCount = mTurnedInCount;
    }
}
