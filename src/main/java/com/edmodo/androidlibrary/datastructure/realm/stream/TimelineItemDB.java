/*
 * Stores one timeline entry as a Realm object keyed by id, with its content type, content
 * reference and metadata held in a nested BaseMessageDB. The stored content keeps only an id.
 * toTimelineItem uses that id to read the full AssignmentDB, EventDB or QuizDB row through
 * LibraryRealmStore and converts it, so the content row has to be stored separately. Grading
 * permission and submission count sit on this object itself.
 */
package com.edmodo.androidlibrary.datastructure.realm.stream;

import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.LibraryRealmStore;
import com.edmodo.androidlibrary.datastructure.realm.assignments.AssignmentDB;
import com.edmodo.app.model.datastructure.stream.MessageContent;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;

import io.realm.RealmObject;
import io.realm.TimelineItemDBRealmProxyInterface;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class TimelineItemDB extends RealmObject implements TimelineItemDBRealmProxyInterface {

    @Index
    @PrimaryKey
    private String mId;
    private boolean mUserCanGrade;
    private int mSubmissionCount;
    private BaseMessageDB mBaseMessageDB;

    public TimelineItemDB() {
    }

    /**
     * messageType becomes the BaseMessageDB content type that toTimelineItem switches on, while
     * the message kind is fixed to ApiTypes.TIMELINE_ITEM.
     */
    public TimelineItemDB(String id, int messageType, MessageContentDB messageContentDB,
                          MessageMetaDataDB messageMetaDataDB, boolean userCanGrade,
                          int submissionCount) {
        mId = id;
        mBaseMessageDB = new BaseMessageDB(ApiTypes.TIMELINE_ITEM, messageType,
            messageContentDB, messageMetaDataDB);
        mUserCanGrade = userCanGrade;
        mSubmissionCount = submissionCount;
    }

    public String getId() {
        return realmGet$mId();
    }

    public void setId(String mId) {
        realmSet$mId(mId);
    }

    public boolean isUserCanGrade() {
        return realmGet$mUserCanGrade();
    }

    public void setUserCanGrade(boolean mUserCanGrade) {
        realmSet$mUserCanGrade(mUserCanGrade);
    }

    public int getSubmissionCount() {
        return realmGet$mSubmissionCount();
    }

    public void setSubmissionCount(int mSubmissionCount) {
        realmSet$mSubmissionCount(mSubmissionCount);
    }

    public BaseMessageDB getBaseMessageDB() {
        return realmGet$mBaseMessageDB();
    }

    public void setBaseMessageDB(BaseMessageDB mBaseMessageDB) {
        realmSet$mBaseMessageDB(mBaseMessageDB);
    }

    /**
     * Returns null for a null input. Otherwise it reads the content type from the BaseMessageDB
     * and loads the full content row by the id held in MessageContentDB. For example, type 2 with
     * content id "42" reads the EventDB with id 42 and converts it with EventDB.toEvent.
     */
    public static TimelineItem toTimelineItem(TimelineItemDB timelineItemDB) {
        TimelineItem timelineItem = null;

        if (timelineItemDB != null) {
            BaseMessageDB baseMessageDB = timelineItemDB.getBaseMessageDB();
            int messageType = baseMessageDB.getContentType();
            MessageContent messageContent;
            MessageContentDB messageContentDB = baseMessageDB.getMessageContentDB();

            switch (messageType) {
                case 1:
                    // The content id is stored as a String and parsed with Long.valueOf, so a
                    // non-numeric id throws a NumberFormatException.
                    AssignmentDB assignmentDB = LibraryRealmStore.readItemDB(
                        AssignmentDB.class, Long.valueOf(messageContentDB.getId()).longValue());
                    messageContent = AssignmentDB.toAssignment(assignmentDB);
                    break;

                case 2:
                    EventDB eventDB = LibraryRealmStore.readItemDB(
                        EventDB.class, Long.valueOf(messageContentDB.getId()).longValue());
                    messageContent = EventDB.toEvent(eventDB);
                    break;
                case 3:
                    QuizDB quizDB = LibraryRealmStore.readItemDB(QuizDB.class,
                            Long.valueOf(messageContentDB.getId()).longValue());
                    messageContent = QuizDB.toQuiz(quizDB);
                    break;
                // Any content type other than 1, 2 or 3 makes the whole conversion throw instead
                // of returning null.
                default:
                    throw new IllegalArgumentException("Unknown timeline item type: " + messageType);
            }

            // The content type is passed again as the item's type, so the TimelineItem carries the
            // same code that chose its content class.
            timelineItem = new TimelineItem(timelineItemDB.getId(),
                baseMessageDB.getContentType(),
                MessageMetaDataDB.toMessageMetaData(baseMessageDB.getMetaDataDB()), messageContent,
                timelineItemDB.isUserCanGrade(),
                timelineItemDB.getSubmissionCount());
        }

        return timelineItem;
    }

    /**
     * Proxy accessors behind the public getters and setters; on an unmanaged object they read and
     * write the plain fields.
     */
    @Override
    public BaseMessageDB realmGet$mBaseMessageDB() {
        return mBaseMessageDB;
    }

    @Override
    public String realmGet$mId() {
        return mId;
    }

    @Override
    public int realmGet$mSubmissionCount() {
        return mSubmissionCount;
    }

    @Override
    public boolean realmGet$mUserCanGrade() {
        return mUserCanGrade;
    }

    @Override
    public void realmSet$mBaseMessageDB(BaseMessageDB mBaseMessageDB) {
        this.mBaseMessageDB = mBaseMessageDB;
    }

    @Override
    public void realmSet$mId(String mId) {
        this.mId = mId;
    }

    @Override
    public void realmSet$mSubmissionCount(int mSubmissionCount) {
        this.mSubmissionCount = mSubmissionCount;
    }

    @Override
    public void realmSet$mUserCanGrade(boolean mUserCanGrade) {
        this.mUserCanGrade = mUserCanGrade;
    }
}
