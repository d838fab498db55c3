package com.edmodo.notifications;

import android.os.Parcelable;

import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.androidlibrary.datastructure.stream.Event;
import com.edmodo.androidlibrary.datastructure.stream.Message;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.parser.GroupParser;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.assignments.AssignmentParser;
import com.edmodo.androidlibrary.parser.grades.GradeParser;
import com.edmodo.androidlibrary.parser.quiz.QuizParser;
import com.edmodo.androidlibrary.parser.stream.AssignmentSubmissionParser;
import com.edmodo.androidlibrary.parser.stream.EventStreamItemParser;
import com.edmodo.androidlibrary.parser.stream.MessageParser;
import com.edmodo.androidlibrary.parser.stream.ReplyParser;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.app.model.datastructure.profile.Connection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The kinds of notification, named by the server's story id (e.g. "grouped_turned_in"). Each
 * kind knows what its notification points at (its target: a message, reply, grade, connection,
 * group, assignment, quiz or event) and how to read that target, and, for the grouped kinds, how
 * to read the list of the last grouped targets (the submissions or replies of the people the
 * notification groups). A story id the app does not know is {@link #UNKNOWN}: it reads no target,
 * so lists of notifications leave it out.
 */
public enum NotificationType {
    REPLY("reply", Target.REPLY, null),
    GROUPED_REPLY("grouped_reply", Target.REPLY, Target.REPLY),
    ASSIGNMENT_COMMENT("assignment_comment", Target.REPLY, null),
    MODERATED_REPLY("moderated_reply", Target.REPLY, null),
    DIRECT_POST("direct_post", Target.MESSAGE, null),
    ASSIGNED("assigned", Target.MESSAGE, null),
    QUIZ_ASSIGNED("quiz_assigned", Target.MESSAGE, null),
    MODERATED_MESSAGE("moderated_message", Target.MESSAGE, null),
    NEW_TOPIC_POST("new_topic_post", Target.MESSAGE, null),
    GROUPED_TURNED_IN("grouped_turned_in", Target.MESSAGE, Target.ASSIGNMENT_SUBMISSION),
    GROUPED_QUIZ_SUBMITTED("grouped_quiz_submitted", Target.MESSAGE, null),
    TURNED_IN("turned_in", Target.ASSIGNMENT, null),
    ASSIGNMENT_DUE("assignment_due", Target.ASSIGNMENT, null),
    GRADE("grade", Target.GRADE, null),
    STANDALONE_GRADE("standalone_grade", Target.GRADE, null),
    NEW_CONNECTION("new_connection", Target.CONNECTION, null),
    CONNECTION_REQUEST("connection_request", Target.CONNECTION, null),
    GROUP_JOIN_REQUEST("group_join_request", Target.GROUP, null),
    GROUP_JOIN_APPROVED("group_join_approved", Target.GROUP, null),
    GROUP_INVITATION("group_invitation", Target.GROUP, null),
    NEW_GROUP_MEMBER("new_group_member", Target.GROUP, null),
    QUIZ_SUBMITTED("quiz_submitted", Target.QUIZ, null),
    EVENT("event", Target.EVENT, null),
    UNKNOWN("unknown", Target.NONE, null);

    private final String mStoryId;
    private final Target mTarget;
    private final Target mGroupedTarget;

    NotificationType(String storyId, Target target, Target groupedTarget) {
        mStoryId = storyId;
        mTarget = target;
        mGroupedTarget = groupedTarget;
    }

    /**
     * @return the kind with this story id, or {@link #UNKNOWN} for null or an id the app does
     * not know
     */
    public static NotificationType toType(String storyId) {
        if (storyId != null) {
            String lowerCaseId = storyId.toLowerCase(Locale.ENGLISH);
            for (NotificationType type : values()) {
                if (type.mStoryId.equals(lowerCaseId)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }

    /**
     * The story id, as notifications carry it and as {@link #toType(String)} reads it back.
     */
    public String getStringValue() {
        return mStoryId;
    }

    /**
     * The story id, as a request for notifications names the kinds it asks for.
     */
    public String getServerValue() {
        return mStoryId;
    }

    /**
     * Whether notifications of this kind group several people's actions (with the last of them
     * in their grouped targets).
     */
    public boolean isGrouped() {
        return mGroupedTarget != null;
    }

    /**
     * Grouped kinds show the pictures of the people they group; the others a single picture.
     */
    public NotificationViewType getViewType() {
        return isGrouped() ? NotificationViewType.IMAGE_SET : NotificationViewType.BASIC;
    }

    /**
     * Reads the target (a JSON object) of a notification of this kind; for {@link #UNKNOWN} the
     * result is null.
     */
    public Parser<?> getTargetParser() {
        return mTarget.createParser();
    }

    /**
     * Reads the last grouped targets (a JSON array; an empty JSON object stands for none) of a
     * grouped kind; null for the other kinds.
     */
    public Parser<List<Parcelable>> getGroupedTargetsParser() {
        return mGroupedTarget == null ? null : new GroupedTargetsParser(mGroupedTarget);
    }

    /**
     * The class loader of this kind's target class, for reading a target from a parcel.
     */
    public ClassLoader getTargetClassLoader() {
        return mTarget.getTargetClass().getClassLoader();
    }

    /**
     * Re-creates the grouped targets of this kind from a parcel; null for kinds without grouped
     * targets (which write none).
     */
    @SuppressWarnings("unchecked")
    public Parcelable.Creator<Parcelable> getGroupedTargetsParcelableCreator() {
        return mGroupedTarget == null ? null
                : (Parcelable.Creator<Parcelable>) mGroupedTarget.getCreator();
    }

    /**
     * What a notification points at, with how to read it from JSON and from a parcel.
     */
    private enum Target {
        MESSAGE, REPLY, ASSIGNMENT, ASSIGNMENT_SUBMISSION, GRADE, CONNECTION, GROUP, QUIZ, EVENT,
        NONE;

        Parser<?> createParser() {
            switch (this) {
                case MESSAGE:
                    return new MessageParser();
                case REPLY:
                    return new ReplyParser();
                case ASSIGNMENT:
                    return new AssignmentParser(null);
                case ASSIGNMENT_SUBMISSION:
                    return new AssignmentSubmissionParser();
                case GRADE:
                    return new GradeParser();
                case CONNECTION:
                    return new com.edmodo.androidlibrary.datastructure.profile.ConnectionParser();
                case GROUP:
                    return new GroupParser();
                case QUIZ:
                    return new QuizParser(null);
                case EVENT:
                    return new EventStreamItemParser();
                default:
                    // An unknown kind's target is not read.
                    return new Parser<Parcelable>() {
                        @Override
                        public Parcelable parse(String content) {
                            return null;
                        }
                    };
            }
        }

        Class<?> getTargetClass() {
            switch (this) {
                case MESSAGE:
                    return Message.class;
                case REPLY:
                    return Reply.class;
                case ASSIGNMENT:
                    return Assignment.class;
                case ASSIGNMENT_SUBMISSION:
                    return AssignmentSubmission.class;
                case GRADE:
                    return Grade.class;
                case CONNECTION:
                    return Connection.class;
                case GROUP:
                    return Group.class;
                case QUIZ:
                    return Quiz.class;
                case EVENT:
                    return Event.class;
                default:
                    return NotificationType.class;
            }
        }

        Parcelable.Creator<?> getCreator() {
            switch (this) {
                case REPLY:
                    return Reply.CREATOR;
                case ASSIGNMENT_SUBMISSION:
                    return AssignmentSubmission.CREATOR;
                default:
                    // Only replies and submissions are grouped targets.
                    throw new IllegalStateException(this + " is not a grouped target");
            }
        }
    }

    /**
     * Reads a list of grouped targets of one kind; an empty JSON object (which the server sends
     * for no grouped targets) gives an empty list.
     */
    private static class GroupedTargetsParser implements Parser<List<Parcelable>> {
        private final Target mTarget;

        GroupedTargetsParser(Target target) {
            mTarget = target;
        }

        @Override
        public List<Parcelable> parse(String content) throws JSONException {
            List<Parcelable> targets = new ArrayList<>();
            if (content == null || !content.trim().startsWith("[")) {
                return targets;
            }

            JSONArray array = new JSONArray(content);
            Parser<?> parser = mTarget.createParser();
            for (int i = 0; i < array.length(); i++) {
                targets.add((Parcelable) parser.parse(array.getString(i)));
            }
            return targets;
        }
    }
}
