/*
 * Read-only view of an assignment post, implemented by AssignmentPost and ParcelAssignmentPost,
 * letting callers query turn-in, grading and score state of either.
 */
package com.seltadex.edmodo.datastructures.post;

import android.content.Context;

import com.seltadex.edmodo.datastructures.User;

public interface Assignemnt {

    String getText();

    boolean isTurnedIn();

    int getAssignmentId();

    boolean isGraded();

    String getScore();

    String getTotal();

    boolean isTeacher();

    int getTurnedInCount();

    long getGradedDate();

    String getAssignmentDescription();

    User getUser(Context context);
}
