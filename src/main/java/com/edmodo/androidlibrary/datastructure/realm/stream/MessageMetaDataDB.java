/*
 * Holds the metadata for each message stored in Realm: links to the creator, an attachment set and
 * a recipient list, a RealmList of replies, reply and reaction counters, a reaction id, flags for
 * the user's own reaction and for moderation, and the creation date. BaseMessageDB and EventDB
 * link to it, and their converters call toMessageMetaData. That method returns null for a null
 * link; otherwise it converts each linked object with that type's own static converter. The
 * getters and setters route through the realmGet$ and realmSet$ accessors, so a Realm-managed
 * proxy that overrides them reads and writes the stored row.
 */
package com.edmodo.androidlibrary.datastructure.realm.stream;

import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.AttachmentsSetDB;
import com.edmodo.androidlibrary.datastructure.realm.recipients.RecipientListDB;
import com.edmodo.androidlibrary.datastructure.stream.MessageMetaData;

import io.realm.MessageMetaDataDBRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

public class MessageMetaDataDB extends RealmObject implements MessageMetaDataDBRealmProxyInterface
{
    /**
     * Has no primary key, unlike MessageDB and EventDB, which hold long ids.
     */
    private UserDB mCreatorDB;
    private AttachmentsSetDB mAttachmentsSetDB;
    private RecipientListDB mRecipientListDB;
    /**
     * A to-many link to reply rows. toMessageMetaData hands the whole list to ReplyDB.toReplies.
     */
    private RealmList<ReplyDB> mReplyDBs;
    /**
     * Stored as given, not counted from mReplyDBs, so it can be larger than the stored list: for
     * example, 12 total replies with only 3 reply rows kept.
     */
    private int mTotalReplyCount;
    /**
     * Also a counter stored as the caller gives it. Nothing here changes it when mUserReacted or
     * mReactionId change.
     */
    private int mReactionCount;
    private String mReactionId;
    private boolean mUserReacted;
    private Date mCreatedAt;
    private boolean mIsModerated;

    public MessageMetaDataDB()
    {
    }

    /**
     * Assigns each argument directly to its field. The reply list is the caller's RealmList
     * instance itself, not a copy.
     */
    public MessageMetaDataDB(UserDB creatorDB, AttachmentsSetDB attachmentsSetDB, RecipientListDB recipientListDB, RealmList<ReplyDB> replyDBs,
                             int totalReplyCount, int reactionCount, String reactionId, boolean userReacted, Date createdAt, boolean isModerated)
    {
        mCreatorDB = creatorDB;
        mAttachmentsSetDB = attachmentsSetDB;
        mRecipientListDB = recipientListDB;
        mReplyDBs = replyDBs;
        mTotalReplyCount = totalReplyCount;
        mReactionCount = reactionCount;
        mReactionId = reactionId;
        mUserReacted = userReacted;
        mCreatedAt = createdAt;
        mIsModerated = isModerated;
    }

    public UserDB getCreatorDB()
    {
        return realmGet$mCreatorDB();
    }

    public void setCreatorDB(UserDB creatorDB)
    {
        realmSet$mCreatorDB(creatorDB);
    }

    public AttachmentsSetDB getAttachmentsSetDB()
    {
        return realmGet$mAttachmentsSetDB();
    }

    public void setAttachmentsSetDB(AttachmentsSetDB attachmentsSetDB)
    {
        realmSet$mAttachmentsSetDB(attachmentsSetDB);
    }

    public RecipientListDB getRecipientListDB()
    {
        return realmGet$mRecipientListDB();
    }

    public void setRecipientListDB(RecipientListDB recipientListDB)
    {
        realmSet$mRecipientListDB(recipientListDB);
    }

    /**
     * Reads through the raw RealmList accessor. The ReplyDB element type is applied by unchecked
     * conversion, so it depends on only ReplyDB objects being stored.
     */
    public RealmList<ReplyDB> getReplyDBs()
    {
        return realmGet$mReplyDBs();
    }

    public void setReplyDBs(RealmList<ReplyDB> replyDBs)
    {
        realmSet$mReplyDBs(replyDBs);
    }

    public int getTotalReplyCount()
    {
        return realmGet$mTotalReplyCount();
    }

    public void setTotalReplyCount(int totalReplyCount)
    {
        realmSet$mTotalReplyCount(totalReplyCount);
    }

    public int getReactionCount()
    {
        return realmGet$mReactionCount();
    }

    public void setReactionCount(int reactionCount)
    {
        realmSet$mReactionCount(reactionCount);
    }

    public String getReactionId()
    {
        return realmGet$mReactionId();
    }

    public void setReactionId(String reactionId)
    {
        realmSet$mReactionId(reactionId);
    }

    public boolean isUserReacted()
    {
        return realmGet$mUserReacted();
    }

    public void setUserReacted(boolean userReacted)
    {
        realmSet$mUserReacted(userReacted);
    }

    public Date getCreatedAt()
    {
        return realmGet$mCreatedAt();
    }

    public void setCreatedAt(Date createdAt)
    {
        realmSet$mCreatedAt(createdAt);
    }

    public boolean isModerated()
    {
        return realmGet$mIsModerated();
    }

    public void setModerated(boolean moderated)
    {
        realmSet$mIsModerated(moderated);
    }

    /**
     * Returns null for a null argument, so EventDB.toEvent and MessageDB.toMessage can pass on a
     * missing metadata link without checking it themselves. Otherwise the ten values go to
     * MessageMetaData in constructor order. The creator, attachments, recipients and replies are
     * each converted by their own class; the counters, reaction id, flags and date are copied as
     * they are.
     */
    public static MessageMetaData toMessageMetaData(MessageMetaDataDB messageMetaDataDB)
    {
        MessageMetaData messageMetaData;

        if (messageMetaDataDB == null)
        {
            messageMetaData = null;
        }
        else
        {
            messageMetaData = new MessageMetaData(UserDB.toUser(messageMetaDataDB.getCreatorDB()),
                    AttachmentsSetDB.toAttachmentsSet(messageMetaDataDB.getAttachmentsSetDB()),
                    RecipientListDB.toRecipientList(messageMetaDataDB.getRecipientListDB()),
                    ReplyDB.toReplies(messageMetaDataDB.getReplyDBs()),
                    messageMetaDataDB.getTotalReplyCount(),
                    messageMetaDataDB.getReactionCount(),
                    messageMetaDataDB.getReactionId(),
                    messageMetaDataDB.isUserReacted(),
                    messageMetaDataDB.getCreatedAt(),
                    messageMetaDataDB.isModerated());
        }

        return messageMetaData;
    }

    @Override
    public AttachmentsSetDB realmGet$mAttachmentsSetDB()
    {
        return mAttachmentsSetDB;
    }

    @Override
    public Date realmGet$mCreatedAt()
    {
        return mCreatedAt;
    }

    @Override
    public UserDB realmGet$mCreatorDB()
    {
        return mCreatorDB;
    }

    @Override
    public boolean realmGet$mIsModerated()
    {
        return mIsModerated;
    }

    @Override
    public int realmGet$mReactionCount()
    {
        return mReactionCount;
    }

    @Override
    public String realmGet$mReactionId()
    {
        return mReactionId;
    }

    @Override
    public RecipientListDB realmGet$mRecipientListDB()
    {
        return mRecipientListDB;
    }

    /**
     * Uses the raw RealmList type to match the overridden proxy interface method. getReplyDBs and
     * setReplyDBs add the ReplyDB element type by unchecked conversion.
     */
    @Override
    public RealmList realmGet$mReplyDBs()
    {
        return mReplyDBs;
    }

    @Override
    public int realmGet$mTotalReplyCount()
    {
        return mTotalReplyCount;
    }

    @Override
    public boolean realmGet$mUserReacted()
    {
        return mUserReacted;
    }

    @Override
    public void realmSet$mAttachmentsSetDB(AttachmentsSetDB mAttachmentsSetDB)
    {
        this.mAttachmentsSetDB = mAttachmentsSetDB;
    }

    @Override
    public void realmSet$mCreatedAt(Date mCreatedAt)
    {
        this.mCreatedAt = mCreatedAt;
    }

    @Override
    public void realmSet$mCreatorDB(UserDB mCreatorDB)
    {
        this.mCreatorDB = mCreatorDB;
    }

    @Override
    public void realmSet$mIsModerated(boolean mIsModerated)
    {
        this.mIsModerated = mIsModerated;
    }

    @Override
    public void realmSet$mReactionCount(int mReactionCount)
    {
        this.mReactionCount = mReactionCount;
    }

    @Override
    public void realmSet$mReactionId(String mReactionId)
    {
        this.mReactionId = mReactionId;
    }

    @Override
    public void realmSet$mRecipientListDB(RecipientListDB mRecipientListDB)
    {
        this.mRecipientListDB = mRecipientListDB;
    }

    @Override
    public void realmSet$mReplyDBs(RealmList mReplyDBs)
    {
        this.mReplyDBs = mReplyDBs;
    }

    @Override
    public void realmSet$mTotalReplyCount(int mTotalReplyCount)
    {
        this.mTotalReplyCount = mTotalReplyCount;
    }

    @Override
    public void realmSet$mUserReacted(boolean mUserReacted)
    {
        this.mUserReacted = mUserReacted;
    }
}
