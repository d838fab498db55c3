/*
 * Holds the logged-in user's profile, inherited from User, plus a snapshot flag and seven
 * push-notification subscription flags. Each subscription flag is loaded from the user's shared
 * preferences at construction and defaults to false. The Parcel constructor and writeToParcel copy
 * all eight flags after the parent's fields. Each subscription setter stores the new value in the
 * user's preferences, asks Parse to join or leave a per-user channel, and then updates the field.
 * subscribeUserToPreferredNotificationTypes replays every current flag to preferences and to Parse
 * in one pass.
 */
package com.edmodo.datastructures;

import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.postsstream.PostDetailActivity;
import com.edmodo.util.lang.TypeUtil;
import com.edmodo.util.storage.SharedPrefUtil;
import com.seltadex.edmodo.Edmodo;
import com.parse.ParsePush;

import java.util.Date;
import java.util.TimeZone;

/**
 * The logged-in user, with the push notification types the user is subscribed to.
 */
public class ActiveUser extends User {
	
	/**
	 * Each type string is both the preference key and the last part of the Parse channel name, so
	 * renaming one changes both and strands any value or subscription stored under the old name.
	 */
	private static final String NOTIFICATION_TYPE_ALERT = "alert";
	private static final String NOTIFICATION_TYPE_REPLY = "reply";
	private static final String NOTIFICATION_TYPE_DIRECT_MESSAGE = "direct_message";
	private static final String NOTIFICATION_TYPE_ASSIGNMENT_GRADED = "assignment_graded";
	private static final String NOTIFICATION_TYPE_ASSIGNMENT_SUBMISSION = "assignment_submission";
	private static final String NOTIFICATION_TYPE_ASSIGNMENT_COMMENT = "assignment_comment";
	private static final String NOTIFICATION_TYPE_ASSIGNMENT_DUE = "assignment_due";
	
    /**
     * Declared as a creator of User but builds ActiveUser, so code that unparcels through this
     * creator gets the subclass with its extra flags restored.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new ActiveUser(in);
        }

        @Override
        public User[] newArray(int size) {
            return new ActiveUser[size];
        }
    };
    
    /**
     * The only flag with no preference key or push channel: it comes from the constructor argument
     * or a parcel and changes only through setSnapshotEnabled.
     */
    private boolean mSnapshotEnabled;
    /**
     * Subscription flags start from the stored preference values; each setter keeps field,
     * preference and channel in step.
     */
    private boolean mAlertsSubscribed;
    private boolean mRepliesSubscribed;
    private boolean mDirectPostsSubscribed;
    private boolean mAssignmentsGradedSubscribed;
    private boolean mAssignmentSubmittedSubscribed;
    private boolean mAssignmentCommentedSubscribed;
    private boolean mAssignmentDueSubscribed;
    
    public ActiveUser(int id, String formalName, String givenName, String surname, String prefix, Type type, Date dateCreated,
    		TimeZone timeZone, int startLevelId, int endLevelId, String photoPath, String largePhotoPath, String email,
    		String title, boolean empired) {
    	super(id, formalName, givenName, surname, prefix, type, dateCreated, timeZone, startLevelId, endLevelId, photoPath, largePhotoPath,
    			email, title);
    	
    	mSnapshotEnabled = empired;
    	
    	// Retrieve the preferred notifications for this user
    	SharedPreferences prefs = SharedPrefUtil.getUserPreferences(id);
    	// A key that was never written reads as false, so a new user starts unsubscribed from
    	// every type until a setter or the bulk method runs.
    	mAlertsSubscribed = prefs.getBoolean(NOTIFICATION_TYPE_ALERT, false);
    	mRepliesSubscribed = prefs.getBoolean(NOTIFICATION_TYPE_REPLY, false);
    	mDirectPostsSubscribed = prefs.getBoolean(NOTIFICATION_TYPE_DIRECT_MESSAGE, false);
    	mAssignmentsGradedSubscribed = prefs.getBoolean(NOTIFICATION_TYPE_ASSIGNMENT_GRADED, false);
    	mAssignmentSubmittedSubscribed = prefs.getBoolean(NOTIFICATION_TYPE_ASSIGNMENT_SUBMISSION, false);
    	mAssignmentCommentedSubscribed = prefs.getBoolean(NOTIFICATION_TYPE_ASSIGNMENT_COMMENT, false);
    	mAssignmentDueSubscribed = prefs.getBoolean(NOTIFICATION_TYPE_ASSIGNMENT_DUE, false);
	}

    public ActiveUser(Parcel in) {
    	// super(in) must run first because it consumes the User fields; the eight ints below are
    	// then read in exactly the order writeToParcel writes them, and reordering either side
    	// shifts every later flag.
    	super(in);
    	mSnapshotEnabled = TypeUtil.convertFromSqlBoolean(in.readInt());
    	mAlertsSubscribed = TypeUtil.convertFromSqlBoolean(in.readInt());
    	mRepliesSubscribed = TypeUtil.convertFromSqlBoolean(in.readInt());
    	mDirectPostsSubscribed = TypeUtil.convertFromSqlBoolean(in.readInt());
    	mAssignmentsGradedSubscribed = TypeUtil.convertFromSqlBoolean(in.readInt());
    	mAssignmentSubmittedSubscribed = TypeUtil.convertFromSqlBoolean(in.readInt());
    	mAssignmentCommentedSubscribed = TypeUtil.convertFromSqlBoolean(in.readInt());
    	mAssignmentDueSubscribed = TypeUtil.convertFromSqlBoolean(in.readInt());
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// Parent fields go first so the Parcel constructor, which calls super(in) before reading
    	// flags, finds them in the same positions.
    	super.writeToParcel(dest, flags);
    	dest.writeInt(TypeUtil.convertToSqlBoolean(mSnapshotEnabled));
    	dest.writeInt(TypeUtil.convertToSqlBoolean(mAlertsSubscribed));
    	dest.writeInt(TypeUtil.convertToSqlBoolean(mRepliesSubscribed));
    	dest.writeInt(TypeUtil.convertToSqlBoolean(mDirectPostsSubscribed));
    	dest.writeInt(TypeUtil.convertToSqlBoolean(mAssignmentsGradedSubscribed));
    	dest.writeInt(TypeUtil.convertToSqlBoolean(mAssignmentSubmittedSubscribed));
    	dest.writeInt(TypeUtil.convertToSqlBoolean(mAssignmentCommentedSubscribed));
    	dest.writeInt(TypeUtil.convertToSqlBoolean(mAssignmentDueSubscribed));
    }
    
    public boolean isSnapshotEnabled() {
     	return mSnapshotEnabled;
    }
    
    public boolean isAlertSubscribed() {
    	return mAlertsSubscribed;
    }
    
    public boolean isRepliesSubscribed() {
    	return mRepliesSubscribed;
    }
    
    public boolean isDirectPostsSubscribed() {
    	return mDirectPostsSubscribed;
    }
    
    public boolean isAssignmentsGradedSubscribed() {
    	return mAssignmentsGradedSubscribed;
    }
    
    public boolean isAssignmentSubmittedSubscribed() {
    	return mAssignmentSubmittedSubscribed;
    }
    
    public boolean isAssignmentCommentedSubscribed() {
    	return mAssignmentCommentedSubscribed;
    }
    
    public boolean isAssignmentDueSubscribed() {
    	return mAssignmentDueSubscribed;
    }

    /**
     * Unlike the other setters, this touches neither preferences nor Parse.
     */
    public void setSnapshotEnabled(boolean enabled) {
    	mSnapshotEnabled = enabled;
    }
    
    public void setAlertSubscribed(boolean checked) {
    	// The preference write and channel change are issued before the field changes. Both go
    	// through asynchronous APIs (apply and the Parse background call), so the field is updated
    	// without waiting for either.
    	changePushChannelSubscriptionAndPrefs(NOTIFICATION_TYPE_ALERT, checked);
    	mAlertsSubscribed = checked;
    }
    
    public void setRepliesSubscribed(boolean checked) {
    	changePushChannelSubscriptionAndPrefs(NOTIFICATION_TYPE_REPLY, checked);
    	mRepliesSubscribed = checked;
    }
    
    public void setDirectPostsSubscribed(boolean checked) {
    	changePushChannelSubscriptionAndPrefs(NOTIFICATION_TYPE_DIRECT_MESSAGE, checked);
    	mDirectPostsSubscribed = checked;
    }
    
    public void setAssignmentsGradedSubscribed(boolean checked) {
    	changePushChannelSubscriptionAndPrefs(NOTIFICATION_TYPE_ASSIGNMENT_GRADED, checked);
    	mAssignmentsGradedSubscribed = checked;
    }
    
    public void setAssignmentSubmittedSubscribed(boolean checked) {
    	changePushChannelSubscriptionAndPrefs(NOTIFICATION_TYPE_ASSIGNMENT_SUBMISSION, checked);
    	mAssignmentSubmittedSubscribed = checked;
    }
    
    public void setAssignmentCommentedSubscribed(boolean checked) {
    	changePushChannelSubscriptionAndPrefs(NOTIFICATION_TYPE_ASSIGNMENT_COMMENT, checked);
    	mAssignmentCommentedSubscribed = checked;
    }

    public void setAssignmentDueSubscribed(boolean checked) {
    	changePushChannelSubscriptionAndPrefs(NOTIFICATION_TYPE_ASSIGNMENT_DUE, checked);
    	mAssignmentDueSubscribed = checked;
    }

	/**
	 * Pushes the in-memory flags outward rather than reading them in. All seven are written in one
	 * editor batch through SharedPrefUtil.getEditor(), then each channel is joined when its flag
	 * is true and left when it is false.
	 */
	public void subscribeUserToPreferredNotificationTypes() {
    	// Update the shared preferences
		SharedPrefUtil.getEditor()
			.putBoolean(NOTIFICATION_TYPE_ALERT, isAlertSubscribed())
			.putBoolean(NOTIFICATION_TYPE_REPLY, isRepliesSubscribed())
			.putBoolean(NOTIFICATION_TYPE_DIRECT_MESSAGE, isDirectPostsSubscribed())
			.putBoolean(NOTIFICATION_TYPE_ASSIGNMENT_GRADED, isAssignmentsGradedSubscribed())
			.putBoolean(NOTIFICATION_TYPE_ASSIGNMENT_SUBMISSION, isAssignmentSubmittedSubscribed())
			.putBoolean(NOTIFICATION_TYPE_ASSIGNMENT_COMMENT, isAssignmentCommentedSubscribed())
			.putBoolean(NOTIFICATION_TYPE_ASSIGNMENT_DUE, isAssignmentDueSubscribed())
			.apply();

		// Subscribe / unsubscribe to each of the respective push notification channels
		changePushChannelSubscription(NOTIFICATION_TYPE_ALERT, isAlertSubscribed());
		changePushChannelSubscription(NOTIFICATION_TYPE_REPLY, isRepliesSubscribed());
		changePushChannelSubscription(NOTIFICATION_TYPE_DIRECT_MESSAGE, isDirectPostsSubscribed());
		changePushChannelSubscription(NOTIFICATION_TYPE_ASSIGNMENT_GRADED, isAssignmentsGradedSubscribed());
		changePushChannelSubscription(NOTIFICATION_TYPE_ASSIGNMENT_SUBMISSION, isAssignmentSubmittedSubscribed());
		changePushChannelSubscription(NOTIFICATION_TYPE_ASSIGNMENT_COMMENT, isAssignmentCommentedSubscribed());
		changePushChannelSubscription(NOTIFICATION_TYPE_ASSIGNMENT_DUE, isAssignmentDueSubscribed());
    }

    private void changePushChannelSubscriptionAndPrefs(String notificationType, boolean isChecked) {
		// Uses the preference store keyed by getId(), the same lookup the constructor makes with
		// its id argument.
		SharedPreferences prefs = SharedPrefUtil.getUserPreferences(getId());
		prefs.edit()
			.putBoolean(notificationType, isChecked)
			.apply();

		// The channel change follows the preference write, but apply() only queues the disk write,
		// so neither step waits for the other.
		changePushChannelSubscription(notificationType, isChecked);
    }

	private void changePushChannelSubscription(String notificationType, boolean isChecked) {
		String userId = String.valueOf(getId());
		// Example: user id 42 with type reply gives channel u-42-reply, so each user and type pair
		// has its own channel.
		String channelName = "u-" + userId + "-" + notificationType;
		if (isChecked) {
			// The older Parse PushService.subscribe(context, channel, PostDetailActivity.class) also
			// named the activity a push opens; Parse 1.10 subscribes through ParsePush, and the
			// activity is chosen by the push broadcast receiver.
			ParsePush.subscribeInBackground(channelName);
		} else {
			// The Task returned by the Parse call is ignored, so the caller learns of neither
			// completion nor failure.
			ParsePush.unsubscribeInBackground(channelName);
		}
	}
}
