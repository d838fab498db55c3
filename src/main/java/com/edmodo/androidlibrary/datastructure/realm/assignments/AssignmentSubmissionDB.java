/*
 * Persists an assignment submission as a Realm object. Its creator and attachments are linked as
 * other Realm objects, while the owning assignment is recorded only by numeric id.
 * toAssignmentSubmission turns it into the app-model AssignmentSubmission. It converts the creator
 * through UserDB and AppUsers, and the attachments through AttachmentsSetDB and ModelBridge.
 */
package com.edmodo.androidlibrary.datastructure.realm.assignments;

import com.edmodo.androidlibrary.datastructure.AppUsers;
import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB;

import io.realm.AssignmentSubmissionDBRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class AssignmentSubmissionDB extends RealmObject implements AssignmentSubmissionDBRealmProxyInterface {

    /**
     * Realm requires primary key values to be unique in this class, so one id corresponds to one
     * stored submission.
     */
    @PrimaryKey
    @Index
    private long mId;
    private UserDB mCreatorDB;
    private Date mSubmittedAt;
    private String mContent;
    /**
     * Stored as a plain id rather than a link to AssignmentDB, so nothing here points back to the
     * assignment object. AssignmentDB links to the submission in the other direction.
     */
    private long mAssignmentId;
    private AttachmentsSetDB mAttachmentsSetDB;

    public AssignmentSubmissionDB() {
    }

    /**
     * Assigns every field directly, including the linked creator and attachments set. This
     * constructor does not check any of the object arguments for null.
     */
    public AssignmentSubmissionDB(long id, UserDB creatorDB, Date submittedAt, String content,
                                  long assignmentId, AttachmentsSetDB attachmentsSetDB) {
        this.mId = id;
        this.mCreatorDB = creatorDB;
        this.mSubmittedAt = submittedAt;
        this.mContent = content;
        this.mAssignmentId = assignmentId;
        this.mAttachmentsSetDB = attachmentsSetDB;
    }

    public long getId() {
        // Like every accessor here, reads through realmGet$ rather than the field, so any override
        // of that accessor is what callers receive.
        return realmGet$mId();
    }

    public void setId(long id) {
        realmSet$mId(id);
    }

    public UserDB getCreatorDB() {
        return realmGet$mCreatorDB();
    }

    public void setCreatorDB(UserDB creatorDB) {
        realmSet$mCreatorDB(creatorDB);
    }

    public Date getSubmittedAt() {
        return realmGet$mSubmittedAt();
    }

    public void setSubmittedAt(Date submittedAt) {
        realmSet$mSubmittedAt(submittedAt);
    }

    public String getContent() {
        return realmGet$mContent();
    }

    public void setContent(String content) {
        realmSet$mContent(content);
    }

    public long getAssignmentId() {
        return realmGet$mAssignmentId();
    }

    public void setAssignmentId(long assignmentId) {
        realmSet$mAssignmentId(assignmentId);
    }

    public AttachmentsSetDB getAttachmentsSetDB() {
        return realmGet$mAttachmentsSetDB();
    }

    public void setAttachmentsSetDB(AttachmentsSetDB attachmentsSetDB) {
        realmSet$mAttachmentsSetDB(attachmentsSetDB);
    }

    /**
     * Converts AssignmentSubmissionDB to AssignmentSubmission
     */
    public static AssignmentSubmission toAssignmentSubmission(AssignmentSubmissionDB
                                                                      assignmentSubmissionDB) {
        // A missing submission maps to null rather than to an exception. This lets AssignmentDB
        // convert assignments that have no submission.
        if (assignmentSubmissionDB == null) {
            return null;
        }
        // Fields are copied in constructor order. The creator goes through UserDB.toUser and then
        // AppUsers.toAppUser. The attachments go through AttachmentsSetDB.toAttachmentsSet and
        // then ModelBridge.convert, which is asked for the app-model AttachmentsSet class because
        // AssignmentSubmission comes from that model package. The last argument is always null.
        return new AssignmentSubmission(
                assignmentSubmissionDB.getId(),
                AppUsers.toAppUser(UserDB.toUser(assignmentSubmissionDB.getCreatorDB())),
                assignmentSubmissionDB.getSubmittedAt(),
                assignmentSubmissionDB.getContent(),
                assignmentSubmissionDB.getAssignmentId(),
                ModelBridge.convert(
                        AttachmentsSetDB.toAttachmentsSet(assignmentSubmissionDB.getAttachmentsSetDB()),
                        com.edmodo.app.model.datastructure.AttachmentsSet.class),
                null);
    }

    @Override
    public long realmGet$mAssignmentId() {
        return mAssignmentId;
    }

    @Override
    public AttachmentsSetDB realmGet$mAttachmentsSetDB() {
        return mAttachmentsSetDB;
    }

    @Override
    public String realmGet$mContent() {
        return mContent;
    }

    @Override
    public UserDB realmGet$mCreatorDB() {
        return mCreatorDB;
    }

    @Override
    public long realmGet$mId() {
        return mId;
    }

    @Override
    public Date realmGet$mSubmittedAt() {
        return mSubmittedAt;
    }

    @Override
    public void realmSet$mAssignmentId(long mAssignmentId) {
        this.mAssignmentId = mAssignmentId;
    }

    @Override
    public void realmSet$mAttachmentsSetDB(AttachmentsSetDB mAttachmentsSetDB) {
        this.mAttachmentsSetDB = mAttachmentsSetDB;
    }

    @Override
    public void realmSet$mContent(String mContent) {
        this.mContent = mContent;
    }

    @Override
    public void realmSet$mCreatorDB(UserDB mCreatorDB) {
        this.mCreatorDB = mCreatorDB;
    }

    @Override
    public void realmSet$mId(long mId) {
        this.mId = mId;
    }

    @Override
    public void realmSet$mSubmittedAt(Date mSubmittedAt) {
        this.mSubmittedAt = mSubmittedAt;
    }
}
