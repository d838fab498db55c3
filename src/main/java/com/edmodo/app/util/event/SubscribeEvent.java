/*
 * Defines the payload classes a sender hands to receivers to report a change or a user action,
 * such as an edited agenda, a deleted quiz, a new follow or a clicked recipient. Every nested
 * class implements the empty Event interface, so one parameter type can accept any of them, and a
 * receiver tells them apart by class. Each class is built once through its constructor and then
 * only read through getters; no class here has setters or shares state with another. Several
 * classes carry an int type code with predicate methods that compare it against their own
 * constants.
 */
package com.edmodo.app.util.event;

import com.edmodo.app.model.datastructure.ParentStreamSource;
import com.edmodo.app.model.datastructure.agenda.Agenda;
import com.edmodo.app.model.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.app.model.datastructure.guidance.ClassColor;
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem;
import com.edmodo.app.model.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.recipients.BaseRecipient;
import com.edmodo.app.model.datastructure.recipients.EnterpriseGroup;
import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.datastructure.stream.Announcement;
import com.edmodo.app.model.datastructure.stream.Reactable;
import com.edmodo.app.model.datastructure.stream.Task;
import com.edmodo.app.model.datastructure.stream.TimelineItem;
import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPosts;

import java.util.Date;
import java.util.List;

/**
 * The outer class has no fields or methods of its own and acts only as a namespace. The nested
 * static classes are the payloads, so they can be created without an instance of SubscribeEvent.
 */
public class SubscribeEvent {


    /**
     * Declares no methods. Because every payload below implements it, code that accepts an Event
     * can receive any of them and must check the concrete class to read its data.
     */
    public interface Event {
    }

    /**
     * Carries no data; the class itself is the whole signal. The same holds for the other empty
     * classes below, such as ABTestChanged, ClassesChanged and GetAdsSuccess, so anything a
     * receiver needs must be read from somewhere else.
     */
    public static class NoPromptDisplay implements Event {
    }

    public static class SwitchTabEvent implements Event {

        /**
         * Stored as given, with no range check; what each id means is up to the receiver.
         */
        private int tabId;

        public SwitchTabEvent(int tabId) {
            this.tabId = tabId;
        }

        public int getTabId() {
            return tabId;
        }
    }

    public static class GroupMemberNumberChanged implements Event {
        private int number;
        private long groupId;

        /**
         * Takes groupId first and number second. If a caller passes two ints in the wrong order,
         * it still compiles because the int widens to long.
         */
        public GroupMemberNumberChanged(long groupId, int number) {
            this.number = number;
            this.groupId = groupId;
        }

        public int getNumber() {
            return number;
        }

        public long getGroupId() {
            return groupId;
        }
    }

    public static class GroupMemberChanged implements Event {
        /**
         * No constants for this code are defined in this class, unlike AgendaOpr, so its values
         * are agreed between sender and receiver.
         */
        private int oprType;
        private long groupId;

        /**
         * Takes the code first and groupId second, which is the reverse of
         * GroupMemberNumberChanged's order.
         */
        public GroupMemberChanged(int oprType, long groupId) {
            this.oprType = oprType;
            this.groupId = groupId;
        }

        public int getOprType() {
            return oprType;
        }

        public long getGroupId() {
            return groupId;
        }
    }

    public static class EnterpriseGroupDataChanged implements Event {
        private EnterpriseGroup enterpriseGroup;

        public EnterpriseGroupDataChanged(EnterpriseGroup enterpriseGroup) {
            this.enterpriseGroup = enterpriseGroup;
        }

        public EnterpriseGroup getEnterpriseGroup() {
            return enterpriseGroup;
        }
    }

    public static class EnterpriseGroupJoinedChanged implements Event {
        private EnterpriseGroup joinedEnterpriseGroup;

        public EnterpriseGroupJoinedChanged(EnterpriseGroup joinedEnterpriseGroup) {
            this.joinedEnterpriseGroup = joinedEnterpriseGroup;
        }

        public EnterpriseGroup getJoinedEnterpriseGroup() {
            return joinedEnterpriseGroup;
        }
    }

    public static class AnnouncementChanged implements Event {
        private Announcement announcement;

        public AnnouncementChanged(Announcement announcement) {
            this.announcement = announcement;
        }

        public Announcement getAnnouncement() {
            return announcement;
        }
    }

    public static class GroupLockChanged implements Event {

        /**
         * Package-private, so classes in the same package can change it after construction. The
         * event carries no group id, so the receiver learns only the new lock state.
         */
        boolean isLocked;

        public GroupLockChanged(boolean isLocked) {
            this.isLocked = isLocked;
        }

        public boolean isLocked() {
            return isLocked;
        }
    }

    public static class AgendaViewCountChanged implements Event {
        /**
         * These three fields are package-private and can be written from within the package.
         */
        long agendaId;
        int count;
        int type;

        /**
         * Takes type before count. Both are ints, so swapping them at a call site compiles without
         * error.
         */
        public AgendaViewCountChanged(long agendaId, int type, int count) {
            this.agendaId = agendaId;
            this.count = count;
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Its type codes are 0, 1 and 2. The isCreated, isUpdated and isDeleted checks each compare
     * against one code, so a type outside 0 to 2 makes all three return false.
     */
    public static class AgendaOpr implements Event {
        public static final int AGENDA_DELETED = 0;
        public static final int AGENDA_CREATED = 1;
        public static final int AGENDA_UPDATED = 2;

        Agenda agenda;
        int type;


        /**
         * Only the four-argument constructor sets these fields. With the two-argument form they
         * stay null; for example, new AgendaOpr(AGENDA_DELETED, agenda).getOldStartAt() returns
         * null.
         */
        Date oldStartAt;
        Date oldEndAt;

        /**
         * The Date objects are kept by reference, not copied. If a caller calls setTime on one
         * later, the change shows up in what getOldStartAt or getOldEndAt returns.
         */
        public AgendaOpr(int type, Agenda agenda, Date oldStartAt, Date oldEndAt) {
            this.agenda = agenda;
            this.type = type;
            this.oldStartAt = oldStartAt;
            this.oldEndAt = oldEndAt;
        }

        /**
         * Leaves oldStartAt and oldEndAt null, so receivers must handle null before comparing
         * dates.
         */
        public AgendaOpr(int type, Agenda agenda) {
            this.agenda = agenda;
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public Date getOldStartAt() {
            return oldStartAt;
        }

        public Date getOldEndAt() {
            return oldEndAt;
        }

        public Agenda getAgenda() {
            return agenda;
        }

        /**
         * For example, new AgendaOpr(1, agenda).isCreated() is true because AGENDA_CREATED is 1.
         */
        public boolean isCreated() {
            return type == AGENDA_CREATED;
        }

        public boolean isUpdated() {
            return type == AGENDA_UPDATED;
        }

        public boolean isDeleted() {
            return type == AGENDA_DELETED;
        }
    }

    public static class TimelineItemMarkAsDoneChanged implements Event {
        private TimelineItem timelineItem;

        public TimelineItemMarkAsDoneChanged(TimelineItem timelineItem) {
            this.timelineItem = timelineItem;
        }

        public TimelineItem getTimelineItem() {
            return timelineItem;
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

    public static class QuizChanged implements Event {
        private Quiz quiz;

        public QuizChanged(Quiz quiz) {
            this.quiz = quiz;
        }

        public Quiz getQuiz() {
            return quiz;
        }
    }

    public static class TaskDelete implements Event {
        /**
         * A boxed Long, so it can be null. Assigning getTaskId() to a long in that case throws
         * NullPointerException.
         */
        private Long taskId;

        public TaskDelete(Long taskId) {
            this.taskId = taskId;
        }

        public Long getTaskId() {
            return taskId;
        }
    }

    /**
     * Has the same shape as OneDriveLibraryItemDelete. Keeping two classes lets a receiver know
     * from the class alone which storage source an item id belongs to.
     */
    public static class GoogleDriveLibraryItemDelete implements Event {
        private String itemId;

        public GoogleDriveLibraryItemDelete(String itemId) {
            this.itemId = itemId;
        }

        public String getItemId() {
            return itemId;
        }
    }

    public static class OneDriveLibraryItemDelete implements Event {
        private String itemId;

        public OneDriveLibraryItemDelete(String itemId) {
            this.itemId = itemId;
        }

        public String getItemId() {
            return itemId;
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

    public static class TimelineItemChanged implements Event {
        private TimelineItem timelineItem;

        public TimelineItemChanged(TimelineItem timelineItem) {
            this.timelineItem = timelineItem;
        }

        public TimelineItem getTimelineItem() {
            return timelineItem;
        }
    }

    public static class GroupDataChanged implements Event {
        private Group mGroup;

        public GroupDataChanged(Group group) {
            mGroup = group;
        }

        public Group getGroup() {
            return mGroup;
        }
    }

    public static class PeopleFollowChanged implements Event {
        /**
         * The no-argument constructor leaves both fields at 0. Receivers can't tell that apart
         * from a real id 0 or status 0.
         */
        private long mId;
        private int mConnectionStatus;

        public PeopleFollowChanged() {
        }

        public PeopleFollowChanged(long id, int connectionStatus) {
            mId = id;
            mConnectionStatus = connectionStatus;
        }

        public long getId() {
            return mId;
        }

        public int getConnectionStatus() {
            return mConnectionStatus;
        }
    }

    /**
     * The member type of the current user in a group changed (e.g. after joining it).
     */
    public static class GroupV2MemberTypeChanged implements Event {
        /**
         * Final and set only in the constructor, so they can't change after creation.
         */
        private final long mGroupId;
        private final String mMemberType;

        public GroupV2MemberTypeChanged(long groupId, String memberType) {
            mGroupId = groupId;
            mMemberType = memberType;
        }

        public long getGroupId() {
            return mGroupId;
        }

        public String getMemberType() {
            return mMemberType;
        }
    }

    public static class ABTestChanged implements Event {
    }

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

    public static class LikeChanged implements Event {
        /**
         * Holds any Reactable, not one specific model type. Receivers need a cast to reach details
         * of the concrete type.
         */
        private Reactable reply;

        public LikeChanged(Reactable reply) {
            this.reply = reply;
        }

        public Reactable getReply() {
            return reply;
        }
    }

    /**
     * Defines only delete (0) and add (1), with no update code. Any other int makes both isDelete
     * and isAdd false.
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
     * Its type codes follow the same 0, 1, 2 layout as AgendaOpr, but only inside this class.
     */
    public static class EventOpr implements Event {
        public static final int EVENT_DELETE = 0;
        public static final int EVENT_ADD = 1;
        public static final int EVENT_UPDATE = 2;

        /**
         * The field type is fully qualified because, inside SubscribeEvent, the simple name Event
         * refers to the marker interface and not the stream model.
         */
        private com.edmodo.app.model.datastructure.stream.Event event;
        private int type;

        public EventOpr(int type, com.edmodo.app.model.datastructure.stream.Event event) {
            this.event = event;
            this.type = type;
        }

        public com.edmodo.app.model.datastructure.stream.Event getEvent() {
            return event;
        }

        public int getType() {
            return type;
        }

        public boolean isDelete() {
            return type == EVENT_DELETE;
        }

        public boolean isAdd() {
            return type == EVENT_ADD;
        }

        public boolean isUpdate() {
            return type == EVENT_UPDATE;
        }
    }

    /**
     * Uses the same numbers as EventOpr. Because all these constants are plain ints, passing
     * another class's constant compiles and matches by value alone.
     */
    public static class AssignmentOpr implements Event {
        public static final int ASSIGNMENT_DELETE = 0;
        public static final int ASSIGNMENT_ADD = 1;
        public static final int ASSIGNMENT_UPDATE = 2;

        private Assignment assignment;
        private int type;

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

    public static class ClassesChanged implements Event {
    }

    public static class ModeratedPostOpr implements Event {
        private ModeratedPosts mModeratedPosts;
        /**
         * One flag carries the outcome for the whole ModeratedPosts object. The class defines no
         * state beyond true or false.
         */
        private boolean isApprove;

        public ModeratedPostOpr(ModeratedPosts moderatedPosts, boolean isApprove) {
            mModeratedPosts = moderatedPosts;
            this.isApprove = isApprove;
        }

        public ModeratedPosts getModeratedPosts() {
            return mModeratedPosts;
        }

        public boolean isApprove() {
            return isApprove;
        }

    }

    public static class ConnectionRemove implements Event {
        private String connectionId;

        public ConnectionRemove(String id) {
            connectionId = id;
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

    public static class UpcomingCountChanged implements Event {
        /**
         * The list is kept by reference. Changes the caller makes to it after posting are visible
         * through getGroupIds.
         */
        private List<Long> groupIds;
        private boolean needRefreshImmediately;

        public UpcomingCountChanged(List<Long> groupIds) {
            // Delegates with needRefreshImmediately set to false, so the one-argument form is the
            // same as passing false explicitly.
            this(groupIds, false);
        }

        /**
         * @param groupIds               the group ids to be refreshed
         * @param needRefreshImmediately whether the refresh should happen immediately
         */
        public UpcomingCountChanged(List<Long> groupIds, boolean needRefreshImmediately) {
            this.groupIds = groupIds;
            this.needRefreshImmediately = needRefreshImmediately;
        }

        public List<Long> getGroupIds() {
            return groupIds;
        }

        public boolean isNeedRefreshImmediately() {
            return needRefreshImmediately;
        }
    }

    public static class AppBarOffsetChanged implements Event {
        /**
         * Package-private and stored without range checks; negative values pass through unchanged.
         */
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
         * Package-private, so other classes in this package can reassign it.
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
         * Final and set once, so the id reported can't change after construction.
         */
        private final long resourceId;

        public ResourceReportSuccess(long resourceId) {
            this.resourceId = resourceId;
        }

        public long getResourceId() {
            return resourceId;
        }
    }

    public static class ClassColorChanged implements Event {

        private ClassColor classColor;

        public ClassColorChanged(ClassColor classColor) {
            this.classColor = classColor;
        }

        public ClassColor getClassColor() {
            return classColor;
        }
    }

    public static class MessageCountChanged implements Event {
    }

    public static class RewardsPointsChanged implements Event {
    }

    public static class UserFollowerChanged implements Event {
    }

    public static class ResetPasswordChanged implements Event {
    }

    public static class PublishFollowChanged implements Event {
        /**
         * Follow state is a plain boolean. True and false are the only outcomes, with no pending
         * state.
         */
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

    /**
     * This event use to store the related with topic follow change
     */
    public static class TopicFollowerChanged implements Event {
        private String mTopicName;
        private boolean mFollow;

        public TopicFollowerChanged(String topicName, boolean follow) {
            mTopicName = topicName;
            mFollow = follow;
        }

        /**
         * Leaves mTopicName null and mFollow false. A receiver reading this instance sees the same
         * follow value as an unfollow with no topic.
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

    /**
     * This event use to cover the share success event
     */
    public static class HnpShareSuccess implements Event {

        /**
         * A free-form string; this class defines no fixed set of values for it.
         */
        private String mType;

        public HnpShareSuccess(String type) {
            this.mType = type;
        }

        public String getType() {
            return mType;
        }
    }

    public static class ChildRelationshipChanged implements Event {

        /**
         * Final, but the list itself is stored by reference and not copied, so its contents can
         * still change through the caller's reference.
         */
        private final List<ParentStreamSource> streamSourceList;

        public ChildRelationshipChanged() {
            // Delegates to the list constructor. The null literal is unambiguous here because
            // there is only one one-argument constructor.
            this(null);
        }

        public ChildRelationshipChanged(List<ParentStreamSource> streamSourceList) {
            this.streamSourceList = streamSourceList;
        }

        /**
         * @return the list of stream sources left, or null if none was given
         */
        public List<ParentStreamSource> getStreamSourceList() {
            return streamSourceList;
        }
    }

    /**
     * Called when a recipient option is clicked
     */
    public static class RecipientClicked implements Event {
        private final BaseRecipient mRecipient;
        /**
         * Holds the selection state the sender reports with the click.
         */
        private final boolean mIsSelected;

        public RecipientClicked(BaseRecipient recipient, boolean isSelected) {
            this.mRecipient = recipient;
            this.mIsSelected = isSelected;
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

    /**
     * Called when a group recipient option is clicked
     */
    public static class GroupRecipientClicked implements Event {

        private final Group mGroup;

        public GroupRecipientClicked(Group group) {
            this.mGroup = group;
        }

        public Group getGroup() {
            return mGroup;
        }
    }

    public static class UserInterestsChanged implements Event {

    }

    public static class LocationChange implements Event {

        /**
         * Final and stored as given; null is not rejected.
         */
        private final String mLocation;

        public LocationChange(String location) {
            this.mLocation = location;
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
     * Has the same shape as TaskChanged but is a separate class, so a receiver can tell a creation
     * from a change by class alone.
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

    public static class GroupStream implements Event {
    }

    public static class GetAdsSuccess implements Event {
    }

}
