package com.edmodo.analytics;

/**
 * If we implement automatic Flurry prefixing,
 * event names should not have the prefix.
 */
public enum FlurryEvent {

    // User lifecycle
    /**
     * API Update Triggered Event
     * Logged when a sign up call to the server starts
     */
    SIGNUP,
    /**
     * API Update Triggered Event
     * Logged when a sign up call to the server starts with a
     * user type of teacher
     */
    SIGNUP_TEACHER_SELECTED,
    /**
     * API Update Triggered Event
     * Logged when a sign up call to the server starts with
     * a user type of student
     */
    SIGNUP_STUDENT_SELECTED,
    /**
     * API Update Triggered Event
     * Logged when an email confirmation call to the server succeeds
     */
    SIGNUP_CONFIRMED,

    // NUX
    /**
     * API Update Triggered Event
     * Logged when a school is added to the user's profile
     */
    NUX_SCHOOL_ADDED,
    /**
     * API Update Triggered Event
     * Logged when a school is selected from the school search results
     */
    NUX_SCHOOL_SELECTED,
    /**
     * API Update Triggered Event
     * Logged when user clicks "Next" from the user connections NUX step.
     * Event should include a param with the number of connections added.
     */
    NUX_CONNECTIONS_ADDED,
    /**
     * API Update Triggered Event
     * Logged when Grab logo is left unchecked during profile pic NUX step
     */
    NUX_PROFILE_PIC_UPDATED,
    /**
     * API Update Triggered Event
     * Logged when a user follow additional communities
     * on the end of NUX communities suggestion page
     */
    NUX_COMMUNITIES_FOLLOWED,
    /**
     * API Update Triggered Event
     * Logged when a user unfollow additional communities
     * on the end of NUX communities suggestion page
     */
    NUX_COMMUNITIES_UNFOLLOWED,

    // Navigation Drawer
    /**
     * Profile Lifecycle Triggered Event
     * Logged when profile is launched from the navigation drawer
     */
    NAV_PROFILE_SELECTED,
    /**
     * Profile Lifecycle Triggered Event
     * Logged when posts stream is launched from the navigation drawer
     */
    NAV_POSTS_SELECTED,
    /**
     * Profile Lifecycle Triggered Event
     * Logged when groups is launched from the navigation drawer
     */
    NAV_GROUPS_SELECTED,
    /**
     * Profile Lifecycle Triggered Event
     * Logged when progress report is launched from the navigation drawer
     */
    NAV_PROGRESS_SELECTED,
    /**
     * Profile Lifecycle Triggered Event
     * Logged when library is launched from the navigation drawer
     */
    NAV_LIBRARY_SELECTED,
    /**
     * Profile Lifecycle Triggered Event
     * Logged when backpack is launched from the navigation drawer
     */
    NAV_BACKPACK_SELECTED,
    /**
     * Profile Lifecycle Triggered Event
     * Logged when snapshot reports is launched from the navigation drawer
     */
    NAV_SNAPSHOT_SELECTED,
    /**
     * Profile Lifecycle Triggered Event
     * Logged when communities is launched from the navigation drawer
     */
    NAV_COMMUNITIES_SELECTED,

    // Notifications
    /**
     * API Update Triggered Event
     * Logged when a user views notifications
     */
    NOTIFICATIONS_VIEWED,

    // Library
    /**
     * Screen Lifecycle Triggered Event
     * Logged when new folder name dialog box appears
     */
    LIBRARY_CREATE_FOLDER_CLICKED,
    /**
     * API Update Triggered Event
     * Logged when user saves a new folder name into the library
     */
    LIBRARY_CREATE_FOLDER_COMPLETED,
    /**
     * Screen Lifecycle Triggered Event
     * Logged when add file page is launched
     */
    LIBRARY_ADD_FILE_CLICKED,
    /**
     * API Update Triggered Event
     * Logged when user successfully uploads a file into the library
     */
    LIBRARY_ADD_FILE_COMPLETED,
    /**
     * Screen Lifecycle Triggered Event
     * Logged when add link page is launched
     */
    LIBRARY_ADD_LINK_CLICKED,
    /**
     * API Update Triggered Event
     * Logged when user successfully adds a link into the library
     */
    LIBRARY_ADD_LINK_COMPLETED,
    /**
     * Intent Action Triggered Event
     * Logged when "Choose from Gallery" add image option is triggered
     */
    LIBRARY_CHOOSE_FROM_GALLERY_CLICKED,
    /**
     * Intent Response Black Hole Event
     * Logged when a selection is picked (and crop page is launched)
     * from the image picker app
     */
    LIBRARY_CHOOSE_FROM_GALLERY_COMPLETED,
    /**
     * Intent Action Triggered Event
     * Logged when "Use Camera" add image option is triggered
     */
    LIBRARY_USE_CAMERA_CLICKED,
    /**
     * Intent Response Black Hole Event
     * Logged when a selection is picked (and crop page is launched)
     * from the image capture app
     */
    LIBRARY_USE_CAMERA_COMPLETED,
    /**
     * API Update Triggered Event
     * Logged when user successfully uploads the cropped image
     * into the library
     */
    LIBRARY_CROP_IMAGE_COMPLETED,

    // Posts list filters
    /**
     * Post List Lifecycle Triggered Event
     * Logged when the stream filter "All Posts" is selected
     */
    POSTS_FILTER_ALL_SELECTED,
    /**
     * Post List Lifecycle Triggered Event
     * Logged when the stream filter "Only Alerts" is selected
     */
    POSTS_FILTER_ALERT_SELECTED,
    /**
     * Post List Lifecycle Triggered Event
     * Logged when the stream filter "Only Assignments" is selected
     */
    POSTS_FILTER_ASSIGNMENT_SELECTED,
    /**
     * Post List Lifecycle Triggered Event
     * Logged when the stream filter "Only Polls" is selected
     */
    POSTS_FILTER_POLL_SELECTED,

    // Posts list New Post option
    /**
     * Screen Lifecycle Triggered Event
     * Logged when New Note option is selected from the new post menu
     */
    POSTS_NEW_NOTE_SELECTED,
    /**
     * Screen Lifecycle Triggered Event
     * Logged when New Alert option is selected from the new post menu
     */
    POSTS_NEW_ALERT_SELECTED,
    /**
     * Screen Lifecycle Triggered Event
     * Logged when New Poll option is selected from the new post menu
     */
    POSTS_NEW_POLL_SELECTED,
    /**
     * Screen Lifecycle Triggered Event
     * Logged when New Assignment option is selected from the new post menu
     */
    POSTS_NEW_ASSIGNMENT_SELECTED,
    /**
     * Screen Lifecycle Triggered Event
     * Logged when New Snapshot option is selected from the new post menu
     */
    POSTS_NEW_SNAPSHOT_SELECTED,

    // Snapshot taker
    /**
     * Screen Lifecycle Triggered Event
     * Logged when snapshot taker is launched from a snapshot post
     */
    SNAPSHOT_TAKER_LAUNCHED_FROM_POST,
    /**
     * Screen Lifecycle Triggered Event
     * Logged when snapshot taker is launched from a notification
     */
    SNAPSHOT_TAKER_LAUNCHED_FROM_NOTIFICATION,
    /**
     * API Update Triggered Event
     * Logged when user taps "start" from snapshot taker welcome page
     */
    SNAPSHOT_TAKER_WELCOME_SEEN,
    /**
     * API Update Triggered Event
     * Logged when the first image is uploaded during a snapshot session
     */
    SNAPSHOT_TAKER_STARTED,
    /**
     * API Update Triggered Event
     * Logged when the user clicks the finish button on
     * the snapshot session summary page
     */
    SNAPSHOT_TAKER_COMPLETED,

    // Snapshot Reports
    /**
     * Screen Lifecycle Triggered Event
     * Logged when snapshot reports is launched from a snapshot post
     */
    SNAPSHOT_REPORTS_LAUNCHED_FROM_POST,

    // Snapshot Maker
    /**
     * Screen Lifecycle Triggered Event
     * Logged when snapshot maker NUX is launched
     */
    SNAPSHOT_MAKER_NUX,
    /**
     * Screen Lifecycle Triggered Event
     * Logged when snapshot maker NUX video is played
     */
    SNAPSHOT_MAKER_NUX_VIDEO,
    /**
     * Screen Lifecycle Triggered Event
     * Logged when snapshot maker overview page is launched
     */
    SNAPSHOT_MAKER_OVERVIEW,
    /**
     * Screen Lifecycle Triggered Event
     * Logged when user opts to add students and taps done
     * on the snapshot maker unique codes page
     */
    SNAPSHOT_MAKER_OPPORTUNITIES,
    /**
     * Screen Lifecycle Triggered Event
     * Logged when the student list is launched
     */
    SNAPSHOT_MAKER_STUDENT,
    /**
     * Screen Lifecycle Triggered Event
     * Logged when snapshot maker is launched from the navigation drawer
     */
    SNAPSHOT_MAKER_LAUNCH_FROM_NAV,
    /**
     * Screen Lifecycle Triggered Event
     * Logged when snapshot maker is launched from the stream
     */
    SNAPSHOT_MAKER_LAUNCH_FROM_STREAM,

    // Exception
    /**
     * MarketPlace Deep Link ActivityNotFoundException
     */
    ACTIVITY_NOT_FOUND_EXCEPTION,

    // Engagement
    /**
     * API Update Triggered Event
     * Logged when user creates a group
     */
    CREATE_GROUP
}
