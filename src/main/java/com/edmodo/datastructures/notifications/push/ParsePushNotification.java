/*
 * Immutable value holding a push notification's resource type, the id of that resource and the
 * channel it came on. The type is meant to be one of the TYPE_ codes below, but the constructor
 * accepts any int without checking.
 */
package com.edmodo.datastructures.notifications.push;

public class ParsePushNotification {

    /**
     * Codes 0 to 8 classify what mResourceId refers to.
     */
    public static final int TYPE_MESSAGE = 0;
    public static final int TYPE_EVENT = 1;
    public static final int TYPE_MESSAGE_APPROVAL = 2;
    public static final int TYPE_GROUP_JOIN_REQUEST = 3;
    public static final int TYPE_GROUP_JOIN_APPROVED = 4;
    public static final int TYPE_NEW_GROUP_MEMBER = 5;
    public static final int TYPE_QUIZ = 6;
    public static final int TYPE_NEW_STANDALONE_GRADE = 7;
    public static final int TYPE_CONNECTION_REQUEST = 8;

    private final int mResourceType;
    private final int mResourceId;
    private final String mChannelName;

    /**
     * The id argument is stored as mResourceId, and channelName is kept exactly as passed.
     */
    public ParsePushNotification(int resourceType, int id, String channelName) {
        mResourceType = resourceType;
        mResourceId = id;
        mChannelName = channelName;
    }

    //Getters
    public int getResourceType() {
        return mResourceType;
    }

    public int getResourceId() {
        return mResourceId;
    }

    public String getChannelName() {
        return mChannelName;
    }
}
