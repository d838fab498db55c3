/*
 * A façade that turns app-level requests (login, posts, comments, groups, library, grades,
 * connections, spotlights, profiles) into work for ServiceHelper. Each request method picks a
 * ServiceAction constant and hands it to the helper obtained from ServiceHelper.getInstance(),
 * together with the stored Context. Requests with no arguments pass the enum directly. Requests
 * with arguments first build an Intent whose action string is the constant's name() and whose
 * extras carry the arguments. Most methods return that same constant, while registerCallback and
 * unregisterCallback forward response handlers to the same helper.
 */
package com.seltadex.edmodo.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltadex.edmodo.service.ServiceHelper.ServiceAction;

/**
 * Holds no request state of its own beyond the Context, so several instances can issue requests
 * through the helper. Each call builds a new Intent, so nothing carries over between requests.
 */
public class EdmodoServiceManager {

	/**
	 * Set once in the constructor and passed unchanged to every setAction call. No null check is
	 * made here.
	 */
	private Context mContext;

	/**
	 * Stores the given Context as is, without copying it or taking its application context.
	 */
	public EdmodoServiceManager(Context context) {
		mContext = context;
	}

	/**
	 * Forwards the handler to the helper. This class keeps no list of callbacks, so registration
	 * lives entirely in ServiceHelper.
	 */
	public void registerCallback(ServiceResponseHandler callback) {
		ServiceHelper.getInstance().registerCallback(callback);
	}

	/**
	 * Forwards removal to the same helper that registerCallback used. Pass the handler object that
	 * was registered.
	 */
	public void unregisterCallback(ServiceResponseHandler callback) {
		ServiceHelper.getInstance().unregisterCallback(callback);
	}

	/**
	 * Username and password travel as plain String extras under "username" and "password". The
	 * returned constant equals the intent's action name, so callers can compare it with
	 * ServiceAction.valueOf(intent.getAction()).
	 */
	public ServiceAction postLogin(String userName, String password) {
		Intent i = new Intent();
		i.setAction(ServiceAction.ACTION_GET_AUTHENTICATION_TOKEN.name());
		i.putExtra("username", userName);
		i.putExtra("password", password);
		ServiceHelper.getInstance().setAction(mContext, i);
		return ServiceAction.ACTION_GET_AUTHENTICATION_TOKEN;
	}

	/**
	 * Has no parameters, so it uses the setAction overload that takes the enum rather than an
	 * Intent.
	 */
	public ServiceAction getStream() {
		ServiceHelper.getInstance().setAction(mContext, ServiceAction.ACTION_GET_POSTS_STREAM);
		return ServiceAction.ACTION_GET_POSTS_STREAM;
	}

	public ServiceAction getMessages() {
		ServiceHelper.getInstance().setAction(mContext, ServiceAction.ACTION_GET_MESSAGES);
		return ServiceAction.ACTION_GET_MESSAGES;
	}
	
	/**
	 * The post id goes under "postId". getPost, getComments, vote, getFileUrl and deleteSpotlight
	 * also use this key.
	 */
	public ServiceAction deletePost(int postId){
		Intent intent = new Intent();
		intent.setAction(ServiceAction.ACTION_DELETE_POST.name());
		intent.putExtra("postId", postId);
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_DELETE_POST;
	}
	
	/**
	 * Uses the Intent form even though no extras are attached, so the receiver gets only the
	 * action string.
	 */
	public ServiceAction replyToPost(){
		Intent intent = new Intent();
	
		intent.setAction(ServiceAction.ACTION_POST_REPLY.name());
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_POST_REPLY;
	}
	
	public ServiceAction postPosts(){
		ServiceHelper.getInstance().setAction(mContext, ServiceAction.ACTION_POST_POSTS);
		return ServiceAction.ACTION_POST_POSTS;
	}
	
	/**
	 * Takes no cursor argument, unlike getOlderPostsForGroup, which narrows the request with
	 * "group_id".
	 */
	public ServiceAction getOlderPosts(){
		ServiceHelper.getInstance().setAction(mContext, ServiceAction.ACTION_GET_OLDER_POSTS);
		return ServiceAction.ACTION_GET_OLDER_POSTS;
	}
	
	/**
	 * Two int extras are sent: "postId" and "answer_id".
	 */
	public ServiceAction vote(int postId, int answerId){
		Intent intent = new Intent();
		intent.setAction(ServiceAction.ACTION_POST_VOTE.name());
		intent.putExtra("postId", postId);
		intent.putExtra("answer_id", answerId);
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_POST_VOTE;
	}
	
	/**
	 * Calling putExtra before setAction yields the same Intent, because an Intent's action and
	 * extras are independent fields.
	 */
	public ServiceAction getPostsForGroup(int groupId){
		Intent intent = new Intent();
		intent.putExtra("group_id", groupId);
		intent.setAction(ServiceAction.ACTION_GET_POSTS_FOR_GROUP.name());
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_GET_POSTS_FOR_GROUP;
	}
	
	public ServiceAction getOlderPostsForGroup(int groupId){
		Intent intent = new Intent();
		intent.putExtra("group_id", groupId);
		intent.setAction(ServiceAction.ACTION_GET_OLDER_POSTS_FOR_GROUP.name());
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_GET_OLDER_POSTS_FOR_GROUP;
	}
	
	public ServiceAction getSpotlightSummary(){
		ServiceHelper.getInstance().setAction(mContext, ServiceAction.ACTION_GET_SPOTLIGHT_SUMMARY);
		return ServiceAction.ACTION_GET_SPOTLIGHT_SUMMARY;
	}
	
	public ServiceAction updateSpotlightSummary(){
		ServiceHelper.getInstance().setAction(mContext, ServiceAction.ACTION_UPDATE_GET_SPOTLIGHT_SUMMARY);
		return ServiceAction.ACTION_UPDATE_GET_SPOTLIGHT_SUMMARY;
	}
	
	/**
	 * The whole Bundle is nested under the single key "extra_bundle" instead of being merged into
	 * the intent's top-level extras.
	 */
	public ServiceAction getSpotlights(Bundle spotlightSummary){
		Intent i = new Intent();
		i.putExtra("extra_bundle", spotlightSummary);
		i.setAction(ServiceAction.ACTION_GET_SPOTLIGHTS.name());
		ServiceHelper.getInstance().setAction(mContext, i);
		return ServiceAction.ACTION_GET_SPOTLIGHTS;
	}
	
	

	/**
	 * The id is sent under "assignment_id" alongside "grade_type". getGradesForAssignment uses the
	 * same two keys.
	 */
	public ServiceAction deleteGrade(int id, int gradeType){
		Intent i = new Intent();
		i.setAction(ServiceAction.ACTION_DELETE_GRADE.name());
		i.putExtra("assignment_id", id);
		i.putExtra("grade_type", gradeType);
		ServiceHelper.getInstance().setAction(mContext, i);
		return ServiceAction.ACTION_DELETE_GRADE;
	}
	
	/**
	 * The type goes under the key "spotlitght_type", spelled exactly as the receiver must read it.
	 * The id is sent under "postId".
	 */
	public ServiceAction deleteSpotlight(int id, int type){
		Intent i = new Intent();
		i.setAction(ServiceAction.ACTION_DELETE_SPOTLIGHT.name());
		i.putExtra("spotlitght_type", type);
		i.putExtra("postId", id);
		ServiceHelper.getInstance().setAction(mContext, i);
		return ServiceAction.ACTION_DELETE_SPOTLIGHT;
	}
	
	public ServiceAction getPost(int id){
		Intent i = new Intent();
		i.setAction(ServiceAction.ACTION_GET_POST.name());
		i.putExtra("postId", id);
		ServiceHelper.getInstance().setAction(mContext, i);
		return ServiceAction.ACTION_GET_POST;
	}
	
	public ServiceAction getComments(int postId){
		Intent intent = new Intent();
		intent.setAction(ServiceAction.ACTION_GET_COMMENTS.name());
		intent.putExtra("postId",postId);
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_GET_COMMENTS;
	}
	
	
	/**
	 * The comment id is sent under "comment_id", which is distinct from the "postId" key used for
	 * posts.
	 */
	public ServiceAction deleteComment(int commentId) {

		Intent intent = new Intent();
		intent.setAction(ServiceAction.ACTION_DELETE_COMMENT.name());
		intent.putExtra("comment_id", commentId);
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_DELETE_COMMENT;
	}
	
	public ServiceAction getRecipients() {
		ServiceHelper.getInstance().setAction(mContext, ServiceAction.ACTION_GET_RECIPIENTS);
		return ServiceAction.ACTION_GET_RECIPIENTS;
	}
	
	public ServiceAction getGroups() {
		ServiceHelper.getInstance().setAction(mContext, ServiceAction.ACTION_GET_GROUPS);
		return ServiceAction.ACTION_GET_GROUPS;
	}

	/**
	 * The group code travels as a String under "group_code" and the user under "user_id".
	 */
	public ServiceAction joinGroup(int userId, String groupCode) {
		Intent i = new Intent();
		i.putExtra("group_code", groupCode);
		i.putExtra("user_id", userId);
		i.setAction(ServiceAction.ACTION_POST_JOIN_GROUP.name());
		ServiceHelper.getInstance().setAction(mContext, i);
		return ServiceAction.ACTION_POST_JOIN_GROUP;
	}
	
	public ServiceAction getUser(int userId){
		Intent i = new Intent();
		i.setAction(ServiceAction.ACTION_GET_USER.name());
		i.putExtra("user_id", userId);
		ServiceHelper.getInstance().setAction(mContext, i);
		return ServiceAction.ACTION_GET_USER;
	}
	

	/**
	 * scale and cancelScale differ only in the constant they hand to the helper.
	 */
	public ServiceAction scale(){
		ServiceHelper.getInstance().setAction(mContext, ServiceAction.ACTION_SCALE);
		return ServiceAction.ACTION_SCALE;
	}
	
	public ServiceAction cancelScale(){
		ServiceHelper.getInstance().setAction(mContext, ServiceAction.ACTION_CANCEL_SCALE);
		return ServiceAction.ACTION_CANCEL_SCALE;
	}
	
	/**
	 * Sends "file_id" together with "postId", so the request identifies both the file and the post
	 * that holds it.
	 */
	public ServiceAction getFileUrl(int fileId, int postId) {
		Intent intent = new Intent();
		intent.putExtra("file_id", fileId);
		intent.putExtra("postId", postId);
		intent.setAction(ServiceAction.ACTION_GET_FILE_URL.name());
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_GET_FILE_URL;
	}
	
	/**
	 * Only the path String is sent under "file_path". No file is opened or checked here.
	 */
	public ServiceAction uploadLibraryItem(String path) {
		Intent intent = new Intent();
		intent.putExtra("file_path", path);
		intent.setAction(ServiceAction.ACTION_POST_LIBRARY_ITEMS.name());
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_POST_LIBRARY_ITEMS;
	}
	
	
	public ServiceAction getAvatarsForAssignments(){
		
		ServiceHelper.getInstance().setAction(mContext, ServiceAction.ACTION_GET_AVATARS_FOR_ASSGINMENTS);
		return ServiceAction.ACTION_GET_AVATARS_FOR_ASSGINMENTS;
	}
	
	/**
	 * The intent always carries "parse" set to true. Only userId and that flag are put into it.
	 */
	public ServiceAction getProfile(int userId, boolean writeToCache) {
		Intent i = new Intent();
		i.putExtra("user_id", userId);
		i.setAction(ServiceAction.ACTION_GET_PROFILE.name());
		i.putExtra("parse", true);
		ServiceHelper.getInstance().setAction(mContext, i);
		return ServiceAction.ACTION_GET_PROFILE;
	}
	

	/**
	 * Limit and offset are passed through as given, with no range check. For example, (5, 20, 40)
	 * sends user_id=5, limit=20, offset=40.
	 */
	public ServiceAction getConnectionsForUser(int userId, int limit, int offset){
		Intent intent = new Intent();
		intent.setAction(ServiceAction.ACTION_GET_CONNECTIONS_FOR_USER.name());
		intent.putExtra("user_id", userId);
		intent.putExtra("limit", limit);
		intent.putExtra("offset", offset);
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_GET_CONNECTIONS_FOR_USER;
	}
	
	/**
	 * The two user ids go under different keys: requsertUserId under "request_user_id" and userId
	 * under "user_id". A boolean "mutual" goes with them.
	 */
	public ServiceAction requestConnection(int requsertUserId,int userId,boolean mutual) {

		Intent i = new Intent();
		i.setAction(ServiceAction.ACTION_POST_CONNECTION_REQUEST.name());
		i.putExtra("user_id", userId);
		i.putExtra("request_user_id", requsertUserId);
		i.putExtra("mutual", mutual);
		ServiceHelper.getInstance().setAction(mContext, i);

		return ServiceAction.ACTION_POST_CONNECTION_REQUEST;
	}
	
	/**
	 * The verdict String is forwarded unchecked. The action is the PUT counterpart of
	 * requestConnection's POST action.
	 */
	public ServiceAction updateConnection(int userId,String verdict) {
		Intent i = new Intent();
		i.putExtra("user_id", userId);
		i.putExtra("verdict", verdict);
		i.setAction(ServiceAction.ACTION_PUT_CONNECTION_REQUEST.name());
		ServiceHelper.getInstance().setAction(mContext, i);
		return ServiceAction.ACTION_PUT_CONNECTION_REQUEST;
	}
	
	/**
	 * Sends the search text as "search" together with the same "limit" and "offset" keys used by
	 * getConnectionsForUser.
	 */
	public ServiceAction searchOfTeacher(String searchString,int limit,int offset){
		Intent i = new Intent();
		i.putExtra("search", searchString);
		i.setAction(ServiceAction.ACTION_SERACH_TEACHERS.name());
		i.putExtra("limit", limit);
		i.putExtra("offset", offset);
		ServiceHelper.getInstance().setAction(mContext, i);
		return ServiceAction.ACTION_SERACH_TEACHERS;
	}

	public ServiceAction getImagesForConnetions(){
		ServiceHelper.getInstance().setAction(mContext, ServiceAction.ACTION_GET_IMAGES_FOR_CONNECTIONS);
		return ServiceAction.ACTION_GET_IMAGES_FOR_CONNECTIONS;
	}

	/**
	 * With an id, "older_than" is attached. The no-argument overload sends the same action without
	 * that extra at all rather than with a zero value.
	 */
	public ServiceAction getLibraryItems(int lastItemId) {
		Intent intent = new Intent();
		intent.setAction(ServiceAction.ACTION_GET_LIBRARY.name());
		intent.putExtra("older_than", lastItemId);
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_GET_LIBRARY;
	}

	public ServiceAction getLibraryItems() {
		Intent intent = new Intent();
		intent.setAction(ServiceAction.ACTION_GET_LIBRARY.name());
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_GET_LIBRARY;
	}

	/**
	 * Carries both "older_than" and "attachments_only". The single-argument overload below drops
	 * "older_than" in the same way getLibraryItems does.
	 */
	public ServiceAction getLibraryAttachmentItems(int lastItemId,
			boolean attachmentOnly) {
		Intent intent = new Intent();
		intent.setAction(ServiceAction.ACTION_GET_LIBRARY_ATTACHMENTS.name());
		intent.putExtra("older_than", lastItemId);
		intent.putExtra("attachments_only", attachmentOnly);
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_GET_LIBRARY_ATTACHMENTS;
	}

	public ServiceAction getLibraryAttachmentItems(boolean attachmentOnly) {
		Intent intent = new Intent();
		intent.setAction(ServiceAction.ACTION_GET_LIBRARY_ATTACHMENTS.name());
		intent.putExtra("attachments_only", attachmentOnly);
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_GET_LIBRARY_ATTACHMENTS;
	}

	/**
	 * The folder id is a String under the key "LIBRARY_FOLDERS", written in upper case unlike the
	 * other keys here.
	 */
	public ServiceAction getLibraryFolderItems(int lastItemId, String folderId) {
		Intent intent = new Intent();
		intent.setAction(ServiceAction.ACTION_GET_LIBRARY_ITEMS_FOLDERS.name());
		intent.putExtra("older_than", lastItemId);
		intent.putExtra("LIBRARY_FOLDERS", folderId);
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_GET_LIBRARY_ITEMS_FOLDERS;
	}

	public ServiceAction getLibraryFolderItems(String folderId) {
		Intent intent = new Intent();
		intent.setAction(ServiceAction.ACTION_GET_LIBRARY_ITEMS_FOLDERS.name());
		intent.putExtra("LIBRARY_FOLDERS", folderId);
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_GET_LIBRARY_ITEMS_FOLDERS;
	}

	public ServiceAction getLibraryFolders() {
		ServiceHelper.getInstance().setAction(mContext, ServiceAction.ACTION_GET_LIBRARY_FOLDERS);
		return ServiceAction.ACTION_GET_LIBRARY_FOLDERS;
	}
	
	/**
	 * Returns void, so callers get no ServiceAction back for this request. addLinkToLibrary and
	 * downloadFile behave the same way.
	 */
	public void addNewLibraryFolder(String folderName) {
		Intent intent = new Intent();
		intent.setAction(ServiceAction.ACTION_POST_NEW_FOLDER.name());
		intent.putExtra("library_folder_name", folderName);
		ServiceHelper.getInstance().setAction(mContext, intent);
	}

	public void addLinkToLibrary(String url, String description) {
		Intent intent = new Intent();
		intent.setAction(ServiceAction.ACTION_POST_LIBRARY_LINK.name());
		intent.putExtra("link", url);
		intent.putExtra("description", description);
		ServiceHelper.getInstance().setAction(mContext, intent);
	}
	
	/**
	 * Three extras describe the download: the source under "file_uri", the destination under
	 * "file_path", and the id under "file_id". "file_path" is the same key uploadLibraryItem uses.
	 */
	public void downloadFile(String uri, String filePath, int fileId) {
		Intent intent = new Intent();
		intent.setAction(ServiceAction.ACTION_DOWNLOAD_FILE.name());
		intent.putExtra("file_id", fileId);
		intent.putExtra("file_path", filePath);
		intent.putExtra("file_uri", uri);
		ServiceHelper.getInstance().setAction(mContext, intent);
	}

	public ServiceAction getGradesForGroup(int groupId) {
		Intent intent = new Intent();
		intent.putExtra("group_id", groupId);
		intent.setAction(ServiceAction.ACTION_GET_GRADES_FOR_GROUP.name());
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_GET_GRADES_FOR_GROUP;
	}
	
	public ServiceAction getAssignmentsForUser(int groupId, int userId) {
		Intent intent = new Intent();
		intent.setAction(ServiceAction.ACTION_GET_ASSIGNMENTS_FOR_USER.name());
		intent.putExtra("group_id", groupId);
		intent.putExtra("user_id", userId);
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_GET_ASSIGNMENTS_FOR_USER;
	}
	
	/**
	 * This overload adds "group_id". The two-argument overload below sends the same action with
	 * only "user_id" and "assignment_id".
	 */
	public ServiceAction getTurnedinAssignmentForUser(int groupId, int userId, int assignmentId) {
		Intent intent = new Intent();
		intent.setAction(ServiceAction.ACTION_GET_TURNEDIN_ASSIGNMENT_FOR_USER.name());
		intent.putExtra("group_id", groupId);
		intent.putExtra("user_id", userId);
		intent.putExtra("assignment_id", assignmentId);		
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_GET_TURNEDIN_ASSIGNMENT_FOR_USER;
	}
	
	public ServiceAction getTurnedinAssignmentForUser(int userId, int assignmentId) {
		Intent intent = new Intent();
		intent.setAction(ServiceAction.ACTION_GET_TURNEDIN_ASSIGNMENT_FOR_USER.name());
		intent.putExtra("user_id", userId);
		intent.putExtra("assignment_id", assignmentId);		
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_GET_TURNEDIN_ASSIGNMENT_FOR_USER;
	}
	
	
	public ServiceAction getAssignmentsForGroup(int groupId) {
		Intent intent = new Intent();
		intent.setAction(ServiceAction.ACTION_GET_ASSIGNMENTS_FOR_GROUP.name());
		intent.putExtra("group_id", groupId);
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_GET_ASSIGNMENTS_FOR_GROUP;
	}
	
	/**
	 * Three ints are sent: the assignment, its grade type and the group.
	 */
	public ServiceAction getGradesForAssignment(int assignmentId, int gradeType, int groupId) {
		Intent intent = new Intent();
		intent.setAction(ServiceAction.ACTION_GET_GRADES_FOR_ASSIGNMENT.name());
		intent.putExtra("assignment_id", assignmentId);
		intent.putExtra("grade_type", gradeType);
		intent.putExtra("group_id", groupId);
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_GET_GRADES_FOR_ASSIGNMENT;
	}
	
	/**
	 * Score and total are passed as Strings, not numbers, so any formatting is left to whoever
	 * reads them.
	 */
	public ServiceAction postGrade(int assignmentId, int userId, String score, String total) {
		Intent intent = new Intent();
		intent.setAction(ServiceAction.ACTION_POST_GRADE.name());
		intent.putExtra("assignment_id", assignmentId);
		intent.putExtra("user_id", userId);
		intent.putExtra("score", score);
		intent.putExtra("total", total);
		ServiceHelper.getInstance().setAction(mContext, intent);
		return ServiceAction.ACTION_POST_GRADE;
	}
	
	public ServiceAction postAssignment() {
		ServiceHelper.getInstance().setAction(mContext, ServiceAction.ACTION_POST_ASSIGNMENT);
		return ServiceAction.ACTION_POST_ASSIGNMENT;
	}
	
	/**
	 * getLocalProfile and getAppInfo take no arguments and use the enum overload of setAction.
	 */
	public ServiceAction getLocalProfile() {
		ServiceHelper.getInstance().setAction(mContext, ServiceAction.ACTION_GET_LOCAL_PROFILE);
		return ServiceAction.ACTION_GET_LOCAL_PROFILE;
	}
	
	public ServiceAction getAppInfo() {
		ServiceHelper.getInstance().setAction(mContext, ServiceAction.ACTION_GET_APP_INFO);
		return ServiceAction.ACTION_GET_APP_INFO;
	}
	
}
