/*
 * Declares the Realm accessor pairs for an assignment submission: id, content text, submission
 * time, a creator user link and an attachments set link.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB;

import java.util.Date;

public interface AssignmentSubmissionDBRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public String realmGet$mContent();
    public void realmSet$mContent(String value);
    public Date realmGet$mSubmittedAt();
    public void realmSet$mSubmittedAt(Date value);
    public UserDB realmGet$mCreatorDB();
    public void realmSet$mCreatorDB(UserDB value);
    /**
     * mAssignmentId stores the owning assignment as a plain long id rather than an object link, so
     * the assignment has to be looked up separately.
     */
    public long realmGet$mAssignmentId();
    public void realmSet$mAssignmentId(long value);
    public AttachmentsSetDB realmGet$mAttachmentsSetDB();
    public void realmSet$mAttachmentsSetDB(AttachmentsSetDB value);
}
