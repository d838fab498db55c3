/*
 * Runs a background service that turns each incoming intent into one named action, tracks it until
 * it finishes, and broadcasts the result. startAction maps the intent's action string to a
 * ServiceAction, registers a fresh random UUID for it in the shared mActions map, and dispatches
 * either to a manager object (posts, comments, grades, spotlights, recipients) or to a
 * NetworkRequest whose callback reports back here. Each finished action is broadcast on the
 * server_reciever_action intent and its UUID is removed; once no UUID remains the service stops
 * itself. Some flows mark content-provider rows before the network call and reconcile them
 * afterwards. Others chain calls: library uploads drain a queue held in Session one item at a
 * time, and spotlight deletes walk a cursor one request per row.
 */
package com.seltadex.edmodo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.seltadex.edmodo.AppSettings;
import com.seltadex.edmodo.EdmodoApplication;
import com.seltadex.edmodo.R;
import com.seltadex.edmodo.Session;
import com.seltadex.edmodo.Spotlight;
import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.ErrorData;
import com.seltadex.edmodo.datastructures.NewAssignmentPostContent;
import com.seltadex.edmodo.datastructures.Profile;
import com.seltadex.edmodo.datastructures.grades.Grade;
import com.seltadex.edmodo.download.DownloadManager;
import com.seltadex.edmodo.download.FileRequest;
import com.seltadex.edmodo.json.parser.SpotlightSummaryParser;
import com.seltadex.edmodo.request.DeleteCommentRequest;
import com.seltadex.edmodo.request.DeleteGradeSpotlight;
import com.seltadex.edmodo.request.DeleteSpotlightRequest;
import com.seltadex.edmodo.request.GetAppInfoRequest;
import com.seltadex.edmodo.request.GetConnectionRequestsRequest;
import com.seltadex.edmodo.request.GetConnectionsRequest;
import com.seltadex.edmodo.request.GetGroupsRequest;
import com.seltadex.edmodo.request.GetLibraryFoldersRequest;
import com.seltadex.edmodo.request.GetProfileRequest;
import com.seltadex.edmodo.request.GetSpotlightSummaryRequest;
import com.seltadex.edmodo.request.GetUrlForFileRequest;
import com.seltadex.edmodo.request.GetUserRequest;
import com.seltadex.edmodo.request.GetUserSearchRequest;
import com.seltadex.edmodo.request.ImageRequest;
import com.seltadex.edmodo.request.NetworkRequest;
import com.seltadex.edmodo.request.PostAuthenticateRequest;
import com.seltadex.edmodo.request.PostConnectionRequest;
import com.seltadex.edmodo.request.PostJoinGroup;
import com.seltadex.edmodo.request.PostLibraryItemRequest;
import com.seltadex.edmodo.request.PostLibraryLinkRequest;
import com.seltadex.edmodo.request.PostNewLibraryFolderRequest;
import com.seltadex.edmodo.request.PostPollVote;
import com.seltadex.edmodo.request.PutConnectionRequest;
import com.seltadex.edmodo.request.RequestCallbackHandler;
import com.seltadex.edmodo.request.library.GetLibraryRequest;
import com.seltadex.edmodo.request.library.LibraryUploadItem;
import com.seltadex.edmodo.service.ServiceHelper.ServiceAction;
import com.seltadex.edmodo.util.DatabaseUtil;
import com.seltadex.edmodo.util.LogUtil;
import com.edmodo.app.util.TypeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ServiceHandlers so that managers built with this service as both constructor
 * arguments can report back through handleActionComplete and handleRequestError.
 */
public class EdmodoService extends Service implements ServiceHandlers{
	private static final String DEFAULT_COLOR = "#336699";
    private static final int INVALID_ID = -1;
    private static final int NOTIFICATION_UPLOAD_COMPLETE = 111;
    /**
     * Static, so it is shared by every instance of the service. Each running action has one entry.
     * The map's size alone decides when checkStopService calls stopSelf. Sub-actions started
     * inside getMessages add their own entries here, which keeps the service alive until they
     * finish.
     */
    private static HashMap<UUID, ServiceHelper.ServiceAction> mActions = new HashMap<UUID, ServiceHelper.ServiceAction>();
    private ScaleHandler mScaleHandler = new ScaleHandler();
	/**
	 * 10 * 60 * 1000 = 600000 milliseconds, so a scale request waits ten minutes before it runs.
	 */
	private static final int SCALE_DELAY = 10 * 60 * 1000;
	/**
	 * Ensures getMessages starts the spotlight fetch only once. The spotlight summary and the
	 * posts stream can each trigger it, and whichever of them succeeds first does so.
	 */
	private boolean mGetSpotlightsStarted = false;
	/**
	 * Set while an upload chain is draining the library queue. It stays true until
	 * iterateUploadLibraryItems finds the queue empty. mUploadFileName holds the uri string of the
	 * item currently being sent.
	 */
	private boolean mUploadInProgress;
	private String mUploadFileName;
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.logDebug(getClass(), "Starting Edmodo service");
		startAction(intent);
		// START_NOT_STICKY means the system does not recreate the service after killing it, so any
		// action still in mActions at that point is lost rather than redelivered.
		return Service.START_NOT_STICKY; 
	}


	private void startAction(Intent intent) {
		// Enum.valueOf throws if the intent's action is null or is not the exact name of a
		// ServiceAction constant, so callers must set the action to a constant's name.
		ServiceAction action = ServiceAction.valueOf(intent.getAction());
		LogUtil.logDebug(getClass(), "Action called " + action.name());
		// The UUID is registered before dispatch so the action keeps the service alive while it
		// runs. Each branch's completion path finds its broadcast name through this entry.
		UUID newUuid = UUID.randomUUID();
		mActions.put(newUuid, action);
		switch (action) {
			case ACTION_GET_COMMENTS:
				LogUtil.logDebug(this.getClass(), "Action Get Comments");
				// -1 is the fallback when the caller omits the extra.
				int postId = intent.getIntExtra("postId", -1);
				getComments(postId, newUuid);
				break;
			case ACTION_GET_AUTHENTICATION_TOKEN:
				LogUtil.logDebug(this.getClass(), "Getting Authentication Token");
				String userName = intent.getStringExtra("username");
				LogUtil.logDebug(this.getClass(), "User name extra is " + userName);
				String password = intent.getStringExtra("password");
				getAuthenticationToken(userName,password, newUuid);
				break;
			case ACTION_DELETE_POST:
				int id = intent.getIntExtra("postId", -1);
				deletePost(id, newUuid);
				break;
			case ACTION_POST_REPLY:
				postUpdateComments(newUuid);
				break;
			case ACTION_GET_RECIPIENTS:
				LogUtil.logDebug(getClass(), "Get Recipients");
				getRecipients(newUuid);
				break;
			case ACTION_POST_POSTS:
				postQueuedPosts(newUuid);
				break;
			case ACTION_DELETE_COMMENT:
				LogUtil.logDebug(getClass(), "Delete a Comment");
				int commentId = intent.getIntExtra("comment_id", -1);
				deleteComment(commentId, newUuid);
				break;
			case ACTION_GET_GROUPS:
				LogUtil.logDebug(getClass(), "Action Update Groups");
				getGroups(newUuid);
				break;
			case ACTION_SCALE:
				LogUtil.logDebug(getClass(), "Action Scale Database");
				scaleDatabase(newUuid);
				break;
			case ACTION_CANCEL_SCALE:
				LogUtil.logDebug(getClass(), "Action Cancel Database");
				cancelScaleDatabase(newUuid);
				break;
			case ACTION_GET_AVATARS:
				LogUtil.logDebug(getClass(), "Action Download Avatar");
				downloadAvatars(newUuid);
				break;
			case ACTION_GET_POSTS_ARRAY:
				LogUtil.logDebug(getClass(), "Action get posts array");
				// getIntArrayExtra returns null when the extra is absent, and that null is passed
				// straight to PostsManager.getPosts.
				int[] postList = intent.getIntArrayExtra("post_id_array");
				getPosts(postList, newUuid);
				break;
			case ACTION_GET_AVATARS_FOR_COMMENTS:
				LogUtil.logDebug(getClass(), "Action get avatars for comments");
				int currentPostId = intent.getIntExtra("postId", 0);
				downloadCommentsAvatars(currentPostId, newUuid);
				break;
			case ACTION_DELETE_GRADE:
				final int assignmentId = intent.getIntExtra("assignment_id", 0);
				final int gradeType = intent.getIntExtra("grade_type", -1);
				LogUtil.logDebug(getClass(), "Delete Grades Assignment Id " + assignmentId);
				deleteGradeSpotlight(assignmentId, gradeType, newUuid);
				break;
			case ACTION_GET_FILE_URL:
				int fileId = intent.getIntExtra("file_id", 0);
				int filePostId = intent.getIntExtra("postId", 0);
				LogUtil.logDebug(getClass(), "Getting url for file " + fileId);
				getUrlForFile(fileId, filePostId, newUuid);
				break;
			case ACTION_GET_AVATARS_FOR_ASSGINMENTS:
				LogUtil.logDebug(getClass(), "Get avatars for assginments");
				downloadAvatarsForAssignments(newUuid);
				break;
			case ACTION_UPDATE_GET_SPOTLIGHT_SUMMARY:
				LogUtil.logDebug(getClass(), "Get spotlight summary");
				getUpdateSpotlightSummary(newUuid);
				break;
			case ACTION_GET_SPOTLIGHT_SUMMARY:
				getSpotlightSummary(newUuid);
				break;
			case ACTION_GET_PROFILE:
				final int userid = intent.getIntExtra("user_id", 0);
				LogUtil.logDebug(getClass(), "Get profile called");
				boolean parseToDatabse = intent.getBooleanExtra("parse", false);
				getProfile(userid, parseToDatabse, newUuid);
				break;
			case ACTION_GET_IMAGES_FOR_CONNECTIONS:
				LogUtil.logDebug(getClass(), "Downloading images for connections");
				this.downloadImagesForConnections(newUuid);
				break;
			case ACTION_GET_CONNECTIONS_FOR_USER:
				LogUtil.logDebug(getClass(), "Get profile called");
				final int connectionsId = intent.getIntExtra("user_id", 0);
				int limit = intent.getIntExtra("limit", 0);
				int offset = intent.getIntExtra("offset",0);
				getConnectionsList(connectionsId, offset, limit, newUuid);
				break;
			case ACTION_POST_CONNECTION_REQUEST:
				LogUtil.logDebug(getClass(), "Get conection request called");
				final int requestUserId = intent.getIntExtra("user_id", 0);
				// Note the crossing: the "request_user_id" extra becomes the first argument
				// (requester) and the "user_id" extra becomes the second (requestee) of
				// postConnectionRequest.
				final int requestId = intent.getIntExtra("request_user_id", 0);
				final boolean mutual = intent.getBooleanExtra("mutual", false);
				postConnectionRequest(requestId, requestUserId, mutual, newUuid);
				break;
			case ACTION_GET_CONNECTION_REQUEST:
				 getConnectionsRequests(newUuid);
				break;
			case ACTION_PUT_CONNECTION_REQUEST:
				final int putRequestId = intent.getIntExtra("user_id", 0);
				final String verdict = intent.getStringExtra("verdict");
				updateConnectionRequest(putRequestId, verdict, newUuid);
				break;
			case ACTION_SERACH_TEACHERS:
				String searchString = intent.getStringExtra("search");
				int searchLimit = intent.getIntExtra("limit", 0);
				int searchOffset = intent.getIntExtra("offset", 0);
				searchForTeachers(searchString, searchOffset, searchLimit,newUuid);
				break;
			case ACTION_POST_JOIN_GROUP:
				String groupCode = intent.getStringExtra("group_code");
				int userIdExtra = intent.getIntExtra("user_id", 0);
				joinGroup(userIdExtra, groupCode, newUuid);
				break;
			case ACTION_POST_LIBRARY_ITEMS:
				LogUtil.logDebug(getClass(), "Uploading library items called");
				String filepath = intent.getStringExtra("file_path");
				uploadItemsToLibrary(filepath, newUuid);
				break;
			case ACTION_GET_SPOTLIGHTS:
				getSpotlights(newUuid);
				break;
			case ACTION_DELETE_SPOTLIGHT:
				LogUtil.logDebug(getClass(), "Delete Spotlight Recieved");
				int spotlightPostId = intent.getIntExtra("postId", -1);
				// When the caller omits the type, it defaults to 9. deleteSpotligths' switch sends
				// that value to its default branch, which queries the Spotlights table.
				int spotlightType = intent.getIntExtra("spotlitght_type", 9);
				deleteSpotligths(spotlightType, spotlightPostId, newUuid);
				break;
			case ACTION_GET_OLDER_POSTS:
				LogUtil.logDebug(getClass(), "Get older post action");
				getOlderPosts(newUuid);
				break;
			case ACTION_POST_VOTE:
				LogUtil.logDebug(getClass(), "Posting a vote action");
				int voteId = intent.getIntExtra("postId", 0);
				int answerId = intent.getIntExtra("answer_id", 0);
				postVote(voteId, answerId, newUuid);
				break;
			// These three actions share one handler. Because mActions maps the UUID to whichever
			// of the three arrived, the broadcast carries that same action name back.
			case ACTION_GET_LIBRARY:
			case ACTION_GET_LIBRARY_ITEMS_FOLDERS:
			case ACTION_GET_LIBRARY_ATTACHMENTS:
				LogUtil.logDebug(getClass(), "Get library was called");
				// -1 is the same sentinel getLibrary checks before applying an older-than filter,
				// so an absent extra means no filter.
				int olderThan = intent.getIntExtra("older_than", -1);
				boolean attachmentsOnly = intent.getBooleanExtra("attachments_only", false);
				String folderId = intent.getStringExtra("LIBRARY_FOLDERS");
				getLibrary(olderThan, attachmentsOnly, folderId, newUuid);
				break;
			case ACTION_GET_LIBRARY_FOLDERS:
				LogUtil.logDebug(getClass(), "Calling get library folders");
				getLibraryFolders(newUuid);
				break;
			case ACTION_POST_NEW_FOLDER:
				LogUtil.logDebug(getClass(), "Calling post new folder");
				String libraryName = intent.getStringExtra("library_folder_name");
				postNewLibraryFolder(libraryName, newUuid);
				break;
			case ACTION_POST_LIBRARY_LINK:
				LogUtil.logDebug(getClass(), "Calling post new link to the library");
				String url = intent.getStringExtra("link");
				String desc = intent.getStringExtra("description");
				uploadLibraryLink(url, desc, newUuid);
				break;
			case ACTION_DOWNLOAD_FILE:
				String uri = intent.getStringExtra("file_uri");
				String filePath = intent.getStringExtra("file_path");
				int downloadFileId = intent.getIntExtra("file_id", 0);
				downloadFile(uri, filePath, downloadFileId, newUuid);
				break;
			case ACTION_GET_MESSAGES:
				getMessages(newUuid);
				break;
			case ACTION_GET_POSTS_FOR_GROUP:
				int streamId = intent.getIntExtra("group_id", 0);
				LogUtil.logDebug(getClass(), "Get posts for group was called for group" + streamId);
				getPostsForGroup(streamId, newUuid);
				break;
			case ACTION_GET_POSTS_STREAM:
				getPostsStream(newUuid);
				break;
			case ACTION_GET_OLDER_POSTS_FOR_GROUP:
				int oldGroupId = intent.getIntExtra("group_id", 0);
				LogUtil.logDebug(getClass(), "Get older posts for group was called for group" + oldGroupId);
				getOlderPostsByGroup(oldGroupId, newUuid);
				break;
			case ACTION_GET_GRADES_FOR_GROUP:
				int offsetGroupId = intent.getIntExtra("group_id", 0);
				getGradesByGroup(offsetGroupId, newUuid);
				break;
			case ACTION_GET_ASSIGNMENTS_FOR_USER:
				int assignmentsForUserGroupId = intent.getIntExtra("group_id", 0);
				int userForAssignmentsId = intent.getIntExtra("user_id", 0);
				getAssignmentsForUser(assignmentsForUserGroupId, userForAssignmentsId, newUuid);
				break;
			case ACTION_GET_TURNEDIN_ASSIGNMENT_FOR_USER:
				int turnedInAssignmentsForUserGroupId = intent.getIntExtra("group_id", 0);
				int turnedInUserForAssignmentsId = intent.getIntExtra("user_id", 0);
				int  assignmentsForUserAssignmentId = intent.getIntExtra("assignment_id", 0);
				getTurnedinAssignmentForUser(
						turnedInAssignmentsForUserGroupId,
						turnedInUserForAssignmentsId,
						assignmentsForUserAssignmentId, newUuid);
				break;
			case ACTION_GET_ASSIGNMENTS_FOR_GROUP:
				int assignmentsForGroupGroupId = intent.getIntExtra("group_id", 0);
				getAssignmentsForGroup(assignmentsForGroupGroupId, newUuid);
				break;
			case ACTION_GET_GRADES_FOR_ASSIGNMENT:
				int gradesForAssignmentAssignmentId = intent.getIntExtra("assignment_id", 0);
				int gradesForGroupId = intent.getIntExtra("group_id", 0);
				int gradesForAssignmentgradeType = intent.getIntExtra("grade_type", 0);
				getGradesForAssignment(gradesForAssignmentAssignmentId, gradesForAssignmentgradeType, gradesForGroupId, newUuid);
				break;
			case ACTION_GET_POST:
				int currentPost = intent.getIntExtra("postId", 0);
				getPost(currentPost, newUuid);
				break;
			case ACTION_POST_GRADE:
				int postGradeUserId = intent.getIntExtra("user_id", 0);
				int postGradeAssignmentId = intent.getIntExtra("assignment_id", 0);
				String gradeScore = intent.getStringExtra("score");
				String gradeTotal = intent.getStringExtra("total");
				postGrade(postGradeUserId, postGradeAssignmentId, gradeScore, gradeTotal, newUuid); 
				break;
			case ACTION_POST_ASSIGNMENT:
				postAssignment(newUuid);
				break;
			case ACTION_GET_LOCAL_PROFILE:
				getLocalProfile(newUuid);
				break;
			case ACTION_GET_APP_INFO:
				this.getAppInfo(newUuid);
				break;
			case ACTION_GET_AVATARS_FOR_IDS:
				int[] ids = intent.getIntArrayExtra("ids");
				getAvatarsForIds(ids, newUuid);
				break;
			default:
				LogUtil.logWarning(getClass(), "No action specified in the Intent");
				break;			
		}
	}

	/**
	 * The broadcast must come first. broadcastActionComplete reads the action name from mActions,
	 * so removing the UUID earlier would suppress the broadcast entirely.
	 */
	private void actionComplete(boolean isSuccess, UUID uuid, Bundle extraValues) {	
		broadcastActionComplete(isSuccess, uuid, extraValues);
		removeActionFromService(uuid);
	}


	/**
	 * HashMap.remove returns null for a UUID that is unknown or already removed. A second
	 * completion of the same action therefore neither broadcasts again (its entry is gone) nor
	 * triggers another stop check.
	 */
	private void removeActionFromService(UUID uuid) {
		if (mActions.remove(uuid) != null) {
			checkStopService();
		}		
	}


	/**
	 * stopSelf is requested only when no action remains registered. Any later startService call
	 * creates the service again through onStartCommand.
	 */
	private void checkStopService() {
		LogUtil.logDebug(getClass(), "Actions size is " + mActions.size());
		if (mActions.size() == 0) { 
			LogUtil.logDebug(getClass(), "Calling Stop");
			stopSelf();
		}
	}


	/**
	 * On an invalid-token failure, a separate result=1 broadcast goes out first. The normal
	 * result=0 broadcast with the action name, success flag and extras is sent only while the UUID
	 * is still registered.
	 */
	public void broadcastActionComplete(boolean isSuccess, UUID uuid, Bundle extraValues) {	
		if (!isSuccess && isAuthenticaitonFailure(extraValues)) {
			broadcastAuthenticationFailed();
		}
		if (mActions.get(uuid) != null) {
			Intent i = new Intent();
			i.setAction(getString(R.string.server_reciever_action));
			i.putExtra("result", 0);
			i.putExtra("action", mActions.get(uuid).name());
			i.putExtra("is_success", isSuccess);
			i.putExtra("extra_bundle", extraValues);
			sendBroadcast(i);
		}
	}
	
	/**
	 * Used for notices that are not tied to a registered UUID, such as the upload-in-progress
	 * message. It always broadcasts and never touches mActions, so it cannot stop the service.
	 */
	public void broadcastActionComplete(boolean isSuccess, ServiceAction action, Bundle extraValues) {	
		if (!isSuccess && isAuthenticaitonFailure(extraValues)) {
			broadcastAuthenticationFailed();
		}
		Intent i = new Intent();
		i.setAction(getString(R.string.server_reciever_action));
		i.putExtra("result", 0);
		i.putExtra("action", action.name());
		i.putExtra("is_success", isSuccess);
		i.putExtra("extra_bundle", extraValues);
		sendBroadcast(i);
	}


	/**
	 * The only failure it recognises is an ErrorData parcel under "error" whose code equals
	 * NetworkRequest.INVALID_TOKEN_CODE. A null bundle or one without that key counts as no
	 * authentication failure.
	 */
	private boolean isAuthenticaitonFailure(Bundle extraValues) {
		if (extraValues != null && extraValues.containsKey("error")) {
			ErrorData error = (ErrorData) extraValues.getParcelable("error");
			if (error.getErrorCode() == NetworkRequest.INVALID_TOKEN_CODE) {
				return true;
			}
		}
		return false;
	}


	/**
	 * This broadcast carries result=1 and no action, success flag or extras, so receivers must
	 * branch on "result" before reading anything else.
	 */
	private void broadcastAuthenticationFailed() {
		Intent i = new Intent();
		i.setAction(getString(R.string.server_reciever_action));
		i.putExtra("result", 1);
		sendBroadcast(i);		
	}
	
	
	/**
	 * Unlike the other overloads, this one lets the caller choose the result code. It also puts
	 * the ServiceAction enum itself into the extra, which is serialized, rather than its name
	 * string.
	 */
	public void broadcastActionComplete(boolean isSuccess, int result, UUID uuid, Bundle extraValues) {	

		Intent i = new Intent();
		i.setAction(getString(R.string.server_reciever_action));
		i.putExtra("result", result);
		if (mActions.get(uuid) != null) {
			i.putExtra("action", mActions.get(uuid));
			i.putExtra("is_success", isSuccess);
			i.putExtra("extra_bundle", extraValues);
			sendBroadcast(i);
		}
	}
	
	

	/**
	 * A null request is treated as success, which lets managers finish an action that involved no
	 * network call.
	 */
	@Override
	public void handleActionComplete(NetworkRequest request, UUID uuid, Bundle extraValues) {
		boolean success = true;
		if (request != null) {
			success = request.isCallSuccess();
		}
		actionComplete(success, uuid, extraValues);
	}



	/**
	 * Passes null extras. isAuthenticaitonFailure then returns false, so this path never sends the
	 * result=1 broadcast even if the request failed on its token.
	 */
	@Override
	public void handleRequestError(NetworkRequest request, UUID uuid) {
		actionComplete(false, uuid, null);
	}
	
	@Override
	public void onDestroy() {
		if (mActions.size() == 0) {
			LogUtil.logDebug(getClass(), "Killing Service");
			super.onDestroy();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Schedules the scale on the handler and leaves the UUID registered. The service therefore
	 * stays alive through the whole delay until handleMessage or cancelScaleDatabase releases it.
	 */
	private void scaleDatabase(UUID terminateAction) {
		mScaleHandler.scale(terminateAction.toString(), SCALE_DELAY , terminateAction);
	}
	
	/**
	 * Releases two entries: the cancel action's own UUID and the UUID of the pending scale. If no
	 * scale was ever scheduled, getUuid returns null, and removing null from the map changes
	 * nothing.
	 */
	private void cancelScaleDatabase(UUID terminateAction) {
		mScaleHandler.cancelScale();
		removeActionFromService(terminateAction);
		removeActionFromService(mScaleHandler.getUuid());
	}
	
	// Runs the database scaling after a delay unless it is cancelled first.
	private class ScaleHandler extends Handler {
		/**
		 * Message code used both to queue the delayed scale and to cancel it via removeMessages.
		 */
		private final static int ACTION_SCALE = 0;
		/**
		 * UUID of the most recent scale call. A newer call overwrites it.
		 */
		private UUID mUuid;
		
		public void scale(String message, int wait, UUID uuid) {
			// Handler() binds to the looper of the thread that built the service instance. The
			// message is therefore handled later on that same thread, and mUuid is already
			// assigned by the time handleMessage reads it.
			sendMessageDelayed(obtainMessage(ACTION_SCALE, message), wait);
			mUuid = uuid;
		}

		public void cancelScale() {
			// Removes every queued ACTION_SCALE message, however many scale calls queued one.
			super.removeMessages(ACTION_SCALE);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case ACTION_SCALE: {
					LogUtil.logDebug(getClass(), "Starting Database Scaling");
					((EdmodoApplication)getApplication()).setToPull(true);
					new DatabaseUtil(getApplicationContext()).scaleDatabase();
					// Releasing the UUID lets removeActionFromService stop the service if this
					// scale was the last pending action.
					removeActionFromService(mUuid);
					checkStopService();
				}
				break;
			}
			super.handleMessage(msg);
		}
		
		public UUID getUuid() {
			return mUuid;
		}
	}
	
	private void getAuthenticationToken(String userName, String password, UUID uuid) {
		// The callback keeps the user name and password so they can be saved only after the server
		// accepts them.
		PostAuthenticateRequest request = new PostAuthenticateRequest(userName, password, this, new AuthenticationCallback(userName, password,uuid));
		request.send();
	}
	
	private class AuthenticationCallback extends RequestCallbackHandler {
		
		private final UUID mUuid;
		private final String mUserName;
		private final String mPassword;
		
		public AuthenticationCallback(String userName, String password, UUID uuid) {
			mUuid = uuid;
			mUserName = userName;
			mPassword = password;
		}
		
		@Override
		public void onRequestComplete(NetworkRequest request) {
			super.onRequestComplete(request);
			if (request.isCallSuccess()) {
				// If the user name differs from the stored login name (compared without regard to
				// case), all local data is cleared before the new credentials are stored, so rows
				// from the previous login do not carry over.
				if (!mUserName.equalsIgnoreCase(Session.getInstance().getUserLoginName(EdmodoService.this))) {
					DatabaseUtil.clearDatabase(EdmodoService.this);
				}
				// Credentials are written only on success; a rejected login leaves the previous
				// ones in Session.
				Session.getInstance().setLoginPassword(EdmodoService.this, mPassword);
				Session.getInstance().setLoginUserName(EdmodoService.this, mUserName);
			}
			// Completes with the handler's mBundle on both outcomes. Any "error" parcel in it is
			// what broadcastActionComplete inspects for an invalid token.
			actionComplete(request.isCallSuccess(), mUuid, mBundle);		}
	}
	
	


	/**
	 * These post methods build a fresh PostsManager per call, passing the service as both context
	 * and handler, and hand over the UUID. The manager is then responsible for completing that
	 * UUID through the ServiceHandlers methods.
	 */
	private void getPostsStream(UUID uuid) {
		LogUtil.logDebug(getClass(), "getPostsStream was called");
		PostsManager posts = new PostsManager(this, this);
		posts.getPostsStream(uuid);
	}
	
	private void getPostsForGroup(int groupId, UUID uuid) {
		LogUtil.logDebug(getClass(), "getPostsForGroup was called");
		PostsManager posts = new PostsManager(this, this);
		posts.getPostsForGroup(groupId, uuid);
	}
	
	private void getOlderPostsByGroup(int groupId, UUID action) {
		LogUtil.logDebug(getClass(), "oldestPostId was called");
		PostsManager posts = new PostsManager(this, this);
		posts.getOlderPostsByGroup(groupId, action);
	}
	
	private void getOlderPosts(UUID uuid) {
		LogUtil.logDebug(getClass(), "getPostsStream was called");
		PostsManager posts = new PostsManager(this, this);
		posts.getOlderPostsForStream(uuid);
	}
	
	private void getPosts(int[] postArray, UUID uuid) {
		LogUtil.logDebug(getClass(), "getPosts called");
		PostsManager posts = new PostsManager(this, this);
		posts.getPosts(postArray, uuid);
	}
	
	private void getComments(int postId, UUID uuid) {
		LogUtil.logDebug(getClass(), "getReplies was called");
		CommentsManager comments = new CommentsManager(this, this);
		// CommentsManager takes the UUID first and the post id second, the reverse of the
		// PostsManager calls.
		comments.getComments(uuid, postId);
	}
	
	private void deletePost(int postId, UUID uuid) {
		LogUtil.logDebug(getClass(), String.format("Delete Post id = %d", postId));
		PostsManager posts = new PostsManager(this, this);
		posts.deletePost(postId, uuid);
	}
	
	private void deleteComment(final int commentId,final UUID uuid) {
		LogUtil.logDebug(getClass(), String.format("Delete Comment id = %d ", commentId));
		Uri tableUri = DataProvider.Comments.CONTENT_URI;
		ContentValues values = new ContentValues();
		// The row is flagged before the network call: _last_action is set to 2 and _action_state
		// to 1, so the pending delete is recorded locally while the request runs.
		values.put("_last_action", 2);
		values.put("_action_state", 1);
		getContentResolver().update(tableUri, values, "_id=" + commentId, null);
		DeleteCommentRequest request = new DeleteCommentRequest(commentId, this, new RequestCallbackHandler() {

			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);
				Uri tableUri = DataProvider.Comments.CONTENT_URI;
				if (request.isCallSuccess()) {
					// On success the row is removed. On failure only _action_state goes back to 0;
					// _last_action stays at 2.
					getContentResolver().delete(tableUri, "_id=" + commentId, null);
				} else {
					ContentValues values = new ContentValues();
					values.put("_action_state", 0);
					getContentResolver().update(tableUri, values, "_id=" + commentId, null);
				}
				// Success broadcasts with mBundle. Failure goes through handleRequestError, which
				// broadcasts with null extras, so any error details in mBundle are not forwarded.
				if (request.isCallSuccess()) {
					actionComplete(request.isCallSuccess(), uuid, mBundle);
				} else {
					handleRequestError(request, uuid);
				}
			}
		});
		request.send();

	}
	
	private void postUpdateComments(UUID uuid) {
		LogUtil.logDebug(getClass(), "postUpdateComments");
		CommentsManager commentManager = new CommentsManager(this, this);
		// The comments to send are not passed in; CommentsManager.updateReply works only from the
		// UUID.
		commentManager.updateReply(uuid);
	}
	
	private void postQueuedPosts(UUID uuid) {		
		PostsManager postsManger = new PostsManager(this, this);
		postsManger.postQueuedPosts(uuid);
	}
	
	private void deleteGradeSpotlight(int id, int gradeType, final UUID uuid) {
		// Grades are marked locally first. The callback then completes with the request's result
		// and does not touch the marked rows again.
		markSptolightGradeForDeletion(id, gradeType);
		DeleteGradeSpotlight request = new DeleteGradeSpotlight(id, gradeType, this, new RequestCallbackHandler() {
			
			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);
				actionComplete(request.isCallSuccess(), uuid, mBundle);
			}
		});
		request.send();
	}

	private void deleteSpotligths(int type, int postId,final UUID uuid) {
		
		// After marking, the query selects every row in the type's table that has _last_action=2,
		// not only this post's row. Rows marked by earlier calls and still present are included,
		// so one call can send several delete requests.
		markSpotlightForDeletion(type, postId);
		Cursor cursor;
		switch (type) {
			case 6 : {
				cursor = getContentResolver().query(DataProvider.Grades.CONTENT_URI, DatabaseUtil.Projections.GRADE_PROJECTION, "_last_action=2", null, null);
				break;
			}
			
			case 8 : {
				cursor = getContentResolver().query(DataProvider.NewConnections.CONTENT_URI, DatabaseUtil.Projections.NEW_CONNECTION_PROJECTION, "_last_action=2", null, null);
				break;
			}
			
			case 5 : {
				cursor = getContentResolver().query(DataProvider.SpotlightEvents.CONTENT_URI, DatabaseUtil.Projections.EVENT_PROJECTION, "_last_action=2", null, null);
				break;
			}
			default : {
				cursor = getContentResolver().query(DataProvider.Spotlights.CONTENT_URI, DatabaseUtil.Projections.SPOTLIGHT_PROJECTION, "_last_action=2", null, null);
				break;
			}
		}
		
		// moveToFirst positions the cursor on row one. When the result is empty it returns false,
		// and the count check below handles that case.
		cursor.moveToFirst();

		if (cursor.getCount() > 0) {
			iterateDeleteSpotlights(type,cursor,uuid);
		} else {
			// No request is sent in this case, and this method completes nothing itself.
			LogUtil.logWarning(getClass(), "Couldn't find any spotlights to delete");
		}
	}


	/**
	 * Reads the id for the cursor's current row from a column chosen by type (user_assignment_id,
	 * _id, or post_id) and sends one delete request. DeleteSpotlightCallback advances the cursor
	 * and calls back in here, so the requests go out one after another, never in parallel.
	 */
	private void iterateDeleteSpotlights(int type, Cursor cursor, UUID uuid) {
		int postId;
		
		if (type == Spotlight.TYPE_GRADE) {
			postId = cursor.getInt(cursor.getColumnIndex("user_assignment_id"));
		} else if (type == Spotlight.TYPE_NEW_CONNECTION) {
			postId = cursor.getInt(cursor.getColumnIndex("_id"));
		} else if (type == Spotlight.TYPE_UPCOMING_EVENT) {
			postId = cursor.getInt(cursor.getColumnIndex("_id"));
		} else {
			postId = cursor.getInt(cursor.getColumnIndex("post_id"));
		}
		DeleteSpotlightRequest request = new DeleteSpotlightRequest(type, postId, this, new DeleteSpotlightCallback(type, cursor, uuid));
		request.send();
	}



	/**
	 * Writes _last_action=2 into the Grades rows whose id column matches gradeType: the
	 * assignment, standalone or quiz id. Any other gradeType value updates nothing.
	 */
	private void markSptolightGradeForDeletion(int id, int gradeType) {
		ContentValues values = new ContentValues();
		values.put("_last_action", 2);
		int gradeResult;
		switch (gradeType) {
			case Grade.TYPE_ASSIGNMENT: {
				gradeResult = getContentResolver().update(DataProvider.Grades.CONTENT_URI, values, "user_assignment_id=" + id, null);
				
				LogUtil.logDebug(this.getClass(), String.format("Deleted %d grades in the database", gradeResult));
				break;
			}
			case Grade.TYPE_STANDALONE: {
				gradeResult = getContentResolver().update(DataProvider.Grades.CONTENT_URI, values, "standalone_grade_id=" + id, null);

				LogUtil.logDebug(this.getClass(), String.format("Deleted %d grades in the database", gradeResult));
				break;
			}
			case Grade.TYPE_QUIZ: {
				gradeResult = getContentResolver().update(DataProvider.Grades.CONTENT_URI, values, "quiz_id=" + id, null);
				LogUtil.logDebug(this.getClass(), String.format("Deleted %d grades in the database", gradeResult));
				break;
			}
		}
	}
	
	/**
	 * Sets _last_action=2 on the row that deleteSpotligths will later select. For alert, direct
	 * and reply types the where clause needs both "type=" + type and "post_id=" + postId to match.
	 * Grades match on user_assignment_id, and new connections and events match on _id. Any other
	 * type marks nothing.
	 */
	private void markSpotlightForDeletion(int type, int postId) {
		ContentValues values = new ContentValues();
		values.put("_last_action", 2);
		int result;
		if (type == Spotlight.TYPE_ALERT || type == Spotlight.TYPE_DIRECT || type == Spotlight.TYPE_REPLY) {
			result = getContentResolver().update(DataProvider.Spotlights.CONTENT_URI, values, "type=" + type + " AND post_id=" + postId, null);
			LogUtil.logDebug(getClass(), "Deleting Spotlight in the database result is " + result);
		} else if (type == Spotlight.TYPE_GRADE) {
			int gradeResult;
			gradeResult = getContentResolver().update(DataProvider.Grades.CONTENT_URI, values, "user_assignment_id=" + postId, null);
			LogUtil.logDebug(this.getClass(), String.format("Deleted %d grades in the database", gradeResult));
		} else if (type == Spotlight.TYPE_NEW_CONNECTION) {
			int newConnectionResults;
			newConnectionResults = getContentResolver().update(DataProvider.NewConnections.CONTENT_URI, values, "_id=" + postId, null);
			LogUtil.logDebug(this.getClass(), String.format("Deleted %d grades in the database", newConnectionResults));
		} else if (type == Spotlight.TYPE_UPCOMING_EVENT) {
			int deleteEvent = getContentResolver().update(DataProvider.SpotlightEvents.CONTENT_URI, values, "_id=" + postId, null);
			LogUtil.logDebug(this.getClass(), String.format("Deleted %d grades in the database", deleteEvent));
		}
	}
	private void postVote(int voteId, int answerId, final UUID uuid) {
		PostPollVote request = new PostPollVote(voteId, answerId, this, new RequestCallbackHandler() {
			
			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);
				if (request.isCallSuccess()) {
					actionComplete(request.isCallSuccess(), uuid, mBundle);
				} else {
					// On failure, handleRequestError sends null extras, so the broadcast carries
					// no error parcel.
					handleRequestError(request,uuid);
				}
			}
		});
		request.send();
		
	}
	
	private void getUrlForFile(final int fileId, int postId, final UUID uuid) {
		GetUrlForFileRequest request = new GetUrlForFileRequest(fileId, postId, this, new RequestCallbackHandler() {
			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);
				if (request.isCallSuccess()) {
					// The file id is echoed only on success, so receivers can match the returned
					// URL to the file they asked about.
					mBundle.putInt("file_id", fileId);
				}
				actionComplete(request.isCallSuccess(), uuid, mBundle);
			}
		});
		request.send();
	}
	
	private void downloadAvatars(final UUID uuid) {
		// The download runs on a new plain thread so it does not block the caller. When it
		// finishes, only removeActionFromService runs, so no completion broadcast is sent for this
		// action; the UUID is just released.
		new Thread(new Runnable() {
			
			public void run() {
				LogUtil.logDebug(getClass(), "Download Avatars started");
				 new ProfileImageDownloader(getApplicationContext()).downloadForAllMessages();
				 removeActionFromService(uuid);
			}
		}).start();
	}
	
	private void downloadImagesForConnections(final UUID uuid) {
		new Thread(new Runnable() {
			
			public void run() {
				LogUtil.logDebug(getClass(), "Download connection images started");
				 new ProfileImageDownloader(getApplicationContext()).downloadForAllConnections();
				 removeActionFromService(uuid);
				 LogUtil.logDebug(getClass(), "Download connections images complete");
			}
		}).start();
	}
	
	public void downloadCommentsAvatars(final int postId, final UUID uuid) {
		new Thread(new Runnable() {
			
			public void run() {
				LogUtil.logDebug(getClass(), "Download Avatars for comments started");
				 new ProfileImageDownloader(getApplicationContext()).downloadForComments(postId);
				 removeActionFromService(uuid);
			}
		}).start();
	}
	
	private void getRecipients(final UUID uuid) {
		RecipientsManager manager = new RecipientsManager(this, this);
		manager.getRecipients(uuid);
	}
	
	private void getGroups(final UUID uuid) {
		ContentValues values = new ContentValues();
		// Every group row is marked with _last_action=1 and _action_state=1 before the refresh.
		// After a successful request, cleanGroups deletes the rows that still carry both marks. On
		// failure nothing is deleted, so the existing groups remain.
		values.put("_last_action", 1);
		values.put("_action_state", 1);
		
		getContentResolver().update(DataProvider.Groups.CONTENT_URI, values, null, null);
		GetGroupsRequest getGroups = new GetGroupsRequest(EdmodoService.this, false, new RequestCallbackHandler() {
			
			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);
				if (request.isCallSuccess()) {
					cleanGroups();
					actionComplete(request.isCallSuccess(), uuid, null);
					// getGroups marks every row before refreshing, including the _id 0 row added
					// here. That row is therefore deleted by cleanGroups on each successful
					// refresh and inserted again by this call.
					insertDirectGroup();
				} else {
					actionComplete(false,uuid, mBundle);
				}
			}


		});
		getGroups.send();
	}
	
	private void cleanGroups() {
		getContentResolver().delete(DataProvider.Groups.CONTENT_URI, "_last_action = 1 AND _action_state = 1", null);
	}
	
	private void insertDirectGroup() {
		ContentValues values = new ContentValues();
		// The built-in group uses the fixed _id 0 with an empty code, DEFAULT_COLOR and the
		// localized direct_group title. _action_state 0 is set here; the next refresh's marking
		// sets it back to 1.
		values.put("_id", 0);
		values.put("archived", 0);
		values.put("code", "");
		values.put("color", DEFAULT_COLOR);
		values.put("read_only",0);
		values.put("title", getString(R.string.direct_group));
		values.put("_action_state", 0);
		getContentResolver().insert(DataProvider.Groups.CONTENT_URI, values);
	}
	
	private void downloadAvatarsForAssignments(final UUID uuid) {
		new Thread(new Runnable() {
			
			public void run() {
				LogUtil.logDebug(getClass(), "Download Avatars started");
				 new ProfileImageDownloader(getApplicationContext()).downloadForTurnedInAssignments();
				 removeActionFromService(uuid);
			}
		}).start();
	}
	
	private void getSpotlights(final UUID uuid) {
		SpotlightsManager manager = new SpotlightsManager(this, this);
		// Passes the cached summary parsed from AppSettings. That value is null when no summary is
		// stored or it fails to parse.
		manager.getSpotlights(getSpotlightSummary(), uuid);
	}
	
	private void getUpdateSpotlightSummary(final UUID uuid) {
		GetSpotlightSummaryRequest request = new GetSpotlightSummaryRequest(this, new RequestCallbackHandler(){

			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);
				LogUtil.logDebug(getClass(), "Spotlight summary completed");
				GetSpotlightSummaryRequest summaryRequest = (GetSpotlightSummaryRequest)request;
				// The summary values come from the request itself, not from mBundle. The "error"
				// parcel is copied into them so that isAuthenticaitonFailure can still detect an
				// invalid token. When the request yields no values, the action completes with null
				// extras.
				Bundle b = summaryRequest.getValues();
				if (b != null) {
					b.putParcelable("error", mBundle.getParcelable("error"));
				}
				actionComplete(request.isCallSuccess(), uuid, b);
			}
		});
		request.send();
	}
	

	/**
	 * Answers from the stored summary without any network call and always reports success, even
	 * when the bundle is null.
	 */
	private void getSpotlightSummary(UUID uuid) {
		Bundle values = getSpotlightSummary();
		actionComplete(true, uuid, values);
	}
	
	/**
	 * Returns null when AppSettings holds no summary JSON or SpotlightSummaryParser throws
	 * JSONException; the exception is only printed.
	 */
	private Bundle getSpotlightSummary() {
		Bundle b = null;
		try {
			String summaryJson = AppSettings.getSpotlightSummary(this);
			if (summaryJson != null) {
				SpotlightSummaryParser parser = new SpotlightSummaryParser(summaryJson, this);
				b = parser.getValues();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return b;
	}
	
	
	private void getProfile(final int userId, boolean parseToDatabase, final UUID uuid) {
		GetProfileRequest request = new GetProfileRequest(userId, parseToDatabase, this, new RequestCallbackHandler() {
			
			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);
				GetProfileRequest profileRequest = (GetProfileRequest) request;
				if (request.isCallSuccess()) {
					// On success the parsed Profile goes out under "profile". parseToDatabase is
					// passed through to GetProfileRequest.
					mBundle.putParcelable("profile", profileRequest.getProfile());
					actionComplete(request.isCallSuccess(), uuid, mBundle);
				} else {
					handleRequestError(request, uuid);
					actionComplete(request.isCallSuccess(), uuid, mBundle);
				}
				
			}
		});
		request.send();
	}
	
	private void getConnectionsList(final int userId, int offset, int limit, final UUID uuid) {
		ArrayList<Profile> profiles = new ArrayList<Profile>();
		// The empty list is handed to the request. The callback reads the result back through
		// getProfiles and puts it under "parc_list".
		GetConnectionsRequest request = new GetConnectionsRequest(userId, profiles, offset, limit, this, new RequestCallbackHandler() {
			
			@Override
			public void onRequestComplete(NetworkRequest request) {
				GetConnectionsRequest connectionsRequest = (GetConnectionsRequest) request;
				if (request.isCallSuccess()) {
					mBundle.putParcelableArrayList("parc_list", connectionsRequest.getProfiles());
					actionComplete(request.isCallSuccess(), uuid, mBundle);
				} else {
					handleRequestError(request, uuid);
					actionComplete(request.isCallSuccess(), uuid, null);
				}
				
			}
		});
		request.send();
		
	}
	
	private void postConnectionRequest(final int requesterId, final int requsteeId, final boolean mutual, final UUID uuid) {
		PostConnectionRequest request = new PostConnectionRequest(requesterId, requsteeId, mutual, this, new RequestCallbackHandler(){

			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);
				if (request.isCallSuccess()) {
					if (mutual) {
						// For a mutual request the new connection's user record is also fetched
						// under the same UUID, and setUserAsConnection then flags that user
						// locally.
						downloadUserOfMutualConnection(requsteeId, uuid);
					}
					actionComplete(request.isCallSuccess(), uuid, mBundle);
				} else {
					actionComplete(request.isCallSuccess(), uuid, mBundle);
				}
			}
		});
		request.send();
	}

	private void downloadUserOfMutualConnection(final int userId, final UUID uuid) {
		GetUserRequest getUserRequest = new GetUserRequest(userId, this, new RequestCallbackHandler(){
			
			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);
				if (request.isCallSuccess()) {
					setUserAsConnection(userId);
					actionComplete(request.isCallSuccess(), uuid, null);
				} else {
					handleRequestError(request, uuid);
				}
			}
		});
		getUserRequest.send();
		
	}
	
	/**
	 * Sets both is_connection and is_recipient on the user's row, using TypeUtil's SQL boolean
	 * encoding.
	 */
	private void setUserAsConnection(int userId) {
		ContentValues values = new ContentValues();
		values.put("is_connection", TypeUtil.convertToSqlBoolean(true));
		values.put("is_recipient", TypeUtil.convertToSqlBoolean(true));
		getContentResolver().update(DataProvider.Users.CONTENT_URI, values, "_id = " + userId, null);
	}
	
	private void getConnectionsRequests(final UUID uuid) {
		ArrayList<Profile> profiles = new ArrayList<Profile>();
		GetConnectionRequestsRequest request = new GetConnectionRequestsRequest(profiles, this, new RequestCallbackHandler() {
			
			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);
				// The cast target is GetConnectionsRequest, not the type constructed above.
				// Results are put under "profile" as a list, unlike getConnectionsList which uses
				// "parc_list".
				GetConnectionsRequest connectionsRequest = (GetConnectionsRequest) request;
				if (request.isCallSuccess()) {
					mBundle.putParcelableArrayList("profile", connectionsRequest.getProfiles());
					actionComplete(request.isCallSuccess(), uuid, mBundle);
				} else {
					handleRequestError(request, uuid);
					actionComplete(request.isCallSuccess(), uuid, null);
				}
				
			}
		});
		request.send();
	}
	
	private void updateConnectionRequest(final int userId, final String verdict, final UUID uuid) {
		// Sends the requesting user's id together with the current user's id from Session and the
		// verdict string. On success both the user id and the verdict are echoed back in the
		// bundle.
		PutConnectionRequest request = new PutConnectionRequest(userId, Session.getInstance().getCurrentUserId(this), verdict, this, new RequestCallbackHandler() {
			
			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);
				if (request.isCallSuccess()) {
                    mBundle.putInt("user_id", userId);
                    mBundle.putString("verdict", verdict);
                    actionComplete(request.isCallSuccess(), uuid, mBundle);
				} else {
					handleRequestError(request, uuid);
					actionComplete(request.isCallSuccess(), uuid, mBundle);
				}
			}
		});
		request.send();
	}
	
	private void searchForTeachers(String searchString, int offset, int limit, final UUID uuid) {
		GetUserSearchRequest request = new GetUserSearchRequest(searchString, offset, limit, this, new RequestCallbackHandler() {
			
			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);
				if (request.isCallSuccess()) {
					GetUserSearchRequest searchRequest = (GetUserSearchRequest) request;
					// Search results are returned under "parc_list", the same key
					// getConnectionsList uses.
					mBundle.putParcelableArrayList("parc_list",searchRequest.getSearchResults());
					actionComplete(request.isCallSuccess(), uuid, mBundle);
				} else {
					handleRequestError(request, uuid);
					actionComplete(request.isCallSuccess(), uuid, mBundle);
				}
			}
		});
		request.send();
	}
		
	private void joinGroup(int userId, String groupCode, final UUID uuid) {
		PostJoinGroup request = new PostJoinGroup(userId, groupCode, this, new RequestCallbackHandler() {
			
			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);
				if (request.isCallSuccess()) {
					actionComplete(request.isCallSuccess(), uuid, mBundle);
				} else {
					// Only the failure path adds the request's error code, under "error_code", for
					// receivers to branch on.
					mBundle.putInt("error_code", request.getErrorCode());
					actionComplete(request.isCallSuccess(), uuid, mBundle);
				}
			}
		});
		request.send();
		
	}
	
	private void getLibrary(int olderThan, boolean attachmentsOnly, String libraryId, final UUID uuid) {
		GetLibraryRequest request = new GetLibraryRequest(this, new RequestCallbackHandler() {

			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);
				GetLibraryRequest libraryReuqest = (GetLibraryRequest) request;
				if (request.isCallSuccess()) {
					mBundle.putParcelableArray("library_items", libraryReuqest.getLibraryItems());
					actionComplete(request.isCallSuccess(), uuid, mBundle);
				} else {
					handleRequestError(request, uuid);
				}
			}
		});
		// Filters are applied after the callback is built but before send. An older-than id of -1
		// and a null folder id mean no filter. The attachments flag is always set.
		if (olderThan != -1) {   	    		
    		request.setOlderThanId(olderThan);
    	}
    	if (libraryId != null) { 
    		request.setFolderId(libraryId);
    	}
    	request.setAttached(attachmentsOnly);
		request.send();
	}
	
	private void getLibraryFolders(final UUID uuid) {
		GetLibraryFoldersRequest request = new GetLibraryFoldersRequest(this, new RequestCallbackHandler(){
			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);

				GetLibraryFoldersRequest folderRequest = (GetLibraryFoldersRequest)request;

				// The folders are put into the bundle whether or not the call succeeded; the
				// success flag is passed to actionComplete separately.
				mBundle.putParcelableArray("LIBRARY_FOLDERS", folderRequest.getLibraryFolders());
				actionComplete(request.isCallSuccess(), uuid, mBundle);
			}
		});
		 
		 request.send();
	}
	
	private void postNewLibraryFolder(final String libraryName, final UUID uuid) {
		PostNewLibraryFolderRequest request = new PostNewLibraryFolderRequest(libraryName, this, new RequestCallbackHandler (){
			
			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);
				
				// The folder name is echoed on both outcomes. error_code is added only on failure.
				mBundle.putString("library_folder_name", libraryName);
				if (!request.isCallSuccess()) {
					mBundle.putInt("error_code", request.getErrorCode());
				}
				actionComplete(request.isCallSuccess(), uuid, mBundle);
			}
		});
		
		request.send();
	}
	
	private void uploadItemsToLibrary(String filePath, UUID uuid) {
		// Only one upload chain runs at a time. A second request while busy only re-announces the
		// current file. The running chain re-reads the queue from Session after each item, so
		// anything queued in the meantime is still uploaded.
		if (!mUploadInProgress ) {
			iterateUploadLibraryItems(uuid);
		} else {
			Bundle b = new Bundle();
			b.putString("file_path",mUploadFileName);
			broadcastActionComplete(true, ServiceAction.ACTION_POST_LIBRARY_ITEM_IN_PROGRESS, b);
		}
	}
					
	private void iterateUploadLibraryItems(UUID uuid) {
		try {
			// The queue is stored in Session as JSON of the form {"items":[...]}. Only element 0
			// is uploaded per pass; UploadItemComplete removes it from the queue and calls back
			// here for the next one.
			JSONObject uploadObject = new JSONObject(Session.getInstance().getLibraryFiles(this));
			JSONArray uploadArray = uploadObject.getJSONArray("items");
			if (uploadArray.length() > 0) {
				LibraryUploadItem item = new LibraryUploadItem(uploadArray.getJSONObject(0));
				mUploadFileName = item.getUri().toString();
				mUploadInProgress = true;
				Bundle b = new Bundle();
				b.putString("file_path",item.getUri().toString());
				// The in-progress broadcast is sent before the upload starts, carrying the uri
				// string, so receivers learn which file is being sent.
				broadcastActionComplete(true, ServiceAction.ACTION_POST_LIBRARY_ITEM_IN_PROGRESS, b);
				PostLibraryItemRequest request = new PostLibraryItemRequest(item.getUri().toString(),item.getFolderId(), this, new UploadItemComplete(mUploadFileName, uuid));
				request.send();
			} else {
				// An empty queue ends the chain. It clears the busy flag and completes the UUID
				// with null extras.
				mUploadInProgress = false;
				actionComplete(true, uuid, null);
			}
		} catch (JSONException e) {
			// A malformed queue is only printed, and the UUID is not completed here.
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds the stored queue without the uploaded file. Every item is parsed, the first item
	 * equal to one built from the uri is dropped (under LibraryUploadItem.equals), and the rest
	 * are written back as {"items":[...]}.
	 */
	private void UpdateLibraryItems(String filePath) {
		ArrayList<LibraryUploadItem> mItems = new ArrayList<LibraryUploadItem>();
		try {
			LibraryUploadItem uploadedItem = new LibraryUploadItem(Uri.parse(filePath));
			JSONObject uploadObject = new JSONObject(Session.getInstance().getLibraryFiles(this));
			JSONArray uploadArray = uploadObject.getJSONArray("items");
			for (int i = 0; i < uploadArray.length(); i++) {
				mItems.add(new LibraryUploadItem(uploadArray.getJSONObject(i)));
			}
			mItems.remove(uploadedItem);
			JSONObject object = new JSONObject();
			JSONArray mItemsArray = new JSONArray();
			for (int i = 0; i < mItems.size(); i++) {
				mItemsArray.put(mItems.get(i).toJson());
			}
			object.put("items", mItemsArray);
			Session.getInstance().setLibraryFiles(object.toString(), this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
					
	private class UploadItemComplete extends RequestCallbackHandler {
		
		UUID mUuid;
		String mFilePath;
		
		public UploadItemComplete(String filePath, UUID uuid) {
			mUuid = uuid;
			mFilePath = filePath;
		}

		@Override
		public void onRequestComplete(NetworkRequest request) {
			super.onRequestComplete(request);
			// Order matters on success. The queue is rewritten before iterateUploadLibraryItems
			// re-reads it; otherwise the same first item would be uploaded again. On failure the
			// chain ends and the UUID completes with the error bundle.
			if (request.isCallSuccess()) {				
				UpdateLibraryItems(mFilePath);
				notifyUploadComplete(mFilePath);
				iterateUploadLibraryItems(mUuid);
			} else {
				actionComplete(request.isCallSuccess(), mUuid, mBundle);
			}
		}
	}
	
	private void notifyUploadComplete(String filePath) {
		
		Uri uri = Uri.parse(filePath);
		
		// The notification shows only the last path segment; for example "/sdcard/docs/report.pdf"
		// gives "report.pdf".
		String fileName = uri.getLastPathSegment();
		String notifyMessage = String.format(getString(R.string.notify_upload_complete), fileName);
		
		Notification notification = new Notification(R.drawable.icon, notifyMessage, System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence contentTitle = getString(R.string.notication_upload_complete_title);
		CharSequence contentText = fileName;
		
		Intent notificationIntent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		
		notification.setLatestEventInfo(getApplicationContext(),	contentTitle, contentText,	contentIntent);
		// The fixed id NOTIFICATION_UPLOAD_COMPLETE means each new upload notification replaces
		// the previous one rather than stacking.
		notificationManager.notify(NOTIFICATION_UPLOAD_COMPLETE, notification);
	}	

	private void uploadLibraryLink(final String url, String description, final UUID uuid) {
		PostLibraryLinkRequest request = new PostLibraryLinkRequest(url, description, this, new RequestCallbackHandler() {

			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);
				notifyUploadLinkCompleted(url);
				actionComplete(request.isCallSuccess(), uuid, mBundle);
			}
		});
		request.send();
	}
	
	/**
	 * Uses the same notification id as file uploads, so link and file notifications replace each
	 * other.
	 */
	private void notifyUploadLinkCompleted(String linkUrl) {
		String notifyMessage = String.format(getString(R.string.notify_upload_complete), linkUrl);
		
		Notification notification = new Notification(R.drawable.icon, notifyMessage, System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence contentTitle = getString(R.string.notication_upload_complete_title);
		CharSequence contentText = linkUrl;
		
		Intent notificationIntent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		
		notification.setLatestEventInfo(getApplicationContext(),	contentTitle, contentText,	contentIntent);
		notificationManager.notify(NOTIFICATION_UPLOAD_COMPLETE, notification);
		
	}
	
	private void downloadFile(String uri, String fileName, int fileId,final UUID uuid) {
		LogUtil.logDebug(this.getClass(), "Download start " + fileName);
		// DownloadManager receives this service as both context and handler along with the UUID.
		// Completion is reported through DownloadCompleteHandler below.
		DownloadManager manager = new DownloadManager(this, this, uuid, uri, fileName, fileId);
		manager.setOnDownloadEvents(new DownloadCompleteHandler(uuid));
		manager.downloadFile();
	}
	
	private class DownloadCompleteHandler implements FileRequest.OnDownloadEvents{
		
		private UUID mUuid;
		
		public DownloadCompleteHandler(UUID uuid) {
			mUuid = uuid;
		}

		/**
		 * Progress events are ignored; only completion finishes the action.
		 */
		@Override
		public void onDownloadProgress(int fileSize, int downloaded) {
		}

		@Override
		public void onDownloadComplete(String filePath, boolean success) {
			LogUtil.logDebug(getClass(), "Download complete " + filePath);
			actionComplete(success, mUuid, null);
		}
		
	}
	
	/**
	 * Holds the cursor from deleteSpotligths across the chain of requests. On success it moves to
	 * the next row and sends again. When the rows run out, or on the first failure, it closes the
	 * cursor and finishes the UUID.
	 */
	private class DeleteSpotlightCallback extends RequestCallbackHandler {
		private Cursor mCursor;
		private UUID mUuid;
		private int mType;
		
		public DeleteSpotlightCallback(int type,Cursor cursor, UUID uuid) {
			mCursor = cursor;
			mUuid = uuid;
			mType = type;
		}

		@Override
		public void onRequestComplete(NetworkRequest request) {
			super.onRequestComplete(request);
			if (request.isCallSuccess()) {
				if (mCursor.moveToNext()) {
					iterateDeleteSpotlights(mType, mCursor, mUuid);
				} else {
					mCursor.close();
					actionComplete(request.isCallSuccess(), mUuid, mBundle);
				}
			} else {
				mCursor.close();
				handleRequestError(request, mUuid);
			}
		}
	}
	
	private void getMessages(final UUID uuid) {
		// Reset on each call so that this round can start the spotlight fetch again.
		mGetSpotlightsStarted = false;
		// The summary refresh runs under its own sub-action UUID. If it succeeds first, it starts
		// the spotlight fetch.
		updateMessageSpotlightsSummary(uuid);
		final PostsManager posts = new PostsManager(this, this);
		// Notification is turned off here and in the other message helpers; instead, each reports
		// through a CallComplete callback that finishes its own sub-action UUID.
		posts.setNotifyComplete(false);
		final UUID actionUuid = UUID.randomUUID();
		// The posts fetch is registered as ACTION_GET_POSTS_STREAM, so receivers get a stream
		// broadcast in addition to the messages action.
		mActions.put(actionUuid, ServiceAction.ACTION_GET_POSTS_STREAM);
		posts.setCallComplete(new ServiceManagerBase.CallComplete() {

			@Override
			public void OnCallComplete(boolean success, Bundle extraValues) {
				// On success, updateMessagePosts (and getMessageSpotlights, if not yet started)
				// each register their own UUID before this sub-action is removed, so mActions
				// never reaches zero in between. On failure, the sub-action is dropped silently
				// and the failure is broadcast under the original messages UUID.
				if (success) {
					updateMessagePosts(uuid);
					if (!mGetSpotlightsStarted) {
						getMessageSpotlights(uuid);
					}
					actionComplete(success, actionUuid, extraValues);
				} else {
					removeActionFromService(actionUuid);
					actionComplete(false, uuid,extraValues);
				}
			}
		});
		posts.getPostsStream(uuid);
	}
	
	private void updateMessagePosts(final UUID action) {
		PostsManager posts = new PostsManager(this, this);
		posts.setNotifyComplete(false);
		final UUID actionUuid = UUID.randomUUID();
		// Registered under ACTION_GET_UPDATE_POSTS. Its completion broadcasts that action name
		// with whatever extras the manager supplies.
		mActions.put(actionUuid, ServiceAction.ACTION_GET_UPDATE_POSTS);
		posts.setCallComplete(new ServiceManagerBase.CallComplete() {
			
			@Override
			public void OnCallComplete(boolean success, Bundle extraValues) {
				actionComplete(success, actionUuid, extraValues);
			}
		});
		posts.updatePosts(action);
	}
	
	private void updateMessageSpotlightsSummary(final UUID uuid) {
		SpotlightsManager manager = new SpotlightsManager(this, this);
		manager.setNotifyComplete(false);
		final UUID actionUuid = UUID.randomUUID();
		mActions.put(actionUuid, ServiceAction.ACTION_GET_SPOTLIGHT_SUMMARY);
		manager.setCallComplete(new ServiceManagerBase.CallComplete() {
			
			@Override
			public void OnCallComplete(boolean success, Bundle extraValues) {
				// On failure, actionComplete has already removed actionUuid, so the following
				// removeActionFromService finds nothing and has no further effect.
				actionComplete(success, actionUuid, extraValues);
				if (success && !mGetSpotlightsStarted) {
					getMessageSpotlights(uuid); 
				} else if (!success) {
					removeActionFromService(actionUuid);
				}
			}
		});
		manager.getSpotlightSummary(uuid);
	}
	
	private void getMessageSpotlights(UUID uuid) {
		// Set before the request is built, so a later success from either the summary or the posts
		// path sees it and does not start a second fetch.
		mGetSpotlightsStarted  = true;
		SpotlightsManager manager = new SpotlightsManager(this, this);
		final UUID actionUuid = UUID.randomUUID();
		mActions.put(actionUuid, ServiceAction.ACTION_GET_SPOTLIGHTS);
		manager.setCallComplete(new ServiceManagerBase.CallComplete() {
			
			@Override
			public void OnCallComplete(boolean success, Bundle extraValues) {
				actionComplete(success, actionUuid, null);
			}
		});
		// Uses the cached summary as it stands now, which may predate a summary refresh that is
		// still running.
		manager.getSpotlights(getSpotlightSummary(), uuid);
	}
	
	private void getLocalProfile(final UUID uuid) {
		GetProfileRequest request = new GetProfileRequest(Session.getInstance().getCurrentUserId(this), false, this, new RequestCallbackHandler() {
			
			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);
				GetProfileRequest profileRequest = (GetProfileRequest) request;
				if (request.isCallSuccess()) {
					Profile p = profileRequest.getProfile();
					// The profile's school, city, state and country are copied into Session on
					// each successful fetch.
					Session.getInstance().setUserSchool(p.getSchoolName(), EdmodoService.this);
					Session.getInstance().setUserCity(p.getCity(), EdmodoService.this);
					Session.getInstance().setUserState(p.getState(), EdmodoService.this);
					Session.getInstance().setUserCountry(p.getCountry(), EdmodoService.this);
					String oldPath = Session.getInstance().getUserAvatarPath(EdmodoService.this);
					// The avatar is fetched only when the profile has a path that differs from the
					// stored one (compared without regard to case). In that case the download
					// callback completes the UUID; otherwise it completes right here.
					if (p.getAvatarPath() != null && !p.getAvatarPath().equalsIgnoreCase(oldPath)) {
						Session.getInstance().setUserAvatarPath(p.getAvatarPath(), EdmodoService.this);
						dowonloadLocalAvatar(p.getAvatarPath(), uuid);
					} else {
						actionComplete(request.isCallSuccess(), uuid, mBundle);
					}
				} else {
					handleRequestError(request, uuid);
					actionComplete(request.isCallSuccess(), uuid, mBundle);
				}
			}
		});
		request.send();
	}
	
	private void dowonloadLocalAvatar(String url, final UUID uuid) {
		ImageRequest request = new ImageRequest(this, url, new RequestCallbackHandler() {

			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);
				if (request.isCallSuccess()) {
					ImageRequest imgRequest = (ImageRequest) request;
					// The image is stored only on success, but the UUID is completed on both
					// outcomes.
					Session.getInstance().setUserAvatar(imgRequest.image(), EdmodoService.this);
				}
				actionComplete(request.isCallSuccess(), uuid, mBundle);
			}
		});
		request.send();
	}
	
	private void getPost(int postId, UUID uuid) {
		PostsManager manager = new PostsManager(this, this);
		manager.getPost(postId, uuid);
	}
	
	private void getGradesByGroup(int groupId, UUID action) {
		GradesManager manager = new GradesManager(this, this);
		manager.getGradesForGroup(groupId, action);
	}
	
	private void getAssignmentsForUser(int groupId, int userId, UUID action) {
		GradesManager manager = new GradesManager(this, this);
		manager.getAssignmentsForUser(groupId, userId, action);
	}
	
	private void getTurnedinAssignmentForUser(int groupId, int userId, int assignmentId, UUID action) {
		GradesManager manager = new GradesManager(this, this);
		manager.getTurnedinAssignmentForUser(groupId, userId, assignmentId, action);
	}
	
	private void getAssignmentsForGroup(int groupId, UUID action) {
		GradesManager manager = new GradesManager(this, this);
		manager.getAssignmentsForGroup(groupId, action);
	}
	
	private void getGradesForAssignment(int assignmentId, int gradeType, int groupId, UUID action) {
		GradesManager manager = new GradesManager(this, this);
		manager.getGradesForAssignment(assignmentId, gradeType, groupId, action);
	}
	
	private void postGrade(int postGradeUserId, int postGradeAssignmentId,
			String gradeScore, String gradeTotal, UUID action) {
		GradesManager manager = new GradesManager(this, this);
		// GradesManager.postGrade takes the assignment id before the user id, the reverse of this
		// method's parameters.
		manager.postGrade(postGradeAssignmentId, postGradeUserId, gradeScore, gradeTotal, action);
	}
	
	private void postAssignment(UUID uuid) {
		try {
			GradesManager manager = new GradesManager(this, this);
			// The assignment to turn in is read as JSON from Session. A parse failure is only
			// printed.
			NewAssignmentPostContent content = new NewAssignmentPostContent(Session.getInstance().getTurninAssignment(this));
			manager.postAssignment(content, uuid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void getAppInfo(final UUID uuid) {
		GetAppInfoRequest request = new GetAppInfoRequest(this, new RequestCallbackHandler(){
			@Override
			public void onRequestComplete(NetworkRequest request) {
				super.onRequestComplete(request);
				if (request.isCallSuccess()) {
					GetAppInfoRequest appRequest = (GetAppInfoRequest)request;
					// The server-reported version goes out under "app_version" only when the call
					// succeeded.
					mBundle.putInt("app_version", appRequest.getVersion());
				}
				actionComplete(request.isCallSuccess(), uuid, mBundle);
			}
		});
		request.send();
	}
	
	private void getAvatarsForIds(int[] ids, UUID action) {
		ProfileImageDownloader downloader = new ProfileImageDownloader(this);
		downloader.downloadForUsers(ids);
		// Completes as soon as downloadForUsers returns, always reporting success with an empty
		// bundle, whatever the downloads did.
		actionComplete(true, action, new Bundle());
		
	}
}
