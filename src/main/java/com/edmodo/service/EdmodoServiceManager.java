package com.edmodo.service;

import android.content.Context;
import android.content.Intent;

import com.edmodo.datastructures.NewTurnInAssignmentPostContent;
import com.edmodo.datastructures.NotificationsSettingsRequestObject;
import com.edmodo.datastructures.User;
import com.edmodo.datastructures.newpost.NewAlertPostContent;
import com.edmodo.datastructures.newpost.NewAssignmentPostContent;
import com.edmodo.datastructures.newpost.NewNotePostContent;
import com.edmodo.datastructures.newpost.NewPollPostContent;
import com.edmodo.service.ServiceHelper.ServiceAction;

import java.util.UUID;

/**
 * Class that facilitates access to the Edmodo service. Each call builds an
 * Intent describing the action and hands it to ServiceHelper; results are
 * delivered to the registered ServiceResponseHandler.
 */
public class EdmodoServiceManager {

    /** The session Context. */
    private Context mContext;

    /**
     * Instantiates a new EdmodoServiceManager.
     *
     * @param context the Context with which to identify the session
     */
    public EdmodoServiceManager(Context context) {
        // Every request built by this class is dispatched with this Context, so it should outlive
        // the requests it starts.
        mContext = context;
    }

    /**
     * Registers a ServiceResponseHandler as the target of all service callbacks
     * for the current session.
     *
     * @param handler the ServiceResponseHandler to receive callbacks.
     */
    public void registerCallback(ServiceResponseHandler handler) {
        // ServiceHelper is shared through getInstance(), so the registered handler receives
        // callbacks for requests issued by any EdmodoServiceManager, not only this one.
        ServiceHelper.getInstance().registerCallback(handler);
    }

    /**
     * Unregisters the ServiceResponseHandler currently registered to receive
     * callbacks for the current session.
     *
     * @param handler the ServiceResponseHandler unregistering.
     */
    public void unregisterCallback(ServiceResponseHandler handler) {
        // Pass the same handler instance that was registered; after this call, results for
        // requests still in flight are not delivered to it.
        ServiceHelper.getInstance().unregisterCallback(handler);
    }

    /**
     * Performs the action to post a new NewTurnInAssignmentPostContent request.
     *
     * @param assignment the NewTurnInAssignmentPostContent
     * @return a ServiceRequestObject identifying the posting request.
     */
    public ServiceRequestObject postAssignment(
            NewTurnInAssignmentPostContent assignment) {
        // Every request method follows the same sequence. It builds an Intent, names the action,
        // attaches the arguments as extras, creates a fresh UUID and hands all of it to
        // ServiceHelper. The UUID is then returned to the caller so the result can be matched
        // later.
        Intent intent = new Intent();
        // The action is sent as the enum constant's name(), so renaming a ServiceAction constant
        // changes the string the receiving side sees.
        intent.setAction(ServiceAction.ACTION_POST_ASSIGNMENT.name());
        // The extra key must match the key the receiving side reads; this method uses
        // "assignment", while the new-post methods below use "new_post".
        intent.putExtra("assignment", assignment);
        // A new random UUID per call means two identical requests can still be told apart. The
        // same UUID goes to ServiceHelper and to the returned object, and this pairing is what
        // ties a callback back to this call.
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        // The ServiceAction here must be the same one set on the Intent, so a caller comparing the
        // action in a callback matches this request.
        return new ServiceRequestObject(
                ServiceAction.ACTION_POST_ASSIGNMENT,
                requestUuid);
    }

    /**
     * Performs the action to post a new note post.
     * @param newPost the NewNotePostContent
     *
     * @return a ServiceRequestObject identifying the posting request.
     */
    public ServiceRequestObject postNewNote(NewNotePostContent newPost) {
        Intent intent = new Intent();
        intent.setAction(ServiceAction.ACTION_POST_NEW_NOTE.name());
        // All new-post variants share the "new_post" key and differ only in the action and in the
        // content type.
        intent.putExtra("new_post", newPost);
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return new ServiceRequestObject(
                ServiceAction.ACTION_POST_NEW_NOTE,
                requestUuid);
    }

    /**
     * Performs the action to post a new alert post.
     *
     * @param newPost the NewAlertPostContent
     * @return a ServiceRequestObject identifying the posting request.
     */
    public ServiceRequestObject postNewAlert(NewAlertPostContent newPost) {
        Intent intent = new Intent();
        intent.setAction(ServiceAction.ACTION_POST_NEW_ALERT.name());
        intent.putExtra("new_post", newPost);
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return new ServiceRequestObject(
                ServiceAction.ACTION_POST_NEW_ALERT,
                requestUuid);
    }

    /**
     * Performs the action to post a new poll post.
     *
     * @param newPost the NewPollPostContent
     * @return a ServiceRequestObject identifying the posting request.
     */
    public ServiceRequestObject postNewPoll(NewPollPostContent newPost) {
        Intent intent = new Intent();
        intent.setAction(ServiceAction.ACTION_POST_NEW_POLL.name());
        intent.putExtra("new_post", newPost);
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return new ServiceRequestObject(
                ServiceAction.ACTION_POST_NEW_POLL,
                requestUuid);
    }

    /**
     * Perform the action to post a new assignment post.
     *
     * @param newPost the NewAssignmentPostContent
     * @return a ServiceRequestObject identifying the posting request.
     */
    public ServiceRequestObject postNewAssignment(NewAssignmentPostContent newPost) {
        Intent intent = new Intent();
        intent.setAction(ServiceAction.ACTION_POST_NEW_ASSIGNMENT.name());
        intent.putExtra("new_post", newPost);
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return new ServiceRequestObject(
                ServiceAction.ACTION_POST_NEW_ASSIGNMENT,
                requestUuid);
    }

    /**
     * Deletes the grade for the assignment with the given id.
     *
     * @param assignmentId the assignment id for which to delete the grade
     * @param gradeType    the grade type to delete
     * @return a ServiceRequestObject identifying the deletion request.
     */
    public ServiceRequestObject deleteGrade(int assignmentId, int gradeType) {
        // Both ids travel as int extras, so the receiving side must read them as ints under these
        // exact keys.
        Intent i = new Intent();
        i.setAction(ServiceAction.ACTION_DELETE_GRADE.name());
        i.putExtra("assignment_id", assignmentId);
        i.putExtra("grade_type", gradeType);
        UUID uuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(i, uuid, mContext);
        return new ServiceRequestObject(ServiceAction.ACTION_DELETE_GRADE, uuid);
    }

    /**
     * Deletes a spotlight of the given type for the given post.
     *
     * @param postId the id of the post whose spotlight will be removed
     * @param type   the spotlight type
     * @return a ServiceRequestObject identifying the deletion request.
     */
    public ServiceRequestObject deleteSpotlight(int postId, int type) {
        Intent i = new Intent();
        i.setAction(ServiceAction.ACTION_DELETE_SPOTLIGHT.name());
        // The key string is used exactly as written here; the receiving side must read it under
        // the same spelling.
        i.putExtra("spotlitght_type", type);
        // This key is camel case, unlike the snake_case keys used elsewhere, and must be read back
        // as "postId".
        i.putExtra("postId", postId);
        UUID uuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(i, uuid, mContext);
        return new ServiceRequestObject(ServiceAction.ACTION_DELETE_SPOTLIGHT, uuid);
    }

    /**
     * Gets the user object for the given user id.
     *
     * @param userId the user id for which to retrieve the User object
     * @return a ServiceRequestObject identifying the retrieval request.
     */
    public ServiceRequestObject getUser(int userId) {
        Intent i = new Intent();
        i.setAction(ServiceAction.ACTION_GET_USER.name());
        i.putExtra("user_id", userId);
        UUID uuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(i, uuid, mContext);
        return new ServiceRequestObject(ServiceAction.ACTION_GET_USER, uuid);
    }

    /**
     * Uploads a library item at the path specified.
     *
     * @param filePath the path to the file to be uploaded
     * @return a ServiceRequestObject used to identify the upload request.
     */
    public ServiceRequestObject uploadLibraryItem(String filePath) {
        // Here the extras are attached before the action is set. Order does not matter, because
        // setAction only replaces the Intent's action string.
        Intent intent = new Intent();
        intent.putExtra("file_path", filePath);
        intent.setAction(ServiceAction.ACTION_POST_LIBRARY_ITEMS.name());
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return new ServiceRequestObject(
                ServiceAction.ACTION_POST_LIBRARY_ITEMS,
                requestUuid);
    }

    /**
     * Uploads a library item at the path specified under the given name.
     *
     * @param filePath the path to the file to be uploaded
     * @param fileName the name to give the uploaded file
     * @return a ServiceRequestObject used to identify the upload request.
     */
    public ServiceRequestObject uploadLibraryItem(String filePath, String fileName) {
        // This overload sends an extra "file_name" alongside "file_path".
        Intent intent = new Intent();
        intent.putExtra("file_path", filePath);
        intent.putExtra("file_name", fileName);
        intent.setAction(ServiceAction.ACTION_POST_LIBRARY_ITEM.name());
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return new ServiceRequestObject(
                ServiceAction.ACTION_POST_LIBRARY_ITEM,
                requestUuid);
    }

    /**
     * Cancel a library item upload.
     *
     * @param filePath the path to the file
     * @return a ServiceRequestObject used to identify the cancel request.
     */
    public ServiceRequestObject cancelUploadLibraryItem(String filePath) {
        Intent intent = new Intent();
        // The upload to cancel is identified by its file path rather than by a request UUID, so
        // the same path must be passed as was given to uploadLibraryItem.
        intent.putExtra("file_path", filePath);
        intent.setAction(ServiceAction.ACTION_CANCEL_POST_LIBRARY_ITEM.name());
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return new ServiceRequestObject(
                ServiceAction.ACTION_CANCEL_POST_LIBRARY_ITEM,
                requestUuid);
    }

    /**
     * Update connection request.
     *
     * @param userId                  the user id
     * @param updateConnectionVerdict the update connection verdict
     * @return a ServiceRequestObject identifying the connection update request.
     */
    public ServiceRequestObject updateConnection(int userId,
                                                 String updateConnectionVerdict) {
        Intent i = new Intent();
        i.putExtra("user_id", userId);
        // The verdict is passed through as a free-form string; this class does not check its
        // value.
        i.putExtra("verdict", updateConnectionVerdict);
        i.setAction(ServiceAction.ACTION_PUT_CONNECTION_REQUEST.name());
        UUID uuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(i, uuid, mContext);
        return new ServiceRequestObject(
                ServiceAction.ACTION_PUT_CONNECTION_REQUEST,
                uuid);
    }

    /**
     * Downloads a single attachment to the local file system.
     *
     * @param uri to locate this attachment on server.
     * @param filePath path on local file system to save file.
     * @param fileId ID of file to retrieve.
     * @return A ServiceRequestObject identifying the download request.
     */
    public ServiceRequestObject downloadFile(String uri, String filePath,
                                             int fileId) {
        Intent intent = new Intent();
        intent.setAction(ServiceAction.ACTION_DOWNLOAD_FILE.name());
        // The single-file download sends scalar extras under singular keys ("file_id",
        // "file_path", "file_uri"). The array overload below uses plural keys and a different
        // action.
        intent.putExtra("file_id", fileId);
        intent.putExtra("file_path", filePath);
        intent.putExtra("file_uri", uri);


        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return new ServiceRequestObject(
                ServiceAction.ACTION_DOWNLOAD_FILE,
                requestUuid);
    }

    /**
     * Download multiple attachments for the server to the local file system.
     *
     * @param uris array of uris locating attachments you want to download
     * @param filePaths array of paths on local file system to save each file
     * @param fileIds array of all attachment IDs you want to download
     * @return ServiceRequestObject identifying the download request
     */
    public ServiceRequestObject downloadFile(String[] uris, String[] filePaths, int[] fileIds) {
        // The three arrays are parallel: index n of uris, filePaths and fileIds describes the same
        // attachment. Nothing here checks that they have equal lengths, so callers must keep them
        // aligned.
        Intent intent = new Intent();
        intent.setAction(ServiceAction.ACTION_DOWNLOAD_FILES.name());
        // The arrays are put into the Intent as array extras under the plural keys read for
        // ACTION_DOWNLOAD_FILES.
        intent.putExtra("file_ids", fileIds);
        intent.putExtra("file_paths", filePaths);
        intent.putExtra("file_uris", uris);

        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return new ServiceRequestObject(
                ServiceAction.ACTION_DOWNLOAD_FILES,
                requestUuid);
    }

    /**
     * Retrieves the progress for the student requested.
     *
     * @param userId the user id for whom to retrieve progress
     * @return a ServiceRequestObject identifying the student progress request.
     */
    public ServiceRequestObject getStudentProgress(int userId) {
        Intent intent = new Intent();
        intent.setAction(ServiceAction.ACTION_GET_STUDENT_PROGRESS.name());
        intent.putExtra("user_id", userId);
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return new ServiceRequestObject(
                ServiceAction.ACTION_GET_STUDENT_PROGRESS,
                requestUuid);
    }

    /**
     * Retrieves the progress groups badges for the student requested.
     *
     * @param userId the user id for whom to retrieve progress badges
     * @param groupId the group id group for which to retrieve progress badges
     * @return a ServiceRequestObject identifying the student progress request.
     */
    public ServiceRequestObject getStudentProgressGroupBadges(int userId,
            int groupId) {
        Intent intent = new Intent();
        // This sends both ids under the same keys as getAssignmentsForUser, only with a different
        // action.
        intent.setAction(ServiceAction.ACTION_GET_STUDENT_PROGRESS_GROUP_BADGES.name());
        intent.putExtra("user_id", userId);
        intent.putExtra("group_id", groupId);
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return new ServiceRequestObject(
                ServiceAction.ACTION_GET_STUDENT_PROGRESS_GROUP_BADGES,
                requestUuid);
    }

    /**
     * Get assignments for the specified user.
     *
     * @param groupId the group id
     * @param userId the user id
     * @return a ServiceRequestObject identifying the assignments request.
     */
    public ServiceRequestObject getAssignmentsForUser(int groupId,
            int userId) {
        Intent intent = new Intent();
        intent.setAction(ServiceAction.ACTION_GET_ASSIGNMENTS_FOR_USER.name());
        // "group_id" and "user_id" are read on the handling side and passed on to
        // GradesManager.getAssignmentsForUser together with this request's UUID.
        intent.putExtra("group_id", groupId);
        intent.putExtra("user_id", userId);
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return new ServiceRequestObject(
                ServiceAction.ACTION_GET_ASSIGNMENTS_FOR_USER,
                requestUuid);
    }

    /**
     * Retrieves the app info.
     *
     * @return a ServiceRequestObject identifying the app info request.
     */
    public ServiceRequestObject getAppInfo() {
        // Requests with no arguments skip building an Intent and use the setAction overload that
        // takes the ServiceAction directly.
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(ServiceAction.ACTION_GET_APP_INFO, requestUuid,
                mContext);
        return new ServiceRequestObject(
                ServiceAction.ACTION_GET_APP_INFO,
                requestUuid);
    }

    /**
     * Logs out the current session user
     *
     * @return a ServiceRequestObject identifying the logout request.
     */
    public ServiceRequestObject logOut() {
        UUID requestUuid = UUID.randomUUID();
        // Logout goes through the same queue and callback path as every other request; the result
        // arrives asynchronously on the registered handler.
        ServiceHelper.getInstance().setAction(ServiceAction.ACTION_LOGOUT, requestUuid, mContext);
        return new ServiceRequestObject(
                ServiceAction.ACTION_LOGOUT,
                requestUuid);
    }

    /**
     * Performs the action to dismiss the push notification.
     *
     * @return a ServiceRequestObject identifying the dismiss request.
     */
    public ServiceRequestObject dismissNotifyPush() {
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(
                ServiceAction.ACTION_DISMISS_PUSH_NOTIFICATION,
                requestUuid, mContext);
        return new ServiceRequestObject(
                ServiceAction.ACTION_DISMISS_PUSH_NOTIFICATION,
                requestUuid);
    }

    /**
     * Gets a list of quotes suggestions.
     *
     * @return a ServiceRequestObject identifying the quote request.
     */
    public ServiceRequestObject getQuotesSuggestions() {
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(
                ServiceAction.ACTION_GET_QUOTE_SUGGESTION,
                requestUuid, mContext);
        return new ServiceRequestObject(
                ServiceAction.ACTION_GET_QUOTE_SUGGESTION,
                requestUuid);
    }

    /**
     * Gets a list of quotes that matches the searchString.
     *
     * @param searchString the search string
     * @param offset the offset
     * @return a ServiceRequestObject identifying the quote request.
     */
    public ServiceRequestObject getSearchQuotes(String searchString,
                                                int offset) {
        Intent intent = new Intent();
        intent.setAction(ServiceAction.ACTION_GET_SEARCH_QUOTE.name());
        intent.putExtra("search", searchString);
        // The offset is sent as given and is meant for paging through search results; no bounds
        // are checked here.
        intent.putExtra("offset", offset);
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return new ServiceRequestObject(
                ServiceAction.ACTION_GET_SEARCH_QUOTE,
                requestUuid);
    }

    /**
     * Gets a list of learning styles.
     *
     * @return a ServiceRequestObject identifying the learning styles request.
     */
    public ServiceRequestObject getLearningStyles() {
        UUID requestUuid = UUID.randomUUID();
        // The constant's name is used exactly as declared in ServiceAction.
        ServiceHelper.getInstance().setAction(
                ServiceAction.ACTION_GET_LERANING_STYLES,
                requestUuid, mContext);
        return new ServiceRequestObject(
                ServiceAction.ACTION_GET_LERANING_STYLES,
                requestUuid);
    }

    /**
     * Gets a list of careers categories.
     *
     * @return a ServiceRequestObject identifying the career categories request.
     */
    public ServiceRequestObject getCareerCategories() {
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(
                ServiceAction.ACTION_GET_CAREER_CATEGORIES, requestUuid,
                mContext);
        return new ServiceRequestObject(
                ServiceAction.ACTION_GET_CAREER_CATEGORIES, requestUuid);
    }

    /**
     * Gets a list of careers of a given categoryId.
     *
     * @param categoryId the category id
     * @return a ServiceRequestObject identifying the careers request.
     */
    public ServiceRequestObject getCareers(int categoryId) {
        Intent intent = new Intent();
        intent.setAction(ServiceAction.ACTION_GET_CAREERS.name());
        // The category id is sent under the key "category", not "category_id".
        intent.putExtra("category", categoryId);
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return new ServiceRequestObject(ServiceAction.ACTION_GET_CAREERS,
                requestUuid);
    }

    /**
     * Posts a user's profile to edit quote, learning style, career aspirations,
     * profile photo and avatar photo.
     *
     * @param userId           the user id
     * @param quoteId          the quote id
     * @param learningStyleId  the learning style id
     * @param careerId         career aspiration career id
     * @param photoFilePath    the photo file path
     * @param avatarFilePath   the avatar file path
     * @return the service request object
     */
    public ServiceRequestObject postProfile(int userId, int quoteId,
                                            int learningStyleId, int careerId,
                                            String photoFilePath, String avatarFilePath) {
        // All six profile fields are always sent. The int fields use -1 to mean unset, as the
        // shorter overload shows, and the path extras may be null when no photo is chosen.
        Intent intent = new Intent();
        intent.setAction(ServiceAction.ACTION_POST_PROFILE.name());
        intent.putExtra("user_id", userId);
        intent.putExtra("quote", quoteId);
        intent.putExtra("learning_style", learningStyleId);
        intent.putExtra("career", careerId);
        intent.putExtra("photo", photoFilePath);
        intent.putExtra("avatar", avatarFilePath);
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return new ServiceRequestObject(ServiceAction.ACTION_POST_PROFILE,
                requestUuid);
    }

    /**
     * Posts a user's profile photo and avatar photo, leaving quote, learning
     * style and career unset (-1).
     *
     * @param userId           the user id
     * @param photoFilePath    the photo file path
     * @param avatarFilePath   the avatar file path
     * @return the service request object
     */
    public ServiceRequestObject postProfile(int userId, String photoFilePath,
                                            String avatarFilePath) {
        // Passing -1 for quote, learning style and career marks them as unset, so only the photo
        // and avatar paths carry values, e.g. postProfile(7, path, null) sends quote=-1,
        // learning_style=-1, career=-1.
        return postProfile(userId, -1, -1, -1, photoFilePath,
                avatarFilePath);
    }


    /**
     * Retrieves classmates for a given userId.
     *
     * @param userId the user id for whom to retrieve classmates
     * @return a ServiceRequestObject identifying the classmates request.
     */
    public ServiceRequestObject getClassmates(int userId) {
        Intent intent = new Intent();
        intent.setAction(ServiceAction.ACTION_GET_CLASSMATES.name());
        intent.putExtra("user_id", userId);
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return new ServiceRequestObject(ServiceAction.ACTION_GET_CLASSMATES,
                requestUuid);
    }

    /**
     * Retrieves notifications settings data.
     *
     * @return a ServiceRequestObject identifying the settings request
     */
    public ServiceRequestObject getNotificationsSettings() {
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(ServiceAction.ACTION_GET_NOTIFICATIONS_SETTINGS,
                requestUuid, mContext);
        return new ServiceRequestObject(ServiceAction.ACTION_GET_NOTIFICATIONS_SETTINGS,
                requestUuid);
    }

    /**
     * Retrieves phone carriers.
     *
     * @return a ServiceRequestObject identifying the phone carriers request.
     */
    public ServiceRequestObject getPhoneCarriers() {
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(ServiceAction.ACTION_GET_PHONE_CARRIERS,
                requestUuid, mContext);
        return new ServiceRequestObject(ServiceAction.ACTION_GET_PHONE_CARRIERS,
                requestUuid);
    }

    /**
     * Retrieves notifications sub types.
     *
     * @return a ServiceRequestObject identifying the notifications sub types request.
     */
    public ServiceRequestObject getNotificationsSubTypes() {
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(ServiceAction.ACTION_GET_NOTIFICATIONS_SUB_TYPES,
                requestUuid, mContext);
        return new ServiceRequestObject(ServiceAction.ACTION_GET_NOTIFICATIONS_SUB_TYPES,
                requestUuid);
    }

    /**
     * Updates settings with the given object.
     *
     * @param message the notifications settings to apply
     * @param userId the user id
     * @return a ServiceRequestObject identifying the settings update request.
     */
    public ServiceRequestObject updateNotificationsSettings(
            NotificationsSettingsRequestObject message, int userId) {
        Intent intent = new Intent();
        intent.setAction(ServiceAction.ACTION_PUT_NOTIFICATIONS_SETTINGS.name());
        // The settings object is attached as an extra; its type must be storable in an Intent for
        // putExtra to accept it.
        intent.putExtra("message_settings", message);
        intent.putExtra("user_id", userId);
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return new ServiceRequestObject(ServiceAction.ACTION_PUT_NOTIFICATIONS_SETTINGS,
                requestUuid);
    }

    /**
     * Performs the action to cancel a request.
     *
     * @param uuid the uuid of the request to cancel
     *
     * @return a ServiceRequestObject identifying the cancel request.
     */
    public ServiceRequestObject cancelRequest(UUID uuid) {
        Intent intent = new Intent();
        intent.setAction(ServiceAction.ACTION_CANCEL_REQUEST.name());
        // The target request is sent as its string form, so the handler must parse it back with
        // UUID.fromString. A null uuid throws a NullPointerException here before anything is
        // dispatched.
        intent.putExtra("cancel_uuid", uuid.toString());
        // The cancel request gets its own new UUID. The one returned identifies this cancel call,
        // not the request being cancelled.
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return new ServiceRequestObject(ServiceAction.ACTION_CANCEL_REQUEST,
                requestUuid);
    }

    /**
     * Performs the check on signup data given certain identifying criteria.
     *
     * @param email the email
     * @param username the username
     * @return ServiceAction to identifying the validation request
     */
    public ServiceAction checkValidSignup(String email, String username) {
        // The signup and check methods return only a ServiceAction, not a ServiceRequestObject, so
        // callers can match results by action but not by request UUID.
        Intent intent = new Intent();
        intent.setAction(ServiceAction.ACTION_GET_SIGNUP_CHECKIN.name());
        intent.putExtra("email", email);
        intent.putExtra("username", username);
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return ServiceAction.ACTION_GET_SIGNUP_CHECKIN;
    }

    /**
     * Checks if a given group code is valid.
     *
     * @param groupCode the group letter/number code
     * @return the service action
     */
    public ServiceAction checkValidGroupCode(String groupCode) {
        Intent intent = new Intent();
        intent.setAction(ServiceAction.ACTION_GET_GROUP_CODE_CHECKIN.name());
        intent.putExtra("group_code", groupCode);
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return ServiceAction.ACTION_GET_GROUP_CODE_CHECKIN;
    }

    /**
     * Posts a new teacher signup given certain criteria.
     *
     * @param email the email
     * @param firstName the first name
     * @param lastName the last name
     * @param password the password
     * @param title the title
     * @param subdomain the school subdomain
     * @param schoolCode the school code
     * @return ServiceAction identifying the signup post request
     */
    public ServiceAction postTeacherSignup(String email,
                                   String firstName,
                                   String lastName,
                                   String password,
                                   String title,
                                   String subdomain,
                                   String schoolCode) {
        Intent intent = new Intent();
        intent.setAction(ServiceAction.ACTION_POST_SIGNUP.name());
        intent.putExtra("email", email);
        intent.putExtra("first_name", firstName);
        intent.putExtra("last_name", lastName);
        intent.putExtra("password", password);
        // The user type is fixed by the method, TEACHER here and STUDENT in postStudentSignup, so
        // callers cannot choose it.
        intent.putExtra("user_type", User.Type.TEACHER);
        intent.putExtra("user_title", title);
        intent.putExtra("subdomain", subdomain);
        intent.putExtra("school_code", schoolCode);
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return ServiceAction.ACTION_POST_SIGNUP;
    }

    /**
     * Post student signup.
     *
     * @param username the username
     * @param email the email
     * @param firstName the first name
     * @param lastName the last name
     * @param password the password
     * @param groupCode the group code
     * @return the service action
     */
    public ServiceAction postStudentSignup(String username,
                                   String email,
                                   String firstName,
                                   String lastName,
                                   String password,
                                   String groupCode) {
        Intent intent = new Intent();
        intent.setAction(ServiceAction.ACTION_POST_SIGNUP.name());
        intent.putExtra("username", username);
        intent.putExtra("email", email);
        intent.putExtra("first_name", firstName);
        intent.putExtra("last_name", lastName);
        intent.putExtra("password", password);
        // Students sign up with a group code and a username, while teachers use a title, a
        // subdomain and a school code; both send the same action.
        intent.putExtra("group_code", groupCode);
        intent.putExtra("user_type", User.Type.STUDENT);
        UUID requestUuid = UUID.randomUUID();
        ServiceHelper.getInstance().setAction(intent, requestUuid, mContext);
        return ServiceAction.ACTION_POST_SIGNUP;
    }
}
