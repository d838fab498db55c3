/*
 * Declares realmGet$ and realmSet$ pairs for eleven fields of a reply: its own id, message id and
 * parent reply id as longs, a creator UserDB, text, a creation Date, a moderated flag, nested
 * replies with a count, and links to an AttachmentsSetDB and a TimelineItemDB.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.ReplyDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.TimelineItemDB;

import java.util.Date;

public interface ReplyDBRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public long realmGet$mMessageId();
    public void realmSet$mMessageId(long value);
    public UserDB realmGet$mCreatorDB();
    public void realmSet$mCreatorDB(UserDB value);
    public String realmGet$mText();
    public void realmSet$mText(String value);
    public Date realmGet$mCreatedAt();
    public void realmSet$mCreatedAt(Date value);
    public long realmGet$mParentReplyId();
    public void realmSet$mParentReplyId(long value);
    public boolean realmGet$mModerated();
    public void realmSet$mModerated(boolean value);
    /**
     * mSubReplies is a list of ReplyDB, so replies can link to further replies.
     * mTotalSubReplyCount is a separate int that nothing here derives from the list's size.
     */
    public RealmList<ReplyDB> realmGet$mSubReplies();
    public void realmSet$mSubReplies(RealmList<ReplyDB> value);
    public int realmGet$mTotalSubReplyCount();
    public void realmSet$mTotalSubReplyCount(int value);
    public AttachmentsSetDB realmGet$mAttachmentsSetDB();
    public void realmSet$mAttachmentsSetDB(AttachmentsSetDB value);
    public TimelineItemDB realmGet$mTimelineItemDB();
    public void realmSet$mTimelineItemDB(TimelineItemDB value);
}
