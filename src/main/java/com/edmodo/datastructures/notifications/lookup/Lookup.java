/*
 * Lookup stores the tables of objects a notification refers to and resolves ids against them. Each
 * table starts as null and is filled by its setter, which keeps the caller's collection rather
 * than a copy. Every getter returns null when its table has not been set or the id is absent, so
 * callers must check for null. The array lookups for users and user assignments are
 * all-or-nothing: they give either a fully resolved array or null. Standalone grades are keyed by
 * a composite string, which the two-int overload builds.
 */
package com.edmodo.datastructures.notifications.lookup;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Holds the objects referenced by notifications and looks them up by id.
 */
public final class Lookup {
    private SparseArray<User> mUsers;
    private SparseArray<Post> mMessages;
    private SparseArray<Comment> mComments;
    private SparseArray<AssignmentGrade> mAssignmentGrades;
    private SparseArray<Assignment> mAssignments;
    private SparseArray<UserAssignment> mUserAssignments;
    private HashMap<String, UserStandaloneGrade> mUserStandaloneGrades;
    private SparseArray<Group> mGroups;
    private SparseArray<Application> mApplications;

    public void setUsers(SparseArray<User> users) {
        mUsers = users;
    }

    public User getUser(int userId) {
        // SparseArray.get returns null for an unknown key, so a missing table and a missing id
        // look the same to the caller.
        return mUsers == null ? null : mUsers.get(userId);
    }

    /**
     * Resolves the ids in order, so users[i] matches userIds[i]. An empty id array yields an empty
     * array, not null.
     */
    public User[] getUsers(int[] userIds) {
        if (userIds != null) {
            User[] users = new User[userIds.length];

            for (int i = 0; i < userIds.length; i++) {
                final User user = getUser(userIds[i]);
                // One unresolved id discards the partial result. For ids {3, 9} where only 3 is
                // known, the method returns null instead of an array holding a null slot.
                if (user == null) {
                    return null;
                }
                users[i] = user;
            }

            return users;
        } else {
            return null;
        }
    }

    public void setMessages(SparseArray<Post> messages) {
        mMessages = messages;
    }

    public Post getMessage(int messageId) {
        return mMessages == null ? null : mMessages.get(messageId);
    }

    public void setComments(SparseArray<Comment> comments) {
        mComments = comments;
    }

    public Comment getComment(int commentId) {
        return mComments != null ? mComments.get(commentId) : null;
    }

    public void setAssignmentGrades(SparseArray<AssignmentGrade> assignmentGrades) {
        mAssignmentGrades = assignmentGrades;
    }

    public AssignmentGrade getAssignmentGrade(int assignmentGradeId) {
        return mAssignmentGrades == null ? null : mAssignmentGrades.get(assignmentGradeId);
    }

    public void setAssignments(SparseArray<Assignment> assignments) {
        mAssignments = assignments;
    }

    public Assignment getAssignment(int assignmentId) {
        return mAssignments == null ? null : mAssignments.get(assignmentId);
    }

    public void setUserAssignments(SparseArray<UserAssignment> userAssignments) {
        mUserAssignments = userAssignments;
    }

    public UserAssignment getUserAssignment(int userAssignmentId) {
        return mUserAssignments == null ? null : mUserAssignments.get(userAssignmentId);
    }

    /**
     * Works like getUsers: results follow the input order, an empty input gives an empty array,
     * and null input or any unknown id gives null.
     */
    public UserAssignment[] getUserAssignments(int[] userAssignmentIds) {
        if (userAssignmentIds != null) {
            UserAssignment[] userAssignments = new UserAssignment[userAssignmentIds.length];

            for (int i = 0; i < userAssignmentIds.length; i++) {
                final UserAssignment userAssignment = getUserAssignment(userAssignmentIds[i]);
                if (userAssignment == null) {
                    return null;
                }
                userAssignments[i] = userAssignment;
            }

            return userAssignments;
        } else {
            return null;
        }
    }

    public void setUserStandaloneGrades(HashMap<String, UserStandaloneGrade> userStandaloneGrades) {
        mUserStandaloneGrades = userStandaloneGrades;
    }

    /**
     * Uses a HashMap because these keys are strings, not ints, so SparseArray cannot hold them.
     */
    public UserStandaloneGrade getUserStandaloneGrade(String userStandaloneGradeId) {
        return mUserStandaloneGrades == null ? null : mUserStandaloneGrades.get(userStandaloneGradeId);
    }

    /**
     * The key is the standalone grade id and the user id joined by "::". For example,
     * standaloneGradeId 12 and userId 7 give the key "12::7". Keys in the map passed to
     * setUserStandaloneGrades must follow this exact format for this overload to find them.
     */
    public UserStandaloneGrade getUserStandaloneGrade(int standaloneGradeId, int userId) {
        final String userStandaloneGradeId = String.valueOf(standaloneGradeId)
                + "::"
                + String.valueOf(userId);
        return getUserStandaloneGrade(userStandaloneGradeId);
    }

    public void setGroups(SparseArray<Group> groups) {
        mGroups = groups;
    }

    public Group getGroup(int groupId) {
        return mGroups == null ? null : mGroups.get(groupId);
    }

    public void setApplications(SparseArray<Application> applications) {
        mApplications = applications;
    }

    public Application getApplication(int applicationId) {
        return mApplications == null ? null : mApplications.get(applicationId);
    }
}
