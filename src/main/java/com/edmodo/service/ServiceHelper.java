/*
 * Routes requests from UI code to EdmodoService and passes the results back out to registered
 * handlers. A single lazily created instance binds to the service once bindService is called.
 * Until onServiceConnected stores the remote interface, every isActionActive check reports false,
 * so no request is held back as a duplicate. Each setAction overload asks the bound service
 * whether the action is already running; if it is not, the overload turns the request into an
 * explicit Intent carrying a request type and a UUID and starts the service with it. Responses
 * flow the other way: notifyResponse and notifyAuthenticationFailure call every handler in a
 * static set kept by registerCallback and unregisterCallback.
 */
package com.edmodo.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.edmodo.util.log.LogUtil;

import java.util.HashSet;
import java.util.UUID;

/**
 * This helper class can be used to re-route actions from components to the
 * EdmodoService. This helps eliminate code duplication across UI
 * components.
 * <p/>
 * As this is application scoped, it can also be used to notify registered
 * handlers of the responses to those actions.
 *
 */
public class ServiceHelper {

    // region Constants

    // region Extras
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_POST = "post";
    public static final String EXTRA_POST_ID_ARRAY = "post_id_array";
    public static final String EXTRA_COMMENT_ID = "comment_id";
    public static final String EXTRA_FILE_NAME = "file_name";
    public static final String EXTRA_FILE_ID = "file_id";
    public static final String EXTRA_FILE_URI = "file_uri";
    public static final String EXTRA_FILE_PATH = "file_path";
    public static final String EXTRA_FILE_IDS = "file_ids";
    public static final String EXTRA_FILE_PATHS = "file_paths";
    public static final String EXTRA_FILE_URIS = "file_uris";
    public static final String EXTRA_ATTACHMENTS_ONLY = "attachments_only";
    /**
     * Holds the request UUID as a string. The Intent form of setAction keeps one already present
     * and fills it in only when absent, while the ServiceAction form always writes it.
     */
    public static final String EXTRA_UUID = "uuid";
    public static final String EXTRA_IS_REPLY = "is_reply";
    public static final String EXTRA_IDS = "ids";
    public static final String EXTRA_QUOTE = "quote";
    public static final String EXTRA_QUOTES = "quotes";
    public static final String EXTRA_OLDER_THAN = "older_than";
    public static final String EXTRA_NEWEST_POST = "newest_post";
    public static final String EXTRA_COMMUNITY_ID = "community_id";
    public static final String EXTRA_COMMUNITIES = "communities";
    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_DISTRICT_ID = "district_id";
    public static final String EXTRA_PULL_LIMIT = "pull_limit";
    public static final String EXTRA_OFFSET = "offset";
    public static final String EXTRA_SEARCH = "search";
    public static final String EXTRA_FILTER = "filter";
    /**
     * Holds one of the REQUEST_* ints. Both setAction forms always write it, and the overloads
     * that take no request type pass REQUEST_NORMAL.
     */
    public static final String EXTRA_REQUEST_TYPE = "request_type";
    public static final String EXTRA_ERROR = "error";
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_ERROR_MESSAGE = "error_message";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_AVATAR = "avatar";
    public static final String EXTRA_NEW_COMMENT = "new_comment";
    public static final String EXTRA_NEW_POST = "new_post";
    public static final String EXTRA_IS_POSTS_PULL_LIMIT = "post_pull_limit";
    public static final String EXTRA_POSTS_COUNT = "posts_count";
    public static final String EXTRA_SUB_SUBJECT_ID = "sub_subject_id";
    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_CATEGORIES = "categories";
    public static final String EXTRA_LEARNING_STYLES = "learning_styles";
    public static final String EXTRA_CAREERS = "careers";
    public static final String EXTRA_CAREER = "career";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_LEARNING_STYLE = "learning_style";
    public static final String EXTRA_PROFILE = "profile";
    public static final String EXTRA_NOTIFICATIONS_SETTINGS = "message_settings";
    public static final String EXTRA_CARRIERS = "carriers";
    public static final String EXTRA_NOTIFCATION_SUB_TYPES = "notifications_sub_types" ;
    public static final String EXTRA_VERDICT = "verdict";
    public static final String EXTRA_SUBJECT_ID = "subject_id";
    public static final String EXTRA_ASSIGNMENT_ID = "assignment_id";
    public static final String EXTRA_LIMIT = "limit";
    public static final String EXTRA_POST_ID = "postId";
    public static final String EXTRA_GRADE_TYPE = "grade_type";
    public static final String EXTRA_GRADES = "grades";
    public static final String EXTRA_ACTIONS = "update_actions";
    public static final String EXTRA_CURRENT_ATTACHED = "current_attached";
    public static final String EXTRA_STANDALONE_GRADE = "standalone";
    public static final String EXTRA_SPOTLIGHT_TYPE = "spotlitght_type";
    public static final String EXTRA_STUDENT_PROGRESS = "student_progress";
    public static final String EXTRA_ASSIGNMENTS = "assignments";
    public static final String EXTRA_ASSIGNMENT = "assignment";
    public static final String EXTRA_APP_VERSION = "app_version";
    public static final String EXTRA_PUSH = "push";
    public static final String EXTRA_NOTIFY_SILENT = "notify_silent";
    public static final String EXTRA_SUBDOMAIN = "subdomain";
    public static final String EXTRA_SUBDOMAIN_RESPONSE = "subdomain_response";
    public static final String EXTRA_CREATE_NEW_ACCOUNT = "create_new_account";
    public static final String EXTRA_PARSE_TO_DATABASE = "parse";
    public static final String EXTRA_IS_SUCCESS = "is_success";
    public static final String EXTRA_REAULT = "result";

    public static final String EXTRA_CANCEL_UUID = "cancel_uuid";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PHOTO = "photo";
    public static final String EXTRA_BUNDLE = "extra_bundle";
    public static final String EXTRA_MUTUAL = "mutual";
    public static final String EXTRA_USER_TYPE = "user_type";
    public static final String EXTRA_GROUP_CODE = "group_code";
    public static final String EXTRA_SCHOOL_CODE = "school_code";

    public static final String EXTRA_VALID_USER_EMAIL = "valid_email";
    public static final String EXTRA_VALID_USERNAME = "valid_username";
    public static final String EXTRA_VALID_GROUP_CODE = "valid_group_code";
    public static final String EXTRA_SCHOOL_ID = "school_id";
    public static final String EXTRA_SELECTED_SCHOOL_ID = "selected_school_id";
    public static final String EXTRA_TOKEN = "token";

    public static final String EXTRA_USERS_ID = "users_id";
    public static final String EXTRA_CONNECTIONS_LIST = "parc_list";
    public static final String EXTRA_TOTAL ="total";

    public static final String EXTRA_LIBRARY_ITEMS = "library_items";
    public static final String EXTRA_LIBRARY_FOLDERS = "LIBRARY_FOLDERS";
    public static final String EXTRA_LIBRARY_LINK = "link";
    /**
     * Same key string as EXTRA_DESCRIPTION, so both constants read and write the same extra in an
     * Intent or Bundle.
     */
    public static final String EXTRA_LIBRARY_LINK_DESCRIPTION = "description";
    public static final String EXTRA_FOLDER_ID = "folder_id";
    public static final String EXTRA_LIBRARY_FOLDER_NAME = "library_folder_name";
    public static final String EXTRA_NEW_PASSWORD = "new_password";

    public static final String EXTRA_SCORE = "score";
    public static final String EXTRA_ANSWER_ID = "answer_id";

    public static final String EXTRA_TITLE = "title";

    public static final String EXTRA_BADGES = "badges";
    public static final String EXTRA_GROUPS = "groups";
    public static final String EXTRA_START_LEVEL_ID = "start_level_id";
    public static final String EXTRA_END_LEVEL_ID = "end_level_id";
    public static final String EXTRA_INCLUDE_BADGES = "include_badges";

    public static final String EXTRA_REQUST_USER_ID = "request_user_id";
    public static final String EXTRA_GROUP_PROPERTIES = "group_properties";
    public static final String EXTRA_CLASSMATES = "classmates";

    public static final String EXTRA_MERGE_USER_EMAIL = "merge_user_name";
    public static final String EXTRA_MERGE_PASSWORD = "merge_password";
    /**
     * Same key string as EXTRA_EMAIL, so on one Intent the two constants address a single extra
     * and a later put overwrites an earlier one.
     */
    public static final String EXTRA_USER_EMAIL = "email";
    public static final String EXTRA_USER_FIRST_NAME = "first_name";
    public static final String EXTRA_USER_LAST_NAME = "last_name";
    public static final String EXTRA_USER_NAME = "username";
    public static final String EXTRA_USER_PASSWORD = "password";
    public static final String EXTRA_USER_TITLE = "user_title";

    // endregion

    public static final int INVALID_ID = -1;

    /**
     * Values written under EXTRA_REQUEST_TYPE. The overloads without a requestType argument pass
     * REQUEST_NORMAL, which is 0.
     */
    public static final int REQUEST_NORMAL = 0;
    public static final int REQUEST_BACKGROUND = 1;
    public static final int REQUEST_TEST = 2;

    // endregion

    // region Members

    private static final Class CLASS = ServiceHelper.class;

    /**
     * Static monitor used only by getInstance. The instance methods lock on mSync instead.
     */
    static private Object mLock = new Object();

    private static ServiceHelper mInstance;

    /**
     * Static, so one handler set serves every caller. HashSet keeps no ordering, so handlers are
     * notified in no fixed order.
     */
    private static HashSet<ServiceResponseHandler> msCallbacks =
            new HashSet<ServiceResponseHandler>();

    // endregion

    // region Constructor

    private ServiceHelper() {

    }

    // endregion

    // region API

    public static ServiceHelper getInstance() {
        // Locking both the null check and the assignment stops two threads from each creating an
        // instance on first use.
        synchronized (mLock) {
            if (mInstance == null) {
                mInstance = new ServiceHelper();
            }

            return mInstance;
        }
    }

    public void bindService(Context context) {
        // Locks on the caller's Context, so only concurrent binds through the same Context object
        // are serialised.
        synchronized (context) {
            // Bind to EdmodoService, creating it if needed.
            Intent bindIntent = new Intent(context, EdmodoService.class);
            // BIND_AUTO_CREATE starts the service if it is not running. mService stays null, and
            // isActionActive returns false, until mConnection.onServiceConnected is called back.
            context.bindService(bindIntent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Guards reads of mService in isActionActive, and the check-then-start sequence in the
     * ServiceAction form of setAction.
     */
    private Object mSync = new Object();

/**
 * Assigned only in onServiceConnected, so it is null before the first connection.
 */
private IEdmodoService mService;


    private ServiceConnection mConnection = new ServiceConnection() {

        // mService is left unchanged here, so later isActionActive calls still go to the earlier
        // binder. A RemoteException from that binder is caught there and reported as false.
        public void onServiceDisconnected(ComponentName name) {
            // Do nothing here
        }


        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the raw binder as the IEdmodoService that isActionActive calls.
            mService = IEdmodoService.Stub.asInterface(service);
        }
    };

    /**
     * Asks the bound service, by the action's enum name, whether that action is in progress.
     * Returns false when the service is not yet connected or when the remote call throws
     * RemoteException, so callers treat both cases as not active and go on to start the request.
     */
    public boolean isActionActive(ServiceAction action) {
        boolean isActionActive = false;

        synchronized (mSync) {
            try {
                if (mService != null) {
                    isActionActive = mService.isActionActive(action.name());
                }
            } catch (RemoteException e) {

            }
        }

        return isActionActive;
    }

    /**
     * Intent form using REQUEST_NORMAL. The Intent must already carry the action string.
     */
    void setAction(Intent intent, UUID uuid, Context context) {
        setAction(intent, REQUEST_NORMAL, uuid, context);
    }

    void setAction(Intent intent, int requestType, UUID uuid, Context context) {
        // The Intent's action must be the exact name of a ServiceAction constant. valueOf throws
        // IllegalArgumentException for any other string and NullPointerException when no action is
        // set.
        ServiceAction action = ServiceAction.valueOf(intent.getAction());
        if (!isActionActive(action)) {
            // Re-targets the caller's own Intent at EdmodoService, keeping its action and any
            // extras already set.
            intent.setClass(context, EdmodoService.class);
            intent.putExtra(EXTRA_REQUEST_TYPE, requestType);

            // A UUID already present in the Intent wins. The uuid argument is read only on this
            // branch and must be non-null here, since toString is called on it.
            if (intent.getStringExtra(EXTRA_UUID) == null) {
                intent.putExtra(EXTRA_UUID, uuid.toString());
                LogUtil.d(CLASS, "uuid is null");
            }

            context.startService(intent);
        } else {
            // When the service reports the action as running, the request is dropped with only
            // this warning. Nothing is started and no handler is notified.
            LogUtil.w(CLASS, "Action " + action.name() + " allready send to the server");
        }

    }

    void setAction(ServiceAction action, UUID uuid, Context context) {
        setAction(action, REQUEST_NORMAL, uuid, context);
    }

    /**
     * Builds a fresh Intent from the action alone, so no other extras can be passed this way.
     */
    void setAction(ServiceAction action, int requestType, UUID uuid, Context context) {
        // Holding mSync makes the active check and startService a single step with respect to
        // other users of mSync. isActionActive takes the same monitor again, which Java allows for
        // the thread already holding it.
        synchronized (mSync){
            if (!isActionActive(action)) {
                Intent intent = new Intent();
                intent.setClass(context, EdmodoService.class);
                intent.putExtra(EXTRA_REQUEST_TYPE, requestType);

                // Unlike the Intent form, the given uuid is always written, and an already active
                // action is skipped without any log.
                intent.putExtra(ServiceHelper.EXTRA_UUID, uuid.toString());
                intent.setAction(action.toString());
                context.startService(intent);
            }
        }

    }

    // endregion

    // region Callbacks

    void registerCallback(ServiceResponseHandler callback) {
        // Scans by reference and returns early if this exact object is already registered. add
        // still applies the handler's equals and hashCode, so an equal but distinct handler is not
        // added either.
        for (ServiceResponseHandler handler : msCallbacks) {
            if (handler == callback) {
                return;
            }
        }
        msCallbacks.add(callback);
    }

    /**
     * Removal uses the handler's own equality.
     */
    void unregisterCallback(ServiceResponseHandler callback) {
        msCallbacks.remove(callback);
    }

    /**
     * Calls each registered handler with the same request, flag and Bundle, on the calling thread.
     * Handlers must not register or unregister from inside the callback, because changing the
     * HashSet during this loop makes its iterator throw ConcurrentModificationException.
     */
    public void notifyResponse(ServiceRequestObject requestObj, boolean success, Bundle data) {
        for (ServiceResponseHandler handler : msCallbacks) {
            // Logs once per handler, using the action name from ServiceRequestObject.toString.
            // With no handlers, nothing is logged.
            LogUtil.d(CLASS, "Notifying " + requestObj);
            handler.onServiceResponse(success, requestObj, data);
        }
    }

    /**
     * Works like notifyResponse but carries no request data. The same rule against changing the
     * set from inside a callback applies.
     */
    public void notifyAuthenticationFailure() {
        for (ServiceResponseHandler handler : msCallbacks) {
            LogUtil.d(CLASS, "Notifying Authentication failure");
            handler.onAuthenticationFailure();
        }
    }

    // endregion

    // region Enums

    public enum ServiceAction {
        /**
         * Constants cross the service boundary as their name strings: isActionActive sends name(),
         * the Intent form of setAction parses with valueOf, and ServiceRequestObject parcels
         * name(). Renaming a constant therefore changes the text that every side must match.
         */
        ACTION_NONE,
        ACTION_POST_ASSIGNMENT,
        ACTION_POST_NEW_NOTE,
        ACTION_POST_NEW_ALERT,
        ACTION_POST_NEW_POLL,
        ACTION_POST_NEW_ASSIGNMENT,
        ACTION_QUEUE_CLEAR_REQUESTS,
        ACTION_DELETE_GRADE,
        ACTION_PUT_CONNECTION_REQUEST,
        ACTION_POST_LIBRARY_ITEMS,
        ACTION_POST_LIBRARY_ITEM,
        ACTION_POST_LIBRARY_ITEM_IN_PROGRESS,
        ACTION_CANCEL_POST_LIBRARY_ITEM,
        ACTION_GET_USER,
        ACTION_DELETE_SPOTLIGHT,

        ACTION_DOWNLOAD_FILE,
        ACTION_DOWNLOAD_FILES,

        ACTION_GET_STUDENT_PROGRESS,
        ACTION_GET_STUDENT_PROGRESS_GROUP_BADGES,
        ACTION_GET_ASSIGNMENTS_FOR_USER,

        ACTION_GET_APP_INFO,
        ACTION_GET_PREVIEW_IMAGES,

        ACTION_LOGOUT,
        ACTION_DISMISS_PUSH_NOTIFICATION,

        ACTION_GET_QUOTE_SUGGESTION,
        ACTION_GET_SEARCH_QUOTE,

        // Profile
        ACTION_GET_LERANING_STYLES,
        ACTION_GET_CAREER_CATEGORIES,
        ACTION_GET_CAREERS,
        ACTION_POST_PROFILE,

        ACTION_GET_CLASSMATES,

        //Sign Up Post Account Creation
        ACTION_GET_NOTIFICATIONS_SETTINGS,
        ACTION_GET_PHONE_CARRIERS,
        ACTION_GET_NOTIFICATIONS_SUB_TYPES,
        ACTION_PUT_NOTIFICATIONS_SETTINGS,

        ACTION_CANCEL_REQUEST,
        ACTION_GET_SIGNUP_CHECKIN,
        ACTION_POST_SIGNUP,
        ACTION_GET_AVATAR_FOR_CURRENT_USER,
        ACTION_DOWNLOAD_AVATAR_IMAGE,
        ACTION_GET_GROUP_CODE_CHECKIN

    }

    /**
     * Holds three int codes: ACCEPT is 0, DENY is 1 and BLOCK is 2. They are static constants, so
     * they are read through the class name without an instance.
     */
    public class JoinGroupTaskResponse {

        public static final int ACCEPT = 0;
        public static final int DENY = 1;
        public static final int BLOCK = 2;

    }
    // endregion


    static final public int PUSH_NOTIFICATION_ID = 42;


}
