/*
 * Tracks which ServiceAction requests are in flight, dispatches them to EdmodoService, and passes
 * each response on to registered listeners. setAction records an action in a shared list when it
 * starts the service, and notifyResponse removes it when the result arrives, so isActionActive and
 * isActionsInProgress show outstanding work. The EXTRA_ constants are the Intent and Bundle keys
 * both sides use for parameters and results. Action names travel as Intent action strings and are
 * turned back into enum values with valueOf. Any string must therefore match an enum constant name
 * exactly, or valueOf throws IllegalArgumentException.
 */
package com.seltadex.edmodo.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.seltadex.edmodo.util.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;

public class ServiceHelper
{

    // for get server actions
    public final static String ACTION_NONE = "com.edmodo.ACTION_NONE";

    // intent carry data
    public final static String EXTRA_ACTION = "action";
    public final static String EXTRA_TEXT = "text";
    public final static String EXTRA_USER_NAME = "username";
    public final static String EXTRA_USER_PASSWORD = "password";
    public final static String EXTRA_TOKEN = "token";
    public final static String EXTRA_UUID = "uuid";
    public final static String EXTRA_USERS_ID = "users_id";
    public final static String EXTRA_GROUP_ID = "group_id";
    public final static String EXTRA_GROUP_CODE = "group_code";
    public final static String EXTRA_POST_ID = "postId";
    public final static String EXTRA_IS_REPLY = "is_reply";
    public final static String EXTRA_REAULT = "result";
    public final static String EXTRA_ERROR = "error";
    public final static String EXTRA_ERROR_CODE = "error_code";
    public final static String EXTRA_ERROR_MESSAGE = "error_message";
    public final static String EXTRA_VERDICT = "verdict";
    public final static String EXTRA_LIBRARY_ITEMS = "library_items";
    public final static String EXTRA_LIBRARY_LINK = "link";
    public final static String EXTRA_ASSIGNMENTS = "assignments";
    public final static String EXTRA_LIBRARY_FOLDERS = "LIBRARY_FOLDERS";
    public final static String EXTRA_LIBRARY_FOLDER_NAME = "library_folder_name";
    public final static String EXTRA_PROFILE = "profile";
    public final static String EXTRA_SEARCH = "search";
    public final static String EXTRA_SPOTLIGHT_TYPE = "spotlitght_type";
    public final static String EXTRA_TOTAL = "total";
    public final static String EXTRA_POST = "post";
    public final static String EXTRA_LIBRARY_LINK_DESCRIPTION = "description";
    public final static String EXTRA_LIMIT = "limit";
    public final static String EXTRA_OFFSET = "offset";
    public final static String EXTRA_OLDER_THAN = "older_than";
    public final static String EXTRA_POST_ID_ARRAY = "post_id_array";
    public final static String EXTRA_IS_SUCCESS = "is_success";
    public final static String EXTRA_ASSIGNMENT_ID = "assignment_id";
    public final static String EXTRA_IS_POSTS_PULL_LIMIT = "post_pull_limit";
    public final static String EXTRA_PARSE_TO_DATABASE = "parse";
    public final static String EXTRA_MUTUAL = "mutual";
    public final static String EXTRA_ATTACHMENTS_ONLY = "attachments_only";
    public final static String EXTRA_SCORE = "score";
    public final static String EXTRA_FILE_URI = "file_uri";
    public final static String EXTRA_FILE_PATH = "file_path";
    public final static String EXTRA_FOLDER_ID = "folder_id";
    public final static String EXTRA_GRADE_TYPE = "grade_type";
    public final static String EXTRA_STANDALONE_GRADE = "standalone";
    public final static String EXTRA_FILE_ID = "file_id";
    public final static String EXTRA_REQUST_USER_ID = "request_user_id";
    public final static String EXTRA_ASSIGNMENT = "assignment";
    public final static String EXTRA_CONNECTIONS_LIST = "parc_list";
    public final static String EXTRA_GRADES = "grades";
    public final static String EXTRA_COMMENT_ID = "comment_id";
    public final static String EXTRA_IDS = "ids";
    public final static String EXTRA_ANSWER_ID = "answer_id";
    public final static String EXTRA_BUNDLE = "extra_bundle";
    public final static String EXTRA_APP_VERSION = "app_version";
    public final static String EXTRA_USER_ID = "user_id";

    /**
     * All state is static, so every caller shares it regardless of the singleton; mLock guards
     * only the lazy creation in getInstance.
     */
    private static ServiceHelper mInstance;
    private static Object mLock = new Object();
    /**
     * Listeners that receive every response. Because this is a set, a handler registered twice
     * still gets each response once, and delivery order is not defined.
     */
    private static HashSet<ServiceResponseHandler> msCallbacks = new HashSet<ServiceResponseHandler>();
    /**
     * In-flight actions, kept in a list that allows duplicates. An action started twice through
     * setAction(Context, ServiceAction) is stored twice, and each removeAction or notifyResponse
     * removes only one entry, so isActionActive stays true until both have finished.
     */
    private static ArrayList<ServiceAction> mActions = new ArrayList<ServiceHelper.ServiceAction>();

    /**
     * Constant names double as Intent action strings: toString gives the name and valueOf reads it
     * back. Renaming a constant therefore changes the string passed between the helper and the
     * service.
     */
    public enum ServiceAction
    {
        ACTION_NONE,
        ACTION_GET_COMMENTS,
        ACTION_GET_AUTHENTICATION_TOKEN,
        ACTION_DELETE_POST,
        ACTION_POST_REPLY,
        ACTION_GET_RECIPIENTS,
        ACTION_POST_POSTS,
        ACTION_DELETE_COMMENT,
        ACTION_GET_GROUPS,
        ACTION_SCALE,
        ACTION_CANCEL_SCALE,
        ACTION_GET_AVATARS,
        ACTION_GET_POSTS_ARRAY,
        ACTION_QUEUE_CLEAR_REQUESTS,
        ACTION_GET_AVATARS_FOR_COMMENTS,
        ACTION_DELETE_GRADE,
        ACTION_GET_FILE_URL,
        ACTION_GET_AVATARS_FOR_ASSGINMENTS,
        ACTION_UPDATE_GET_SPOTLIGHT_SUMMARY,
        ACTION_GET_SPOTLIGHT_SUMMARY,
        ACTION_GET_PROFILE,
        ACTION_GET_IMAGES_FOR_CONNECTIONS,
        ACTION_GET_CONNECTIONS_FOR_USER,
        ACTION_POST_CONNECTION_REQUEST,
        ACTION_GET_CONNECTION_REQUEST,
        ACTION_PUT_CONNECTION_REQUEST,
        ACTION_SERACH_TEACHERS,
        ACTION_POST_JOIN_GROUP,
        ACTION_POST_LIBRARY_ITEMS,
        ACTION_POST_LIBRARY_ITEM_IN_PROGRESS,
        ACTION_GET_SPOTLIGHTS,
        ACTION_GET_USER,
        ACTION_DELETE_SPOTLIGHT,
        ACTION_GET_OLDER_POSTS,
        ACTION_POST_VOTE,
        ACTION_GET_LIBRARY,
        ACTION_GET_LIBRARY_ATTACHMENTS,
        ACTION_GET_LIBRARY_ITEMS_FOLDERS,
        ACTION_GET_LIBRARY_FOLDERS,
        ACTION_POST_NEW_FOLDER,
        ACTION_POST_LIBRARY_LINK,
        ACTION_DOWNLOAD_FILE,
        ACTION_GET_MESSAGES,
        ACTION_GET_POSTS_FOR_GROUP,
        ACTION_GET_POSTS_STREAM,
        ACTION_GET_OLDER_POSTS_FOR_GROUP,
        ACTION_GET_UPDATE_POSTS,
        ACTION_GET_GRADES_FOR_GROUP,
        ACTION_GET_ASSIGNMENTS_FOR_USER,
        ACTION_GET_TURNEDIN_ASSIGNMENT_FOR_USER,
        ACTION_GET_ASSIGNMENTS_FOR_GROUP,
        ACTION_GET_GRADES_FOR_ASSIGNMENT,
        ACTION_GET_POST,
        ACTION_POST_GRADE,
        ACTION_POST_ASSIGNMENT,
        ACTION_GET_LOCAL_PROFILE,
        ACTION_GET_APP_INFO,
        ACTION_GET_AVATARS_FOR_IDS

    }

    private ServiceHelper()
    {

    }

    public static ServiceHelper getInstance()
    {
        // Creating the instance under mLock gives concurrent first callers the same instance.
        synchronized (mLock)
        {
            if (mInstance == null)
                mInstance = new ServiceHelper();
            return mInstance;
        }
    }

    public boolean isActionActive(ServiceAction action)
    {
        return mActions.contains(action);
    }

    /**
     * registers the intent's action and starts the service with the intent.
     */
    void setAction(Context context, Intent intent)
    {
        // The intent's action must already be set to an enum constant name; the enum value is what
        // gets recorded.
        ServiceAction action = ServiceAction.valueOf(intent.getAction());
        if (!mActions.add(action))
        {
            LogUtil.logWarning(getClass(), "Action " + action.name() + " allready send to the server");
        }
        else
        {
            // The intent keeps its action and extras; only its target is set to EdmodoService
            // before the service starts.
            intent.setClass(context, EdmodoService.class);
            context.startService(intent);
        }
    }

    public void removeAction(ServiceAction action)
    {
        mActions.remove(action);
    }

    /** simple call by default doesn't send uuid */
    void setAction(Context context, ServiceAction action)
    {
        // ACTION_SCALE and ACTION_CANCEL_SCALE are sent but never recorded, so they don't count
        // toward isActionActive or isActionsInProgress and need no matching response.
        if (!action.equals(ServiceAction.ACTION_SCALE) && !action.equals(ServiceAction.ACTION_CANCEL_SCALE))
            mActions.add(action);
        Intent intent = new Intent();
        intent.setClass(context, EdmodoService.class);
        // The enum name becomes the action string, which notifyResponse later converts back with
        // valueOf.
        intent.setAction(action.toString());
        context.startService(intent);
    }

    /** check if any service request are in progress */
    public boolean isActionsInProgress()
    {
        // Counts every recorded entry, duplicates included, so a single outstanding action keeps
        // this true.
        return (mActions.size() > 0);
    }

    void registerCallback(ServiceResponseHandler callback)
    {
        this.msCallbacks.add(callback);
    }

    void unregisterCallback(ServiceResponseHandler callback)
    {
        this.msCallbacks.remove(callback);
    }

    /**
     * removes the finished action and passes the response to all registered
     * callbacks
     */
    public void notifyResponse(String action, boolean success, Bundle values)
    {
        // Responses for ACTION_POST_LIBRARY_ITEM_IN_PROGRESS leave the action recorded, so it
        // stays active across them. Every other action is removed one occurrence at a time.
        if (ServiceAction.valueOf(action) != ServiceAction.ACTION_POST_LIBRARY_ITEM_IN_PROGRESS)
        {
            if (!mActions.remove(ServiceAction.valueOf(action)))
            {
                LogUtil.logWarning(getClass(), "Can't find the action probably a fake response");
            }

        }

        // Every handler gets the response whether or not the action was found, with the raw action
        // string rather than the enum.
        for (ServiceResponseHandler handler : msCallbacks)
        {
            handler.onServiceResponse(success, action, values);
        }
    }

    public void notifyAuthenticationFailure()
    {
        // Authentication failures go to every registered handler and leave the in-flight list
        // unchanged.
        for (ServiceResponseHandler handler : msCallbacks)
        {
            handler.onAuthenticationFailure();
        }
    }

}
