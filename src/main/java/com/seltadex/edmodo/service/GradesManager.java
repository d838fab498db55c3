/*
 * Fetches grade and assignment data from the network and hands each result to the owning service
 * handler, and records assignment submissions. Each public method builds a request with an
 * anonymous callback and sends it. On completion, the callback copies parsed results into the
 * inherited mBundle under a fixed key, then calls broadcastCallComplete with the caller's UUID so
 * the reply can be matched to its call. Grade lists also queue an avatar fetch for the users they
 * mention. Posting an assignment also marks the local row turned in, shows a success or failure
 * notification, and on success clears the session's stored turn-in assignment.
 */
package com.seltadex.edmodo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltadex.edmodo.R;
import com.seltadex.edmodo.Session;
import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.NewAssignmentPostContent;
import com.seltadex.edmodo.datastructures.grades.AssignmentDescripction;
import com.seltadex.edmodo.datastructures.grades.Grade;
import com.seltadex.edmodo.datastructures.grades.GradeForUser;
import com.seltadex.edmodo.grades.TurninAssignmentActivity;
import com.seltadex.edmodo.request.NetworkRequest;
import com.seltadex.edmodo.request.RequestCallbackHandler;
import com.seltadex.edmodo.request.grades.GetAssignmentsForGroup;
import com.seltadex.edmodo.request.grades.GetAssignmentsForUserRequest;
import com.seltadex.edmodo.request.grades.GetGradesForAssignmentRequest;
import com.seltadex.edmodo.request.grades.GetGradesForGroupRequest;
import com.seltadex.edmodo.request.grades.GetTurnedinAssignmentForUserRequest;
import com.seltadex.edmodo.request.grades.PostAssignmentRequest;
import com.seltadex.edmodo.request.grades.PostGrade;
import com.edmodo.app.util.TypeUtil;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Every callback writes into the same inherited mBundle, so keys set by one call sit beside keys
 * from any other call sharing that bundle.
 */
public class GradesManager extends ServiceManagerBase {

	public GradesManager(Context context, ServiceHandlers service) {
		super(context, service);
	}

	/**
	 * Replies under key "grades" with GradeForUser items; the reply is built from whatever the
	 * request parsed, and no success check is made first.
	 */
	public void getGradesForGroup(int groupId, final UUID uuid) {
		GetGradesForGroupRequest request = new GetGradesForGroupRequest(groupId,
						mContext, new RequestCallbackHandler() {
							@Override
							public void onRequestComplete(NetworkRequest req) {
								super.onRequestComplete(req);
								GetGradesForGroupRequest request = (GetGradesForGroupRequest) req;
								ArrayList<GradeForUser> grades = new ArrayList<GradeForUser>();
								request.getGrades(grades);
								// Copies user ids in list order; for example, grades for users 7
								// and 9 produce ids [7, 9] for the avatar request.
								int[] userIds = new int[grades.size()];
								for (int i = 0; i < grades.size(); i++) {
									userIds[i] = grades.get(i).getUserId();
								}
								// Queues the avatar lookup through ServiceHelper before the grades
								// reply is handed on, as a separate action.
								GetAvatarsForIds(userIds);
								mBundle.putParcelableArrayList("grades", grades);
								broadcastCallComplete(req, uuid, mBundle);
							}
						});
		request.send();
	}

	/**
	 * Adds "assignments" only when the call succeeded, but always forwards the completion so the
	 * caller hears back under its UUID either way.
	 */
	public void getAssignmentsForUser(int groupId, int userId, final UUID uuid) {
		GetAssignmentsForUserRequest request = new GetAssignmentsForUserRequest(
						groupId, userId, mContext, new RequestCallbackHandler() {
							@Override
							public void onRequestComplete(NetworkRequest req) {
								super.onRequestComplete(req);
								if (req.isCallSuccess()) {
									GetAssignmentsForUserRequest request = (GetAssignmentsForUserRequest) req;
									ArrayList<Grade> assignments = new ArrayList<Grade>();
									request.getAssignments(assignments);
									mBundle.putParcelableArrayList(
													"assignments", assignments);
								}
								broadcastCallComplete(req, uuid, mBundle);
							}
						});
		request.send();
	}

	/**
	 * Like getAssignmentsForUser, but replies with a single parcelable under "assignment", and
	 * only on success.
	 */
	public void getTurnedinAssignmentForUser(int groupId, int userId,
					int assignmentId, final UUID uuid) {
		GetTurnedinAssignmentForUserRequest req = new GetTurnedinAssignmentForUserRequest(
						groupId, userId, assignmentId, mContext,
						new RequestCallbackHandler() {
							@Override
							public void onRequestComplete(NetworkRequest req) {
								super.onRequestComplete(req);
								if (req.isCallSuccess()) {
									GetTurnedinAssignmentForUserRequest request = (GetTurnedinAssignmentForUserRequest) req;
									mBundle.putParcelable("assignment",
													request.getAssignment());
								}
								broadcastCallComplete(req, uuid, mBundle);
							}
						});
		req.send();
	}

	/**
	 * Replies under "assignments" with AssignmentDescripction items, the same key
	 * getAssignmentsForUser uses for Grade items, so callers must know which call they made.
	 */
	public void getAssignmentsForGroup(int groupId, final UUID uuid) {

		GetAssignmentsForGroup request = new GetAssignmentsForGroup(groupId,
						mContext, new RequestCallbackHandler() {
							@Override
							public void onRequestComplete(NetworkRequest req) {
								super.onRequestComplete(req);
								GetAssignmentsForGroup request = (GetAssignmentsForGroup) req;
								ArrayList<AssignmentDescripction> assignments = new ArrayList<AssignmentDescripction>();
								request.getAssignments(assignments);

								mBundle.putParcelableArrayList("assignments",
												assignments);
								broadcastCallComplete(req, uuid, mBundle);
							}
						});
		request.send();
	}

	/**
	 * Replies under "grades" with Grade items, the same key getGradesForGroup uses for
	 * GradeForUser items; also queues an avatar fetch for every listed user.
	 */
	public void getGradesForAssignment(int assignmentId, int gradeType,
					int groupId, final UUID uuid) {
		GetGradesForAssignmentRequest req = new GetGradesForAssignmentRequest(
						assignmentId, gradeType, groupId, mContext,
						new RequestCallbackHandler() {
							@Override
							public void onRequestComplete(NetworkRequest req) {
								super.onRequestComplete(req);
								GetGradesForAssignmentRequest request = (GetGradesForAssignmentRequest) req;
								ArrayList<Grade> assignments = new ArrayList<Grade>();
								request.getGrades(assignments);
								int[] userIds = new int[assignments.size()];
								for (int i = 0; i < userIds.length; i++) {
									userIds[i] = assignments.get(i).getUserId();
								}
								GetAvatarsForIds(userIds);
								mBundle.putParcelableArrayList("grades",
												assignments);
								broadcastCallComplete(req, uuid, mBundle);
							}
						});
		req.send();
	}

	/**
	 * Adds nothing to the bundle; the caller learns the outcome only from the request passed back.
	 */
	public void postGrade(int assignmentId, int userId, String score,
					String total, final UUID uuid) {
		PostGrade request = new PostGrade(assignmentId, userId, score, total,
						mContext, new RequestCallbackHandler() {
							@Override
							public void onRequestComplete(NetworkRequest req) {
								super.onRequestComplete(req);
								broadcastCallComplete(req, uuid, mBundle);
							}
						});
		request.send();
	}

	/**
	 * On completion the order is: notify (which on success also updates the local row), then on
	 * success clear the session's stored assignment, then forward the result.
	 */
	public void postAssignment(final NewAssignmentPostContent content,
					final UUID uuid) {
		PostAssignmentRequest request = new PostAssignmentRequest(content,
						mContext, new RequestCallbackHandler() {
							@Override
							public void onRequestComplete(NetworkRequest req) {
								super.onRequestComplete(req);
								// The assignment id doubles as the notification id, so a later
								// attempt for the same assignment replaces its earlier
								// notification.
								notifySubmission(req.isCallSuccess(),
												content.getAssignmentId());
								// The stored turn-in assignment is kept after a failure so the
								// failure notification can reopen it.
								if (req.isCallSuccess()) {
									Session.getInstance().deleteTurninAssignment(
													mContext);
								}
								broadcastCallComplete(req, uuid, mBundle);
							}

						});
		request.send();
	}

	/**
	 * Shows a notification for the assignment id; only success marks the assignment turned in
	 * locally.
	 */
	private void notifySubmission(boolean success, int id) {
		if (success) {
			setAssignmentTurnedIn(id);
			Notification notification = new Notification(R.drawable.icon,
							mContext.getResources().getString(
											R.string.notify_submit_assignment_success),
							System.currentTimeMillis());
			// Auto-cancel removes the notification once the user taps it.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			NotificationManager manager = (NotificationManager) mContext.getSystemService(
							Context.NOTIFICATION_SERVICE);
			// The success notification's PendingIntent wraps an Intent with no target set.
			Intent notificationIntent = new Intent();
			PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
							notificationIntent, 0);
			notification.setLatestEventInfo(mContext,
							mContext.getResources().getString(
											R.string.notify_submit_assignment_success),
							"", contentIntent);
			manager.notify(id, notification);
		} else {
			Notification notification = new Notification(R.drawable.icon,
							mContext.getResources().getString(
											R.string.notify_submit_assignment_fail_title),
							System.currentTimeMillis());
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			NotificationManager manager = (NotificationManager) mContext.getSystemService(
							Context.NOTIFICATION_SERVICE);
			Intent notificationIntent = new Intent();
			// Tapping the failure notification opens TurninAssignmentActivity with "read_stored"
			// set to true, pointing it at the stored content kept by postAssignment.
			notificationIntent.setClass(mContext, TurninAssignmentActivity.class);
			notificationIntent.putExtra("read_stored", true);
			PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
							notificationIntent, 0);
			notification.setLatestEventInfo(
							mContext,
							mContext.getResources().getString(
											R.string.notify_submit_assignment_fail_title),
							mContext.getResources().getString(
											R.string.notify_submit_assignment_fail_msg),
							contentIntent);
			manager.notify(id, notification);
		}

	}

	/**
	 * Sets turned_in to TypeUtil's SQL form of true on the Assignments rows whose _id equals the
	 * given id.
	 */
	private void setAssignmentTurnedIn(int id) {
		ContentValues values = new ContentValues();
		values.put("turned_in",
						TypeUtil.convertToSqlBoolean(true));
		mContext.getContentResolver().update(
						DataProvider.Assignments.CONTENT_URI, values,
						"_id = " + id, null);
	}

	/**
	 * Passes the request, UUID and bundle straight to the service handler given to the
	 * constructor.
	 */
	@Override
	protected void broadcastCallComplete(NetworkRequest request, UUID uuid, Bundle extraValues) {
		mService.handleActionComplete(request, uuid, extraValues);
	}

	/**
	 * Sends an intent whose action is the enum constant's name, with the ids array under "ids",
	 * through the ServiceHelper singleton; both callers here ignore the returned action.
	 */
	public ServiceHelper.ServiceAction GetAvatarsForIds(int[] ids) {
		Intent intent = new Intent();
		intent.setAction(ServiceHelper.ServiceAction.ACTION_GET_AVATARS_FOR_IDS.name());
		intent.putExtra("ids", ids);
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceHelper.ServiceAction.ACTION_GET_AVATARS_FOR_IDS;
	}
}
