/*
 * Defines a family of small event value types, each implementing the empty Event interface so that
 * one parameter or collection type can accept any of them. Each class holds the data for one kind
 * of change, set through its constructor and read back through getters: a model object, an id, a
 * flag, a list, or nothing at all. AssignmentOpr and QuizOpr pair their object with an int code
 * and expose predicate methods comparing that code with their constants. The classes share no
 * state and do no work beyond storing and returning what they were given.
 */
package com.edmodo.androidlibrary;

import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.app.model.datastructure.guidance.ClassColor;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.stream.Reactable;
import com.edmodo.androidlibrary.datastructure.stream.Task;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPosts;

import java.util.List;

public class SubscribeEvent {

    /**
     * Marker interface with no methods; implementing it only gives each event a common type that
     * code can accept or filter on.
     */
    public interface Event {

    }

    /**
     * Holds an assignment plus an int code for what happened to it; the code is not checked
     * against the constants, so a value such as 5 makes isDelete, isAdd and isUpdate all return
     * false.
     */
    public static class AssignmentOpr implements Event {
        public static final int ASSIGNMENT_DELETE = 0;
        public static final int ASSIGNMENT_ADD = 1;
        public static final int ASSIGNMENT_UPDATE = 2;

        private Assignment assignment;
        private int type;

        /**
         * Argument order is code first, then the assignment; both are stored as passed, including
         * a null assignment.
         */
        public AssignmentOpr(int type, Assignment assignment) {
            this.assignment = assignment;
            this.type = type;
        }

        public Assignment getAssignment() {
            return assignment;
        }

        public int getType() {
            return type;
        }

        /**
         * Each predicate compares the stored code with one constant, e.g. type 2 gives isUpdate
         * true and the other two false.
         */
        public boolean isDelete() {
            return type == ASSIGNMENT_DELETE;
        }

        public boolean isAdd() {
            return type == ASSIGNMENT_ADD;
        }

        public boolean isUpdate() {
            return type == ASSIGNMENT_UPDATE;
        }
    }

    /**
     * Same pattern as AssignmentOpr but with only two codes, so a type of 2 makes both isDelete
     * and isAdd return false.
     */
    public static class QuizOpr implements Event {
        public static final int QUIZ_DELETE = 0;
        public static final int QUIZ_ADD = 1;

        private Quiz quiz;
        private int type;

        public QuizOpr(int type, Quiz quiz) {
            this.quiz = quiz;
            this.type = type;
        }

        public Quiz getQuiz() {
            return quiz;
        }

        public int getType() {
            return type;
        }

        public boolean isDelete() {
            return type == QUIZ_DELETE;
        }

        public boolean isAdd() {
            return type == QUIZ_ADD;
        }
    }

    /**
     * Pairs a submission with the id of its assignment; the id is a primitive long, so it is never
     * null and defaults to nothing but what the caller passes.
     */
    public static class AssignmentSubmissionChange implements Event {
        private long assignmentId;
        private AssignmentSubmission assignmentSubmission;

        public AssignmentSubmissionChange(long assignmentId, AssignmentSubmission assignmentSubmission) {
            this.assignmentId = assignmentId;
            this.assignmentSubmission = assignmentSubmission;
        }

        public AssignmentSubmission getAssignmentSubmission() {
            return assignmentSubmission;
        }

        public long getAssignmentId() {
            return assignmentId;
        }
    }

    public static class TaskChanged implements Event {

        private Task task;

        public TaskChanged(Task task) {
            this.task = task;
        }

        public Task getTask() {
            return task;
        }
    }

    /**
     * The id is a boxed Long and may be null; a receiver that unboxes getTaskId into a long would
     * then throw NullPointerException.
     */
    public static class TaskDelete implements Event {

        private Long taskId;

        public TaskDelete(Long taskId) {
            this.taskId = taskId;
        }

        public Long getTaskId() {
            return taskId;
        }
    }

    public static class QuizChanged implements Event {
        private Quiz quiz;

        public QuizChanged(Quiz quiz) {
            this.quiz = quiz;
        }

        public Quiz getQuiz() {
            return quiz;
        }
    }

    public static class TimelineItemChanged implements Event {

        private TimelineItem timelineItem;

        public TimelineItemChanged(TimelineItem timelineItem) {
            this.timelineItem = timelineItem;
        }

        public TimelineItem getTimelineItem() {
            return timelineItem;
        }
    }

    /**
     * Holds the same TimelineItem type as TimelineItemChanged; being a separate class lets a
     * receiver tell a mark-as-done change from a general change by type alone.
     */
    public static class TimelineItemMarkAsDoneChanged implements Event {

        private TimelineItem timelineItem;

        public TimelineItemMarkAsDoneChanged(TimelineItem timelineItem) {
            this.timelineItem = timelineItem;
        }

        public TimelineItem getTimelineItem() {
            return timelineItem;
        }
    }

    public static class ConnectionRemove implements Event {
        private String connectionId;

        public ConnectionRemove(String connectionId) {
            this.connectionId = connectionId;
        }

        public String getConnectionId() {
            return connectionId;
        }
    }

    public static class AssignmentDraftUpdated implements Event {

        private EdmodoLibraryItem item;

        public AssignmentDraftUpdated(EdmodoLibraryItem item) {
            this.item = item;
        }

        public EdmodoLibraryItem getItem() {
            return item;
        }
    }

    public static class UpdateCalendarTitle implements Event {

        private String title;

        public UpdateCalendarTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * The list is stored by reference and returned as is, so later changes the sender makes to it
     * are seen by every receiver.
     */
    public static class UpcomingCountChanged implements Event {
        private List<Long> groupIds;

        public UpcomingCountChanged(List<Long> groupIds) {
            this.groupIds = groupIds;
        }

        public List<Long> getGroupIds() {
            return groupIds;
        }
    }

    /**
     * The field is package-private and not final, so code in this package can change the offset
     * after the event is built.
     */
    public static class AppBarOffsetChanged implements Event {
        int offset;

        public AppBarOffsetChanged(int offset) {
            this.offset = offset;
        }

        public int getOffset() {
            return offset;
        }
    }

    public static class LibraryMoveToFolderClicked implements Event {

        /**
         * Package-private and not final, like AppBarOffsetChanged's field, so it can be reassigned
         * from within this package.
         */
        EdmodoLibraryItem item;

        public LibraryMoveToFolderClicked(EdmodoLibraryItem item) {
            this.item = item;
        }

        public EdmodoLibraryItem getItem() {
            return item;
        }
    }

    public static class ResourceReportSuccess implements Event {
        /**
         * Final, so the id cannot change after construction.
         */
        private final long resourceId;

        public ResourceReportSuccess(long resourceId) {
            this.resourceId = resourceId;
        }

        public long getResourceId() {
            return resourceId;
        }
    }

    public static class LikeChanged implements Event {

        /**
         * The constructor appears before the field, which Java allows; the field has no
         * initializer, so the assigned value is not overwritten.
         */
        public LikeChanged(Reactable reply) {
            this.reply = reply;
        }

        private Reactable reply;

        public Reactable getReply() {
            return reply;
        }
    }

    public static class ClassColorChanged implements Event {
        public ClassColorChanged(ClassColor classColor) {
            this.classColor = classColor;
        }

        private ClassColor classColor;

        public ClassColor getClassColor() {
            return classColor;
        }
    }

    /**
     * Carries the moderated posts together with a boolean telling receivers which of two outcomes
     * applies; true is read back through isApprove.
     */
    public static class ModeratedPostOpr implements Event {
        public ModeratedPostOpr(ModeratedPosts moderatedPosts, boolean isApprove) {
            mModeratedPosts = moderatedPosts;
            this.isApprove = isApprove;
        }

        private ModeratedPosts mModeratedPosts;
        private boolean isApprove;

        public ModeratedPosts getModeratedPosts() {
            return mModeratedPosts;
        }

        public boolean isApprove() {
            return isApprove;
        }
    }

    public static class GroupDataChanged implements Event {
        public GroupDataChanged(Group group) {
            mGroup = group;
        }

        private Group mGroup;

        public Group getGroup() {
            return mGroup;
        }
    }

    /**
     * Carries no data; the event type alone signals the change, and the explicit constructor does
     * nothing beyond the default one.
     */
    public static class MessageCountChanged implements Event {

        public MessageCountChanged() {
        }
    }

    public static class RewardsPointsChanged implements Event {

        public RewardsPointsChanged() {
        }
    }

    /**
     * No constructor is declared, so Java supplies a public no-argument one; the same holds for
     * the other empty event classes below.
     */
    public static class PeopleFollowChanged implements Event {

    }

    public static class ClassesChanged implements Event {

        public ClassesChanged() {
        }
    }

    public static class UserFollowerChanged implements Event {

    }

    public static class ABTestChanged implements Event {

    }

    public static class ResetPasswordChanged implements Event {

    }

    /**
     * Holds a numeric id with a follow flag; both are primitives, so neither can be null.
     */
    public static class PublishFollowChanged implements Event {
        private long mId;
        private boolean mFollow;

        public PublishFollowChanged(long id, boolean follow) {
            mId = id;
            mFollow = follow;
        }

        public long getId() {
            return mId;
        }

        public boolean getFollow() {
            return mFollow;
        }
    }

    public static class TopicFollowerChanged implements Event {
        private String mTopicName;
        private boolean mFollow;

        public TopicFollowerChanged(String topicName, boolean follow) {
            mTopicName = topicName;
            mFollow = follow;
        }

        /**
         * Leaves the topic name null and the flag false, which receivers cannot tell apart from
         * the two-argument constructor called with null and false.
         */
        public TopicFollowerChanged() {
        }

        public String getTopicName() {
            return mTopicName;
        }

        public boolean getFollow() {
            return mFollow;
        }
    }

    public static class HnpShareSuccess implements Event {

        private String mType;

        public HnpShareSuccess(String type) {
            mType = type;
        }

        public String getType() {
            return mType;
        }
    }

    public static class ChildRelationshipChanged implements Event {

        private long[] mIds;

        /**
         * Delegates with a null array, so getIds returns null for events built this way.
         */
        public ChildRelationshipChanged() {
            this(null);
        }

        /**
         * The array is stored by reference, so the sender and every receiver share the same array.
         */
        public ChildRelationshipChanged(long[] ids) {
            mIds = ids;
        }

        public long[] getIds() {
            return mIds;
        }
    }

    /**
     * Both fields are final and set once in the constructor.
     */
    public static class RecipientClicked implements Event {

        private final BaseRecipient mRecipient;

        private final boolean mIsSelected;

        public RecipientClicked(BaseRecipient recipient, boolean isSelected) {
            mRecipient = recipient;
            mIsSelected = isSelected;
        }

        public BaseRecipient getRecipient() {
            return mRecipient;
        }

        public boolean isSelected() {
            return mIsSelected;
        }
    }

    public static class ShowStudentRecipients implements Event {

    }

    public static class GroupRecipientClicked implements Event {

        private final Group mGroup;

        public GroupRecipientClicked(Group group) {
            mGroup = group;
        }

        public Group getGroup() {
            return mGroup;
        }
    }

    public static class GroupStream implements Event {
    }

    public static class UserInterestsPromptHide implements Event {
    }

    public static class UserInterestsChanged implements Event {
    }

    public static class GetAdsSuccess implements Event {
    }

    public static class LocationChange implements Event {

        private final String mLocation;

        public LocationChange(String location) {
            mLocation = location;
        }

        public String getLocation() {
            return mLocation;
        }
    }

    public static class UserSchoolChange implements Event {
    }

    public static class UserAvatarChange implements Event {
    }

    public static class UserNameChange implements Event {
    }

    /**
     * Holds a Task like TaskChanged; the separate class lets receivers tell a creation from a
     * change.
     */
    public static class CreateTask implements Event {

        private Task task;

        public CreateTask(Task task) {
            this.task = task;
        }

        public Task getTask() {
            return task;
        }
    }

}
