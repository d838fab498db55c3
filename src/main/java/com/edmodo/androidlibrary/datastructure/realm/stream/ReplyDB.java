/*
 * Stores a stream reply as a Realm row keyed by its id, with text, creator, creation time, the ids
 * of its message and parent reply, a moderation flag, attachments, a timeline item and a RealmList
 * of child ReplyDB rows. Because the children are the same type, replies form a tree. toReplies
 * turns a list of these rows into Reply models, calling itself on each row's child list so the
 * whole tree is copied one level at a time.
 */
package com.edmodo.androidlibrary.datastructure.realm.stream;

import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB;
import com.edmodo.androidlibrary.datastructure.stream.Reply;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReplyDB extends RealmObject{

    @PrimaryKey
    @Index
    private long mId;

    private String mText;

    private UserDB mCreatorDB;

    private Date mCreatedAt;

    /**
     * Message and parent reply are plain ids rather than Realm links, so nothing here checks that
     * those rows exist.
     */
    private long mMessageId;

    private long mParentReplyId;

    /**
     * Stored apart from mSubReplies and never derived from its size, so the count and the loaded
     * children can differ.
     */
    private int mTotalSubReplyCount;

    private RealmList<ReplyDB> mSubReplies;

    private boolean mModerated;

    private AttachmentsSetDB mAttachmentsSetDB;

    private TimelineItemDB mTimelineItemDB;

    /**
     * Realm needs this empty public constructor to build its own instances.
     */
    public ReplyDB() {

    }

    public ReplyDB(long id,
                   String text,
                   UserDB creatorDB,
                   Date createdAt,
                   long messageId,
                   long parentReplyId,
                   int totalSubReplyCount,
                   RealmList<ReplyDB> subReplies,
                   boolean moderated,
                   AttachmentsSetDB attachmentsSetDB,
                   TimelineItemDB timelineItemDB) {
        mId = id;
        mText = text;
        mCreatorDB = creatorDB;
        mCreatedAt = createdAt;
        mMessageId = messageId;
        mParentReplyId = parentReplyId;
        mTotalSubReplyCount = totalSubReplyCount;
        mSubReplies = subReplies;
        mModerated = moderated;
        mAttachmentsSetDB = attachmentsSetDB;
        mTimelineItemDB = timelineItemDB;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public UserDB getCreatorDB() {
        return mCreatorDB;
    }

    public void setCreatorDB(UserDB creatorDB) {
        mCreatorDB = creatorDB;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(Date createdAt) {
        mCreatedAt = createdAt;
    }

    public long getMessageId() {
        return mMessageId;
    }

    public void setMessageId(long messageId) {
        mMessageId = messageId;
    }

    public long getParentReplyId() {
        return mParentReplyId;
    }

    public void setParentReplyId(long parentReplyId) {
        mParentReplyId = parentReplyId;
    }

    public int getTotalSubReplyCount() {
        return mTotalSubReplyCount;
    }

    public void setTotalSubReplyCount(int totalSubReplyCount) {
        mTotalSubReplyCount = totalSubReplyCount;
    }

    public RealmList<ReplyDB> getSubReplies() {
        return mSubReplies;
    }

    public void setSubReplies(RealmList<ReplyDB> subReplies) {
        mSubReplies = subReplies;
    }

    public boolean isModerated() {
        return mModerated;
    }

    public void setModerated(boolean moderated) {
        mModerated = moderated;
    }

    public AttachmentsSetDB getAttachmentsSetDB() {
        return mAttachmentsSetDB;
    }

    public void setAttachmentsSetDB(AttachmentsSetDB attachmentsSetDB) {
        mAttachmentsSetDB = attachmentsSetDB;
    }

    public TimelineItemDB getTimelineItemDB() {
        return mTimelineItemDB;
    }

    public void setTimelineItemDB(TimelineItemDB timelineItemDB) {
        mTimelineItemDB = timelineItemDB;
    }

    /**
     * Handles three cases: null gives null, an empty list gives a new empty ArrayList, and
     * otherwise each row becomes a Reply in list order. For example, a reply whose child list is
     * empty turns into a Reply with an empty child list, while one whose child list is null turns
     * into a Reply holding null.
     */
    public static List<Reply> toReplies(RealmList<ReplyDB> replyRealmList) {
        List<Reply> replies = null;

        // Null is returned as null, not as an empty list, so a missing child list and an empty one
        // stay distinct at every level of the tree.
        if (null == replyRealmList) {
            // keep replies null
            return replies;
        }

        if (replyRealmList.isEmpty()) {
            return new ArrayList<>();
        }

        replies = new ArrayList<>();
        Reply reply;
        // Each level builds its own list, and the recursion goes as deep as the replies are
        // nested.
        for (ReplyDB replyDB : replyRealmList){
            // Creator, attachments and timeline item go through their own classes' converters;
            // this method does no null checks on them itself.
            reply = new Reply(
                    replyDB.getId(),
                    replyDB.getText(),
                    UserDB.toUser(replyDB.getCreatorDB()),
                    replyDB.getCreatedAt(),
                    replyDB.getMessageId(),
                    replyDB.getParentReplyId(),
                    replyDB.getTotalSubReplyCount(),
                    ReplyDB.toReplies(replyDB.getSubReplies()),
                    replyDB.isModerated(),
                    AttachmentsSetDB.toAttachmentsSet(replyDB.getAttachmentsSetDB()),
                    TimelineItemDB.toTimelineItem(replyDB.getTimelineItemDB())
            );
            replies.add(reply);
        }

        return replies;
    }
}
