/*
 * Shared integer codes grouped by feature area: stream, profile, avatar, snapshot, group, library,
 * OAuth, post panel and notifications. The grouped values run without a gap from 100 to 150, with
 * notifications apart at 1000, so every code is distinct and one handler can tell any two apart.
 */
package com.edmodo;

public class Code {

	/**
	 * Integer.MIN_VALUE lies far outside every real code below, so it can mark "no code" without
	 * colliding with one.
	 */
	public final static int NOT_APPLICABLE = Integer.MIN_VALUE;

	/** Stream */
	public final static int STREAM_NEW_POST = 100;
	public final static int STREAM_TURN_IN_ASSIGNMENT = 101;
	public final static int STREAM_VIEW = 102;
	public final static int STREAM_DELETE = 103;
	public final static int STREAM_FIRST_POST = 104;

	public final static int STREAM_ATTACH_FILE = 105;
	public final static int STREAM_ATTACH_GALLERY = 106;
	public final static int STREAM_ATTACH_FROM_CAMERA = 107;
	public final static int STREAM_CROP_WINDOW = 108;
	public final static int STREAM_ATTACH_LIBRARY_ITEM = 109;
	public final static int STREAM_SELECT_RECIPIENTS = 110;
	public static final int STREAM_UPDATED = 111;
	public static final int STREAM_REPLY_ATTACHMENTS = 112;
	public static final int STREAM_EDIT_ITEM = 113;
	public static final int STREAM_TAKE_QUIZ = 114;

	/** Profile */
	public final static int PROFILE_SELECT_SCHOOL = 115;
	public final static int PROFILE_ADD_SCHOOL = 116;
	public final static int PROFILE_LEARNING_STYLE = 117;
	public final static int PROFILE_CAREER_GOAL = 118;
	public final static int PROFILE_REQUEST_RESPONSE = 119;

	/** Avatar **/
	public final static int AVATAR_CHOOSE_FROM_GALLERY = 120;
	public final static int AVATAR_TAKE_PICTURE = 121;
	public final static int AVATAR_CROP_PICTURE = 122;

	/** Snapshot **/
	public final static int SNAPSHOT_TAKER = 123;
	public final static int SNAPSHOT_MAKER = 124;

	/** Group **/
	public final static int GROUP_CREATE = 125;
	public final static int GROUP_SETTINGS = 126;
	public final static int GROUP_ARCHIVED = 127;
	public final static int GROUP_DELETED = 128;
	public final static int GROUP_DETAIL = 129;
	public final static int GROUP_SELECT_SUBJECT = 130;
	public final static int GROUP_UPDATE = 131;
	public final static int GROUP_WITHDRAWN = 132;

	/** Library **/
	public final static int LIBRARY_ATTACH_ITEM = 133;
	public final static int LIBRARY_ADD_FILE = 134;
	public final static int LIBRARY_ADD_GALLERY_ITEM = 135;
	public final static int LIBRARY_TAKE_PICTURE = 136;
	public final static int LIBRARY_CROP_WINDOW = 137;
	public static final int LIBRARY_DISPLAY_ITEM_DETAILS = 138;
	public static final int LIBRARY_MOVE_TO_FOLDER = 139;

	/** OneDrive OAuth **/
	public final static int OAUTH_ONEDRIVE_LOGIN = 140;
	public final static int OAUTH_ONEDRIVE_LOGIN_SUCCESS = 141;
	public final static int OAUTH_ONEDRIVE_LOGOUT_SUCCESS = 142;
	public final static int OAUTH_ONEDRIVE_REFRESH_TOKEN = 143;

	/** Google OAuth **/
	public final static int OAUTH_GOOGLE_LOGIN = 144;
	public final static int OAUTH_GOOGLE_LOGIN_SUCCESS = 145;
	public final static int OAUTH_LOGIN_FAILURE_DIFFERENT_USER = 146;

	/** Post Panel **/
	public final static int MESSAGE_SET_DUE_DATE = 147;
	public final static int MESSAGE_SET_SCHEDULED_DATE = 148;
	public final static int MESSAGE_LOAD_ASSIGNMENT = 149;
	/**
	 * Filed under the post panel block, and next in the sequence after the message codes.
	 */
	public final static int ASSIGNMENT_SUBMISSION = 150;

	/** Notifications **/
	public final static int NOTIFICATION_DETAILS = 1000;

}
