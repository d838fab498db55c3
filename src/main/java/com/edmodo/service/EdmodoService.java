/*
 * Runs server requests and file downloads for clients inside a background Android service. Each
 * start intent names a ServiceAction, gets a UUID, and startAction routes it to a network request,
 * a download or a manager helper under that UUID. Pending work lives in static tables that the
 * binder also reads: mActionsMap links each UUID to its action, mActions holds the action types
 * still running, and mRequestsTracker holds the live tasks so they can be cancelled. Completion
 * goes through actionComplete, which broadcasts the result and then releases the UUID. The service
 * stops itself once no action is pending and the download counter is zero, and logout cancels
 * everything before stopping.
 */
package com.edmodo.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.edmodo.Session;
import com.edmodo.datastructures.Badge;
import com.edmodo.datastructures.GroupProgress;
import com.edmodo.datastructures.GroupProperties;
import com.edmodo.datastructures.NewTurnInAssignmentPostContent;
import com.edmodo.datastructures.NotificationsSettingsRequestObject;
import com.edmodo.datastructures.User;
import com.edmodo.datastructures.newpost.NewAlertPostContent;
import com.edmodo.datastructures.newpost.NewAssignmentPostContent;
import com.edmodo.datastructures.newpost.NewNotePostContent;
import com.edmodo.datastructures.newpost.NewPollPostContent;
import com.edmodo.download.EdmodoDownloadManager;
import com.edmodo.download.FileRequest;
import com.edmodo.notifications.NotificationsManager;
import com.edmodo.request.AuthenticationRequest;
import com.edmodo.request.GetCheckinGroupRequest;
import com.edmodo.request.GetSignupCheckinRequest;
import com.edmodo.request.NetworkRequest;
import com.edmodo.request.NetworkRequestTask;
import com.edmodo.request.RequestCallbackHandler;
import com.edmodo.request.get.GetAppInfoRequest;
import com.edmodo.request.get.GetInvalidataTokenRequest;
import com.edmodo.request.get.GetPasswordResetRequest;
import com.edmodo.request.get.GetStudentProgressGroupBadgesRequest;
import com.edmodo.request.get.GetStudentProgressRequest;
import com.edmodo.request.post.PostAssignmentRequest;
import com.edmodo.request.post.PostSignupRequest;
import com.edmodo.request.put.PutConnectionRequest;
import com.edmodo.service.ServiceHelper.ServiceAction;
import com.edmodo.util.lang.StringUtil;
import com.edmodo.util.log.LogUtil;
import com.seltadex.edmodo.R;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class EdmodoService extends Service implements ServiceHandlers {

    private static final Class CLASS = EdmodoService.class;
    /**
     * Default for the user, quote, learning style and career extras, so an absent value arrives as
     * -1 rather than 0.
     */
    private static final int INVALID_ID = -1;
    /**
     * Request UUID to the action that started it. An entry lives from startAction until
     * removeActionFromService, and while any entry exists checkStopService keeps the service
     * running. Being static, it outlives a single service instance within the process.
     */
    private static ConcurrentHashMap<UUID, ServiceAction> mActionsMap = new ConcurrentHashMap<>();
    /**
     * Action types with at least one pending request, read over the binder by isActionActive. A
     * type stays here as long as any UUID in mActionsMap still maps to it.
     */
    private static HashSet<ServiceAction> mActions = new HashSet<>();
    /**
     * Live network tasks by UUID, filled through addRequest and removeRequest. cancelAction and
     * logOut read it to stop running work.
     */
    private static ConcurrentHashMap<UUID, NetworkRequestTask> mRequestsTracker = new ConcurrentHashMap<>();
    private static GroupProperties msGroupProperties;
    /**
     * Set back to true by ACTION_DISMISS_PUSH_NOTIFICATION.
     */
    private static boolean msPushNotifyDismissed = true;
    /**
     * Files handed to a download manager and not yet reported complete. checkStopService will not
     * stop the service while this is above zero.
     */
    private static int msDownloadCount = 0;

    /**
     * Returned from onBind so clients can ask whether an action type is still running.
     */
    private final IEdmodoService.Stub mBinder = new IEdmodoService.Stub() {
        @Override
        public boolean isActionActive(String action) throws RemoteException {
            // The string must be a ServiceAction constant name. Enum.valueOf throws
            // IllegalArgumentException for any other name and NullPointerException for null, so an
            // unknown action is an error here, not false.
            return mActions.contains(ServiceAction.valueOf(action));
        }
    };

    /**
     * Add new request to the tracker in the service
     *
     * @param uuid - Reqeust UUID
     * @param requestTask - Reqeust task
     */
    @Override
    public void addRequest(UUID uuid, NetworkRequestTask requestTask) {
        // Once registered, the task can be stopped by an ACTION_CANCEL_REQUEST naming this uuid or
        // by a logout.
        mRequestsTracker.put(uuid, requestTask);
    }

    /**
     * Remove request from the service
     *
     * @param uuid - Reqeust UUID
     */
    @Override
    public void removeRequest(UUID uuid) {
        // Only the task entry is dropped; the action itself stays in mActionsMap until
        // actionComplete or removeActionFromService runs for the uuid.
        mRequestsTracker.remove(uuid);
    }

    /**
     * Called when the service is started
     *
     * @param intent - Service Intent
     * @param startId - Unique request Id
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(CLASS, "Starting Edmodo service");
        startAction(intent);
        // With START_NOT_STICKY the system does not restart a killed service just to hand it a
        // null intent, so startAction only sees intents that clients sent.
        return Service.START_NOT_STICKY;
    }

    /**
     * Handles one start intent. It parses the action, assigns a UUID, records both in the action
     * tables, then reads the extras that action needs and starts its work under the same UUID.
     */
    private void startAction(Intent intent) {

        // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
        // when the intent carries no action.
        ServiceAction serviceAction = ServiceAction.valueOf(intent.getAction());

        LogUtil.d(CLASS, "Action called " + serviceAction.name());

        // A caller that wants to match the completion broadcast passes its own UUID string.
        // Otherwise a random one is made, and it only reaches the caller through the broadcast's
        // uuid extra. A malformed string makes UUID.fromString throw IllegalArgumentException.
        String uuidStr = intent.getStringExtra("uuid");
        UUID uuid;
        if (uuidStr == null) {
            uuid = UUID.randomUUID();
        } else {
            uuid = UUID.fromString(uuidStr);
        }
        LogUtil.d(CLASS, "Action called " + serviceAction.name() + " UUID " + uuid);

        if (null != serviceAction) {
            // mActions holds one entry per action type, while every request gets its own
            // mActionsMap entry so its caller receives a completion broadcast.
            mActions.add(serviceAction);
            mActionsMap.put(uuid, serviceAction);
        }

        // The conversion runs before the switch, so an unknown request_type throws for every
        // action, even ones that never use it. Example: no extra gives 0, which becomes
        // NetworkRequest.REQUEST_NORMAL.
        int type = intent.getIntExtra("request_type", 0);
        type = convertToNetworkRequestType(type);
        switch (serviceAction) {
            case ACTION_POST_ASSIGNMENT:
                NewTurnInAssignmentPostContent assignment = intent
                        .getParcelableExtra("assignment");
                postAssignment(assignment, uuid);
                break;
            case ACTION_POST_NEW_NOTE:
                // All four new-post actions read the same new_post extra, and the action decides
                // which content class it is read as.
                NewNotePostContent note = intent.getParcelableExtra("new_post");
                LogUtil.d(CLASS, note.getContent());
                postNewNote(note, uuid);
                break;
            case ACTION_POST_NEW_ALERT:
                NewAlertPostContent alert = intent.getParcelableExtra("new_post");
                LogUtil.d(CLASS, alert.getContent());
                postNewAlert(alert, uuid);
                break;
            case ACTION_POST_NEW_POLL:
                NewPollPostContent poll = intent.getParcelableExtra("new_post");
                LogUtil.d(CLASS, poll.getContent());
                postNewPoll(poll, uuid);
                break;
            case ACTION_POST_NEW_ASSIGNMENT:
                NewAssignmentPostContent assignmentPost = intent
                        .getParcelableExtra("new_post");
                LogUtil.d(CLASS, assignmentPost.getContent());
                postNewAssignment(assignmentPost, uuid);
                break;
            case ACTION_DELETE_GRADE:
                int assignmentId = intent.getIntExtra("assignment_id", 0);
                intent.getIntExtra("grade_type", -1);
                LogUtil.d(CLASS, "Delete Grades Assignment Id " + assignmentId);
                break;
            case ACTION_PUT_CONNECTION_REQUEST:
                int userId = intent.getIntExtra("user_id", 0);
                String verdict = intent.getStringExtra("verdict");
                updateConnectionRequest(userId, verdict, uuid);
                break;
            // The action completes as soon as the download starts; the transfer itself is tracked
            // only by msDownloadCount.
            case ACTION_DOWNLOAD_FILE:

                String fileUri = intent.getStringExtra("file_uri");
                String filePath = intent.getStringExtra("file_path");
                int fileId = intent.getIntExtra("file_id", 0);
                downloadFile(fileUri, filePath, fileId, uuid);

                break;
            case ACTION_DOWNLOAD_FILES:

                // The three arrays are parallel: index i of each one describes the same file.
                String[] fileUris = intent.getStringArrayExtra("file_uris");
                String[] filePaths = intent.getStringArrayExtra("file_paths");
                int[] fileIds = intent.getIntArrayExtra("file_ids");
                downloadFiles(fileUris, filePaths, fileIds, uuid);

                break;
            case ACTION_GET_STUDENT_PROGRESS:
                userId = intent.getIntExtra("user_id", 0);
                getStudentProgress(userId, type, uuid);

                break;
            case ACTION_GET_STUDENT_PROGRESS_GROUP_BADGES:
                userId = intent.getIntExtra("user_id", 0);
                int groupId = intent.getIntExtra("group_id", 0);
                getStudentProgressGroupBadges(userId, groupId, type, uuid);
                break;
            case ACTION_GET_ASSIGNMENTS_FOR_USER:
                groupId = intent.getIntExtra("group_id", 0);
                userId = intent.getIntExtra("user_id", 0);
                getAssignmentsForUser(groupId, userId, uuid);

                break;
            case ACTION_GET_APP_INFO:
                getAppInfo(uuid);

                break;
            case ACTION_GET_PREVIEW_IMAGES:

                LogUtil.d(CLASS, "Downloading preview Images");

                break;
            case ACTION_LOGOUT:
                logOut();
                break;
            // Handled locally with no network call, so the action completes at once with success.
            case ACTION_DISMISS_PUSH_NOTIFICATION:
                LogUtil.d(CLASS, "Dismissing push notification");
                msPushNotifyDismissed = true;
                actionComplete(true, uuid, null);
                break;
            case ACTION_GET_QUOTE_SUGGESTION:
                LogUtil.d(CLASS, "Get quote suggestions");
                getQuoteSuggestions(uuid);
                break;
            case ACTION_GET_SEARCH_QUOTE:
                int offset = intent.getIntExtra("offset", 0);
                String searchString = intent.getStringExtra("search");
                LogUtil.d(CLASS, "Search quote " + offset + searchString);
                getSearchQuote(searchString, offset, uuid);
                break;
            case ACTION_GET_LERANING_STYLES:
                LogUtil.d(CLASS, "Get learning styles");
                getLearningStyles(uuid);
                break;
            case ACTION_GET_CAREER_CATEGORIES:
                LogUtil.d(CLASS, "Get career categories");
                getCareerCategories(uuid);
                break;
            case ACTION_GET_CAREERS:
                LogUtil.d(CLASS, "Get careers");
                int categoryId = intent.getIntExtra("category", -1);
                getCarees(categoryId, uuid);
                break;
            case ACTION_POST_PROFILE:
                // Each missing profile extra falls back to INVALID_ID (-1) rather than 0.
                userId = intent.getIntExtra("user_id", INVALID_ID);

                int quoteId = intent.getIntExtra("quote", INVALID_ID);
                int learningStyle = intent.getIntExtra("learning_style", INVALID_ID);
                int careerGoalsId = intent.getIntExtra("career", INVALID_ID);
                String photo = intent.getStringExtra("photo");
                String avatar = intent.getStringExtra("avatar");

                postPrpfile(userId, quoteId, learningStyle, careerGoalsId, photo, avatar, uuid);
                break;
            case ACTION_GET_CLASSMATES:
                userId = intent.getIntExtra("user_id", INVALID_ID);
                getClassmates(userId, uuid);
                break;
            case ACTION_GET_NOTIFICATIONS_SETTINGS:
                getNotificationsSettings(uuid);
                break;
            case ACTION_GET_PHONE_CARRIERS:
                getPhoneCarriers(uuid);
                break;
            case ACTION_GET_NOTIFICATIONS_SUB_TYPES:
                getNotificationsSubTypes(uuid);
                break;
            case ACTION_PUT_NOTIFICATIONS_SETTINGS:
                userId = intent.getIntExtra("user_id", INVALID_ID);
                NotificationsSettingsRequestObject settings =
                        intent.getParcelableExtra("message_settings");
                upadteNotificationsSettings(settings, userId, uuid);
                break;
            // cancel_uuid is the UUID of the request to stop, and it must be present, because
            // UUID.fromString throws NullPointerException on null.
            case ACTION_CANCEL_REQUEST:
                UUID cancelUuid = UUID.fromString(intent.getStringExtra("cancel_uuid"));
                cancelAction(cancelUuid, uuid);
                break;
            case ACTION_GET_SIGNUP_CHECKIN:
                String email = intent.getStringExtra("email");
                String username = intent.getStringExtra("username");
                checkValidSignup(email, username, uuid);
                break;
            case ACTION_GET_GROUP_CODE_CHECKIN:
                String groupCode = intent.getStringExtra("group_code");
                checkValidGroupCode(groupCode, uuid);
                break;
            case ACTION_POST_SIGNUP:
                username = intent.getStringExtra("username");
                email = intent.getStringExtra("email");
                String firstName = intent.getStringExtra("first_name");
                String lastName = intent.getStringExtra("last_name");
                String password = intent.getStringExtra("password");
                groupCode = intent.getStringExtra("group_code");
                String schoolTitle = intent.getStringExtra("user_title");
                // user_type is a serialized User.Type, and postSignup uses it to pick the teacher
                // or the student signup.
                User.Type userType = (User.Type) intent.getSerializableExtra("user_type");
                String subdomain = intent.getStringExtra("subdomain");
                String verificationCode = intent.getStringExtra("school_code");
                postSignup(username, email, firstName, lastName, password, groupCode, schoolTitle,
                        userType, subdomain, verificationCode, uuid);
                break;
            // Reached for actions with no case here. The entry added above is removed again so it
            // does not keep the service running, and no completion broadcast is sent.
            default:
                LogUtil.w(CLASS, "No action specified in the Intent");
                removeActionFromService(uuid);

        }
    }

    /**
     * Maps the request_type extra to NetworkRequest constants: 0 gives normal, 1 gives background
     * and 2 gives test. Any other value throws InvalidParameterException, which propagates out of
     * startAction.
     */
    private static int convertToNetworkRequestType(int type) {
        switch (type) {
            case 0:
                return NetworkRequest.REQUEST_NORMAL;
            case 1:
                return NetworkRequest.REQUEST_BACKGROUND;
            case 2:
                return NetworkRequest.REQUEST_TEST;
            default:
                throw new InvalidParameterException("Unknown request type");
        }
    }

    /**
     * Stops the tracked task for cancelUuid, and both removals and the completion happen only when
     * that task is found. Example: cancel request B naming running request A cancels A's task and
     * drops A from both tables without a broadcast for A, then broadcasts success for B.
     */
    private void cancelAction(UUID cancelUuid, UUID uuid) {

        if (mRequestsTracker.containsKey(cancelUuid)) {
            LogUtil.d(CLASS, "Cancel action " + uuid.toString());
            NetworkRequestTask request = mRequestsTracker.get(cancelUuid);
            request.cancel();
            // Remove canceled request
            mRequestsTracker.remove(cancelUuid);
            // Drop the canceled action and free its type when no other request of it is running
            removeActionFromService(cancelUuid);
            // Send completion for the cancel action itself
            actionComplete(true, uuid, null);
        }
    }

    /**
     * The order matters. broadcastActionComplete looks up the action name in mActionsMap, so
     * removing the uuid first would skip the broadcast. The removal then lets checkStopService
     * stop the service.
     */
    private void actionComplete(boolean result, UUID uuid, Bundle extraValues) {
        broadcastActionComplete(result, uuid, extraValues);
        removeActionFromService(uuid);
    }

    /**
     * Keeps mActions consistent with the map: an action type leaves mActions only when no other
     * uuid still maps to it. Example: with two ACTION_GET_CAREERS requests A and B pending,
     * removing A keeps the type until B is removed too. A null or unknown uuid is only logged.
     */
    private void removeActionFromService(UUID uuid) {
        // Remove one time actions to avoid duplicate requests
        if (null != uuid && mActionsMap.containsKey(uuid)) {
            ServiceAction serviceAction = mActionsMap.remove(uuid);
            LogUtil.d(CLASS, "Removing action from service " + serviceAction);
            if (!mActionsMap.containsValue(serviceAction)) {
                mActions.remove(serviceAction);
            }
            // Check if service should be stopped
            checkStopService();
        } else {
            LogUtil.d(CLASS, "Can't find action");
        }
    }

    /**
     * Both counts must be zero. A download still running with no pending action keeps the service
     * alive.
     */
    private void checkStopService() {
        LogUtil.d(CLASS, "Actions size is " + mActionsMap.size());
        if (mActionsMap.size() == 0 && msDownloadCount == 0) {
            LogUtil.d(CLASS, "Calling Stop");
            stopSelf();
        }

    }

    /**
     * Builds one name per map entry, so a type with several pending uuids appears several times.
     * Returns null, not an empty array, when nothing is pending.
     */
    private String[] getActionsList() {
        String[] actions;
        int i = 0;
        if (mActionsMap.values().size() == 0) {
            actions = null;
        } else {
            actions = new String[mActionsMap.values().size()];
            for (ServiceAction action : mActionsMap.values()) {
                actions[i++] = action.name();
            }
        }

        return actions;
    }

    /**
     * Broadcasts on the receiver action string from resources, carrying the action name, the uuid,
     * the success flag and the optional bundle. Nothing is sent once the uuid is gone from
     * mActionsMap, for example after a logout cleared it or after it was already completed.
     */
    public void broadcastActionComplete(boolean result, UUID uuid, Bundle extraValues) {
        if (null != mActionsMap.get(uuid)) {
            Intent intent = new Intent();
            intent.setAction(getString(R.string.server_reciever_action));
            // result is always 0 here, and success travels in is_success.
            intent.putExtra("result", 0);
            intent.putExtra("action", mActionsMap.get(uuid).name());
            intent.putExtra("uuid", uuid.toString());
            intent.putExtra("is_success", result);
            intent.putExtra("extra_bundle", extraValues);
            sendBroadcast(intent);
        }
    }

    /**
     * Form without a uuid. Receivers get update_actions instead, holding the names of all pending
     * actions, or null when there are none.
     */
    @Deprecated
    public void broadcastActionComplete(boolean result,
                                        ServiceHelper.ServiceAction action,
                                        Bundle extraValues) {
        Intent intent = new Intent();
        intent.setAction(getString(R.string.server_reciever_action));
        intent.putExtra("result", 0);
        intent.putExtra("action", action.name());
        intent.putExtra("is_success", result);
        intent.putExtra("extra_bundle", extraValues);
        intent.putExtra("update_actions", getActionsList());
        sendBroadcast(intent);
    }

    @Override
    public void handleActionComplete(NetworkRequest request, UUID uuid, Bundle extraValues) {
        boolean result;
        if (null == request) {
            result = true;
        } else {
            result = request.isCallSuccess();
        }
        actionComplete(result, uuid, extraValues);
    }

    @Override
    public void handleTaskComplete(NetworkRequestTask task, UUID uuid, Bundle extraValues) {
        boolean result;
        if (null == task) {
            result = true;
        } else {
            result = task.isTaskSuccess();
        }
        actionComplete(result, uuid, extraValues);
    }

    @Override
    public void handleRequestError(NetworkRequest request, UUID uuid) {
        actionComplete(false, uuid, null);
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs only when no action is pending at that moment.
        if (mActionsMap.size() == 0) {
            LogUtil.d(CLASS, "Killing Service");
            super.onDestroy();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Sends a password reset for the email and completes with the call's result and the handler's
     * bundle.
     */
    private void resetPassword(String email, final UUID uuid) {

        GetPasswordResetRequest request = new GetPasswordResetRequest(this, email,
                new RequestCallbackHandler() {
                    @Override
                    public void onRequestComplete(NetworkRequest request) {
                        super.onRequestComplete(request);

                        actionComplete(request.isCallSuccess(), uuid, mBundle);

                    }
                });

        NetworkRequestTask task = new NetworkRequestTask(request, this, uuid, this, null);
        task.send();
    }

    /**
     * Asks the server whether an email and username are already taken. On success, each non-empty
     * input adds the negation of its exists flag. Example: a registered email gives valid_email
     * false, and an unused username gives valid_username true. An empty input adds no key, and a
     * failed call adds neither key.
     */
    private void checkValidSignup(String email, String username, final UUID uuid) {

        GetSignupCheckinRequest request =
                new GetSignupCheckinRequest(email, username, this, new RequestCallbackHandler() {
                    @Override
                    public void onRequestComplete(NetworkRequest request) {
                        super.onRequestComplete(request);

                        // Report whether the given email and username are still free
                        if (request.isCallSuccess()) {
                            GetSignupCheckinRequest signupRequest = (GetSignupCheckinRequest) request;
                            if (!StringUtil.isEmpty(email)) {
                                mBundle.putBoolean("valid_email", !signupRequest
                                        .isExistsEmail());
                            }
                            if (!StringUtil.isEmpty(username)) {
                                mBundle.putBoolean("valid_username", !signupRequest
                                        .isExistsUsername());
                            }
                        }

                        actionComplete(request.isCallSuccess(), uuid, mBundle);
                    }
                });

        NetworkRequestTask task = new NetworkRequestTask(request, this, uuid, this, null);
        task.send();
    }

    /**
     * On success, valid_group_code is true when the code exists. The completion is sent whether or
     * not the call succeeded.
     */
    private void checkValidGroupCode(String groupCode, final UUID uuid) {

        GetCheckinGroupRequest request =
                new GetCheckinGroupRequest(groupCode, this, this, uuid, new RequestCallbackHandler() {
                    @Override
                    public void onRequestComplete(NetworkRequest request) {
                        super.onRequestComplete(request);

                        if (request.isCallSuccess()) {
                            GetCheckinGroupRequest checkRequest = (GetCheckinGroupRequest) request;
                            mBundle.putBoolean("valid_group_code", checkRequest.isGroupCodeExists());
                        }
                        actionComplete(request.isCallSuccess(), uuid, mBundle);
                    }
                });

        NetworkRequestTask task = new NetworkRequestTask(request, this, uuid, this, null);
        task.send();
    }

    /**
     * Picks the signup form from the user type. For any other type, including null, no request is
     * sent.
     */
    private void postSignup(String username, String email, String firstName,
                            String lastName, String password, String groupCode, String schoolTitle,
                            User.Type type, String subdomain, String verificationCode,
                            final UUID uuid) {

        if (type == User.Type.TEACHER) {
            postTeacherSignup(email, firstName, lastName, password, schoolTitle, subdomain, verificationCode, uuid);
        } else if (type == User.Type.STUDENT) {
            postStudentSignup(username, email, firstName, lastName, password, groupCode, uuid);
        }
    }

    /**
     * Teacher signup. The authentication callback is given the email as login name together with
     * the subdomain, for caching the user afterwards.
     */
    private void postTeacherSignup(String email, String firstName,
                                   String lastName, String password, String schoolTitle, String subdomain,
                                   String verificationCode, final UUID uuid) {

        PostSignupRequest request =
                new PostSignupRequest(email,
                        firstName,
                        lastName,
                        password,
                        schoolTitle,
                        User.Type.TEACHER,
                        subdomain,
                        verificationCode,
                        this,
                        new AuthenticationCallback(email, password, subdomain, uuid));

        NetworkRequestTask task = new NetworkRequestTask(request, this, uuid, this, null);
        task.send();
    }

    /**
     * Students sign up with a username and group code. The callback gets the username and an empty
     * subdomain.
     */
    private void postStudentSignup(String username, String email, String firstName,
                                   String lastName, String password, String groupCode, UUID uuid) {

        PostSignupRequest request =
                new PostSignupRequest(username, email, firstName, lastName, password, groupCode,
                        User.Type.STUDENT, this, new AuthenticationCallback(username, password, ""
                        , uuid));

        NetworkRequestTask task = new NetworkRequestTask(request, this, uuid, this, null);
        task.send();
    }

    /**
     * Completion handler shared by both signups. It keeps the credentials so that a finished
     * sign-in can cache the user. The request it receives is cast to AuthenticationRequest, so it
     * may only be attached to requests of that type.
     */
    private class AuthenticationCallback extends RequestCallbackHandler {
        private final UUID mUuid;
        private final String mUserName;
        private final String mPassword;
        private final String mSubdomain;

        public AuthenticationCallback(String userName, String password, String subdomain, UUID uuid) {
            mUuid = uuid;
            mUserName = userName;
            mPassword = password;
            mSubdomain = subdomain;
        }

        @Override
        public void onRequestComplete(NetworkRequest request) {
            super.onRequestComplete(request);

            if (request.isCallSuccess()) {
                AuthenticationRequest authRequest = (AuthenticationRequest) request;
                boolean isAuthenticationPending = authRequest.isPending();
                boolean isAuthenticationFailed = authRequest.isFailed();

                // A pending or failed authentication still counts as a successful call. In that
                // case it returns the subdomain response to the caller instead of caching a user.
                if (isAuthenticationPending || isAuthenticationFailed) {
                    mBundle.putParcelable("subdomain_response",
                            authRequest.getSubdomainResponse());
                } else {
                    // Cache user
                    authRequest.cacheUser(mUserName, mSubdomain);
                }
            }
            LogUtil.d(CLASS, "Authenticate Action Complete");
            // Runs for failed calls as well, passing whatever the bundle holds.
            actionComplete(request.isCallSuccess(), mUuid, mBundle);
        }
    }

    /**
     * Each profile call creates a fresh ProfileManager and passes the uuid from startAction
     * through unchanged.
     */
    private void postPrpfile(int userId, int quoteId, int learnigStyle, int careerGoalsId, String photo, String avatar, UUID uuid) {
        ProfileManager manager = new ProfileManager(this, this);
        manager.postProfile(userId, quoteId, learnigStyle, careerGoalsId, photo, avatar, uuid);
    }

    /**
     * Each new-post type uses a fresh PostsManager, given the post content and the uuid from
     * startAction.
     */
    private void postNewNote(NewNotePostContent post, UUID uuid) {
        PostsManager manager = new PostsManager(0, this, this);

        manager.postNewNote(post, uuid);
    }

    private void postNewAlert(NewAlertPostContent post, UUID uuid) {
        PostsManager manager = new PostsManager(0, this, this);

        manager.postNewAlert(post, uuid);

    }

    private void postNewPoll(NewPollPostContent post, UUID uuid) {
        PostsManager manager = new PostsManager(0, this, this);

        manager.postNewPoll(post, uuid);
    }

    private void postNewAssignment(NewAssignmentPostContent post, UUID uuid) {
        PostsManager manager = new PostsManager(0, this, this);

        manager.postNewAssignment(post, uuid);
    }

    /**
     * Turns in an assignment and completes with the call's result. No result data is added to the
     * bundle.
     */
    private void postAssignment(NewTurnInAssignmentPostContent assignment, final UUID uuid) {

        PostAssignmentRequest request = new PostAssignmentRequest(assignment, this,
                new RequestCallbackHandler() {
                    @Override
                    public void onRequestComplete(NetworkRequest request) {
                        super.onRequestComplete(request);
                        actionComplete(request.isCallSuccess(), uuid, mBundle);
                    }
                });

        NetworkRequestTask task = new NetworkRequestTask(request, this, uuid, this, null);
        task.send();
    }

    /**
     * Delegates to a new GradesManager with the group, user and uuid.
     */
    private void getAssignmentsForUser(int groupId, int userId, UUID uuid) {
        GradesManager manager = new GradesManager(this, this);
        manager.getAssignmentsForUser(groupId, userId, uuid);

    }

    /**
     * Sends the verdict for the connection request from userId, with the current session user id
     * narrowed to int. On success the bundle echoes user_id and verdict so the receiver can tell
     * which request was answered.
     */
    private void updateConnectionRequest(final int userId, final String verdict, final UUID uuid) {
        // Put request to update the connection with the given verdict
        NetworkRequest request = new PutConnectionRequest(userId, (int) Session.getCurrentUserId(),
                verdict, this, new RequestCallbackHandler() {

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

        NetworkRequestTask task = new NetworkRequestTask(request, this, uuid, this, null);
        task.send();
    }

    /**
     * Starts one download and completes the action at once with success, so the broadcast means
     * the download started, not that it finished. The counter is raised before actionComplete so
     * that the checkStopService call inside it sees a running download and keeps the service
     * alive.
     */
    private void downloadFile(String fileUri, String filePath, int fileId, final UUID uuid) {

        LogUtil.d(CLASS, "Download start " + filePath);
        EdmodoDownloadManager downloader = new EdmodoDownloadManager(fileUri, filePath, fileId, this);
        downloader.setOnDownloadEvents(new DownloadCompleteHandler(uuid));
        downloader.download();
        msDownloadCount++;
        actionComplete(true, uuid, null);
    }

    /**
     * The uris array is sized from fileIds, so fileUris needs at least fileIds.length entries. The
     * counter then grows by fileUris.length, for example by 3 for three files, before the action
     * completes.
     */
    private void downloadFiles(String[] fileUris, String[] filePaths, int[] fileIds, final UUID uuid) {
        LogUtil.d(CLASS, "Download start " + filePaths);
        Uri[] uris = new Uri[fileIds.length];
        for (int i = 0; i < fileIds.length; i++) {
            uris[i] = Uri.parse(fileUris[i]);
        }
        EdmodoDownloadManager downloader = new EdmodoDownloadManager(uris, filePaths, fileIds, this);
        downloader.setOnDownloadEvents(new DownloadCompleteHandler(uuid));
        downloader.download();
        msDownloadCount = msDownloadCount + fileUris.length;
        actionComplete(true, uuid, null);
    }

    /**
     * Receives download events and reports them under the uuid of the download action.
     */
    private class DownloadCompleteHandler implements FileRequest.OnDownloadEvents {
        private UUID mUuid;

        public DownloadCompleteHandler(UUID uuid) {
            super();
            this.mUuid = uuid;
        }

        @Override
        public void onDownloadProgress(int fileSize, int downloaded) {

        }

        @Override
        public void onDownloadComplete(String filePath, boolean result) {

            LogUtil.d(CLASS, "Download complete " + filePath);

            // Each completion event lowers the counter by one.
            msDownloadCount--;
            actionComplete(result, mUuid, null);

        }

    }

    /**
     * Fetches progress for one user. On success the GroupProgress list goes under
     * student_progress; on failure handleRequestError completes the action with false and no
     * bundle.
     */
    private void getStudentProgress(final int userId, int type, final UUID uuid) {

        RequestCallbackHandler callback = new RequestCallbackHandler() {
            @Override
            public void onRequestComplete(NetworkRequest request) {
                super.onRequestComplete(request);

                if (request.isCallSuccess()) {
                    GetStudentProgressRequest propertiesRequest =
                            (GetStudentProgressRequest) request;

                    ArrayList<GroupProgress> properties = propertiesRequest.getStudentProgress();

                    mBundle.putParcelableArrayList("student_progress", properties);

                    actionComplete(request.isCallSuccess(), uuid, mBundle);
                } else {
                    handleRequestError(request, uuid);
                }
            }
        };

        NetworkRequest request = new GetStudentProgressRequest(type, userId, false, callback, this);
        NetworkRequestTask task = new NetworkRequestTask(request, this, uuid, this, null);
        task.send();
    }

    /**
     * Same pattern for one group's badges: the Badge list goes under badges on success, and
     * failure goes through handleRequestError.
     */
    private void getStudentProgressGroupBadges(final int userId, int groupId, int type, final UUID uuid) {

        RequestCallbackHandler callback = new RequestCallbackHandler() {
            @Override
            public void onRequestComplete(NetworkRequest request) {
                super.onRequestComplete(request);

                if (request.isCallSuccess()) {
                    GetStudentProgressGroupBadgesRequest propertiesRequest =
                            (GetStudentProgressGroupBadgesRequest) request;
                    ArrayList<Badge> groupBadges = propertiesRequest.getGroupBadges();

                    mBundle.putParcelableArrayList("badges", groupBadges);

                    actionComplete(request.isCallSuccess(), uuid, mBundle);
                } else {
                    handleRequestError(request, uuid);
                }
            }
        };
        NetworkRequest request =
                new GetStudentProgressGroupBadgesRequest(type, userId, groupId, false, callback,
                        this);
        NetworkRequestTask task = new NetworkRequestTask(request, this, uuid, this, null);
        task.send();
    }

    /**
     * Adds app_version on success and sends the completion either way.
     */
    private void getAppInfo(final UUID uuid) {

        NetworkRequest request =
                new GetAppInfoRequest(this, new RequestCallbackHandler() {

                    @Override
                    public void onRequestComplete(NetworkRequest request) {
                        super.onRequestComplete(request);

                        if (request.isCallSuccess()) {
                            GetAppInfoRequest appInforequest = (GetAppInfoRequest) request;

                            int appVersion = appInforequest.getVersion();

                            mBundle.putInt("app_version", appVersion);
                        }

                        actionComplete(request.isCallSuccess(), uuid, mBundle);
                    }
                });

        NetworkRequestTask task = new NetworkRequestTask(request, this, uuid, this, null);
        task.send();
    }

    /**
     * Cancels every tracked task, then clears all three tables. Because of that, none of those
     * uuids, nor the logout's own uuid, receives a completion broadcast.
     */
    private void logOut() {

        LogUtil.d(CLASS, "Logout");

        // Cancel all requests
        Iterator<Map.Entry<UUID, NetworkRequestTask>> itr =
                mRequestsTracker.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<UUID, NetworkRequestTask> pairs = itr.next();
            NetworkRequestTask request = pairs.getValue();
            request.cancel();
        }

        mRequestsTracker.clear();
        mActionsMap.clear();
        mActions.clear();

        // Clear notifications
        NotificationsManager.getInstance().clear();

        // Remove notification from notification tray
        NotificationManager manager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);
        // Removes the tray notification posted under this id.
        manager.cancel(42);

        // Invalidate the token
        NetworkRequest request = new GetInvalidataTokenRequest(this, new NetworkRequest.RequestCallback() {

            @Override
            public void onRequestComplete(NetworkRequest request) {
                // Remove session files
                Session.deleteSession();
                stopSelf();
            }
        });

        NetworkRequestTask task = new NetworkRequestTask(request, EdmodoService.this, UUID.randomUUID(), EdmodoService.this,
                null);
        task.send();
    }

    private void getQuoteSuggestions(UUID uuid) {
        ProfileManager manager = new ProfileManager(this, this);
        manager.getQuoteSuggestions(uuid);
    }

    private void getSearchQuote(String search, int offset, UUID uuid) {
        ProfileManager manager = new ProfileManager(this, this);
        manager.getSearchQuote(search, offset, uuid);
    }

    private void getLearningStyles(UUID uuid) {
        ProfileManager manager = new ProfileManager(this, this);
        manager.getLearnigStyles(uuid);
    }


    private void getCareerCategories(UUID uuid) {
        ProfileManager manager = new ProfileManager(this, this);
        manager.getCareerCategories(uuid);
    }

    private void getCarees(int category, UUID uuid) {
        ProfileManager manager = new ProfileManager(this, this);
        manager.getCareerGoals(category, uuid);
    }

    private void getBadges(int userId, UUID uuid) {
        ProfileManager manager = new ProfileManager(this, this);
        manager.getUserBadges(userId, uuid);

    }

    private void getClassmates(int userId, UUID uuid) {
        ProfileManager manager = new ProfileManager(this, this);
        manager.getClassmates(userId, uuid);
    }

    /**
     * Notification-settings calls each create a fresh NotificationsSettingsManager and pass the
     * uuid through unchanged.
     */
    private void getNotificationsSettings(UUID uuid) {
        NotificationsSettingsManager manager = new NotificationsSettingsManager(this, this);
        manager.getMessageSettings(uuid);
    }

    private void getPhoneCarriers(UUID uuid) {
        NotificationsSettingsManager manager = new NotificationsSettingsManager(this, this);
        manager.getCarriers(uuid);
    }

    private void getNotificationsSubTypes(UUID uuid) {
        NotificationsSettingsManager manager = new NotificationsSettingsManager(this, this);
        manager.getNotificationsSubTypes(uuid);
    }

    /**
     * The userId may be INVALID_ID when the intent had no user_id extra.
     */
    private void upadteNotificationsSettings(
            NotificationsSettingsRequestObject settings, int userId, UUID uuid) {
        NotificationsSettingsManager manager = new NotificationsSettingsManager(this, this);
        manager.updateNotificationsSettings(settings, userId, uuid);
    }
}
