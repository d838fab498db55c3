/*
 * Declares the Realm accessor pairs for the metadata shared by stream messages: creation time,
 * creator, moderation flag, reaction count, reaction id, whether the user reacted, attachments,
 * total reply count, recipients and a list of replies.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB;
import com.edmodo.androidlibrary.datastructure.realm.recipients.RecipientListDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.ReplyDB;

import java.util.Date;

public interface MessageMetaDataDBRealmProxyInterface {
    public Date realmGet$mCreatedAt();
    public void realmSet$mCreatedAt(Date value);
    public UserDB realmGet$mCreatorDB();
    public void realmSet$mCreatorDB(UserDB value);
    public boolean realmGet$mIsModerated();
    public void realmSet$mIsModerated(boolean value);
    public int realmGet$mReactionCount();
    public void realmSet$mReactionCount(int value);
    public String realmGet$mReactionId();
    public void realmSet$mReactionId(String value);
    public boolean realmGet$mUserReacted();
    public void realmSet$mUserReacted(boolean value);
    public AttachmentsSetDB realmGet$mAttachmentsSetDB();
    public void realmSet$mAttachmentsSetDB(AttachmentsSetDB value);
    /**
     * mTotalReplyCount is an int kept apart from the mReplyDBs list, and nothing here ties the two
     * together, so code that changes one must keep the other in step itself.
     */
    public int realmGet$mTotalReplyCount();
    public void realmSet$mTotalReplyCount(int value);
    public RecipientListDB realmGet$mRecipientListDB();
    public void realmSet$mRecipientListDB(RecipientListDB value);
    public RealmList<ReplyDB> realmGet$mReplyDBs();
    public void realmSet$mReplyDBs(RealmList<ReplyDB> value);
}
