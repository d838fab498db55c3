/*
 * Defines string constants for analytics event names, one per tracked screen display or user
 * action, so callers pass a shared identifier instead of retyping the literal. Each value matches
 * its constant's name in lowercase, with words joined by underscores, and the section comments
 * group the events by feature area. Every member is a compile-time const val inside a Kotlin
 * object, so the object holds no state and there is no call order to respect. Changing a value
 * changes the event name that every caller emits, while renaming only the constant does not.
 */
package com.edmodo.app.track

/**
 * All Firebase events that track user interactions
 */
object FirebaseEvent {

    /** Login, sign up, and account verification flow  */
    const val SIGNUP_SUBMIT_BTN_SUBMIT = "signup_submit_btn_submit"
    /**
     * Because these are const val, the compiler copies each literal into every call site. Code in
     * another module keeps the old text until that module is rebuilt, so changing a value means
     * rebuilding every user of it. At run time only the string exists; the constant's name never
     * appears in a logged event.
     */
    const val SIGNIN_WITHOUT_ROUTING_SUBMIT = "signin_without_routing_submit"
    const val REG_USER_TYPE_SCREEN_DISPLAY = "reg_user_type_screen_display"
    /**
     * The role buttons here and REG_T2T_BTN_CLICK all take the shape reg_<name>_btn_click. A new
     * button on the same screen should follow that shape so its value sorts and filters together
     * with these.
     */
    const val REG_STUDENT_BTN_CLICK = "reg_student_btn_click"
    const val REG_TEACHER_BTN_CLICK = "reg_teacher_btn_click"
    const val REG_PARENT_BTN_CLICK = "reg_parent_btn_click"
    const val REG_T2T_BTN_CLICK = "reg_t2t_btn_click"
    const val REG_JOIN_LINK_CLICK = "reg_join_link_click"
    const val REG_SIGNUP_LOGIN_SCREEN_DISPLAY = "reg_signup_login_screen_display"
    const val REG_SIGNUP_BTN_CLICK = "reg_signup_btn_click"
    const val REG_INTENTION_PICKER_DISPLAY = "reg_intention_picker_display"
    const val REG_CLASS_BTN_CLICK = "reg_class_btn_click"
    const val REG_EMAIL_SCREEN_DISPLAY = "reg_email_screen_display"
    const val REG_EMAIL_SUBMIT = "reg_email_submit"
    const val REG_COMPLETE_PROFILE_DISPLAY = "reg_complete_profile_display"
    const val REG_COMPLETE_PROFILE_SUBMIT = "reg_complete_profile_submit"
    /**
     * Event names in Firebase Analytics must start with a letter and may hold only letters, digits
     * and underscores, and the firebase_, google_ and ga_ prefixes are reserved. The values here
     * keep to lowercase snake case, and new ones should too.
     */
    const val NUX_WORKFLOW_DISPLAY = "nux_workflow_display"
    const val SIGNUP_SCHOOL_CODE_TOOLTIP_DISPLAY = "signup_school_code_tooltip_display"
    const val NUX_INPUT_SCHOOL_PAGE_DISPLAY = "nux_input_school_page_display"
    const val NUX_PROFILE_IMAGE_SELECT_CLICK = "nux_profile_image_select_click"
    const val NUX_PROFILE_IMAGE_SKIP_CLICK = "nux_profile_image_skip_click"
    const val NUX_CREATE_GROUP_SUCCESS_CREATE = "nux_create_group_success_create"

    /**
     * Nothing in this object checks that values are distinct. Two constants holding the same text
     * would compile, and their events would arrive as one name. Before adding a constant, search
     * the file for its value as well as its name.
     */
    const val ONBOARDING_VERIFY_EMAIL_NEXT_CLICK = "onboarding_verify_email_next_click"
    const val ONBOARDING_COMPLETE_PROFILE_NEXT_CLICK = "onboarding_complete_profile_next_click"

    /**
     * These four values differ only in new versus exist and in whether complete appears. Each is
     * therefore a separate event name, and nothing in this object links them to one another.
     */
    const val ONB_NEW_COMPLETE_VERIFY_EMAIL_DISPLAY = "onb_new_complete_verify_email_display"
    const val ONB_NEW_VERIFY_EMAIL_DISPLAY = "onb_new_verify_email_display"
    const val ONB_EXIST_COMPLETE_VERIFY_EMAIL_DISPLAY = "onb_exist_complete_verify_email_display"
    const val ONB_EXIST_VERIFY_EMAIL_DISPLAY = "onb_exist_verify_email_display"
    /**
     * new_features_new_features_modal_display has 39 characters: 13 for new_features_, 13 again, 6
     * for modal_ and 7 for display. Firebase Analytics allows at most 40 characters in an event
     * name, so a longer value in this group would exceed the limit.
     */
    const val NEW_FEATURES_NEW_FEATURES_MODAL_DISPLAY = "new_features_new_features_modal_display"
    const val NEW_FEATURES_WHATS_NEW_BTN_CLICK = "new_features_whats_new_btn_click"
    const val NEW_FEATURES_LEARN_MORE_BTN_CLICK = "new_features_learn_more_btn_click"

    const val NUX_SCHOOL_PICKER_SKIP_BUTTON_CLICK = "nux_school_picker_skip_button_click"
    const val JOIN_SCHOOL_MODAL_SUBMIT_BUTTON_SUBMIT = "join_school_modal_submit_button_submit"
    const val SEARCH_SCHOOL_PICKER_DISPLAY = "search_school_picker_display"
    const val SEARCH_RESULT_CLICK = "search_result_click"
    const val SEARCH_ADD_SCHOOL_BUTTON_CLICK = "search_add_school_button_click"
    const val JOIN_SCHOOL_MODAL_FIND_SCHOOL_SUBMIT = "join_school_modal_find_school_submit"
    const val JOIN_SCHOOL_MODAL_NO_SCHOOL_CODE_CLICK = "join_school_modal_no_school_code_click"

    const val ONBOARDING_EDIT_EMAIL_CLICK = "onboarding_edit_email_click"
    const val ONBOARDING_CANCEL_EDIT_EMAIL_CLICK = "onboarding_cancel_edit_email_click"
    const val ONBOARDING_RESEND_EMAIL_CLICK = "onboarding_resend_email_click"
    const val PASSWORD_INPUT_PAGE_REQ_CONFLICT_CLICK = "password_input_page_req_conflict_click"
    const val EMAIL_INPUT_PAGE_EMAIL_GLOBAL_BTN_CLICK = "email_input_page_email_global_btn_click"
    const val EMAIL_INPUT_PAGE_EMAIL_INPUT_DISPLAY = "email_input_page_email_input_display"
    const val PASSWORD_INPUT_PAGE_DISPLAY = "password_input_page_display"
    const val RESOLVE_CONFLICT_PAGE_DISPLAY = "resolve_conflict_page_display"
    const val ALREADY_RESOLVE_CONFLICT_PAGE_DISPLAY = "already_resolve_conflict_page_display"

    /** Settings, discovery, and onboarding modals  */
    const val GET_STARTED_MODAL_JOIN_SCHOOL_CLICK = "get_started_modal_join_school_click"
    const val BACKPACK_PAGE_TAB_BUTTON_DISPLAY = "backpack_page_tab_button_display"
    const val DISCOVER_APP_DIALOG_DIALOG_DISPLAY = "discover_app_dialog_dialog_display"
    const val DISCOVER_APP_DIALOG_CTA_BUTTON_CLICK = "discover_app_dialog_cta_button_click"
    const val NEW_TOPIC_POSTS_PUSH_NOTIFICATION_CLICK = "new_topic_posts_push_notification_click"
    const val GROUP_PAGE_MESSAGE_MEMBER_BTN_CLICK = "group_page_message_member_btn_click"
    /**
     * These product_tour_home_ and product_tour_class_ values are separate from the ones in the
     * Product tour section below. For example, product_tour_home_start_click here and
     * product_tour_home_button_click there are two different event names.
     */
    const val PRODUCT_TOUR_HOME_START_CLICK = "product_tour_home_start_click"
    const val PRODUCT_TOUR_HOME_CLASS_CLICK = "product_tour_home_class_click"
    const val PRODUCT_TOUR_HOME_PROFILE_CLICK = "product_tour_home_profile_click"
    const val PRODUCT_TOUR_HOME_DONE_CLICK = "product_tour_home_done_click"
    const val PRODUCT_TOUR_CLASS_LETS_GO_CLICK = "product_tour_class_lets_go_click"
    const val PRODUCT_TOUR_CLASS_DONE_CLICK = "product_tour_class_done_click"
    const val PRODUCT_TOUR_DISCOVER_LETS_GO_CLICK = "product_tour_discover_lets_go_click"
    const val NOTIFICATIONS_SETTING_ENABLED_SUBMIT = "notifications_setting_enabled_submit"
    const val NOTIFICATIONS_SETTING_DISABLED_SUBMIT = "notifications_setting_disabled_submit"
    const val ZOOM_SETTINGS_CHANGE_CLICK = "zoom_settings_change_click"
    const val SCHOOL_STREAM_PAGE_TAB_BUTTON_DISPLAY = "school_stream_page_tab_button_display"
    const val CLASS_LIST_PAGE_TAB_BUTTON_DISPLAY = "class_list_page_tab_button_display"

    /** Product tour  */
    const val PRODUCT_TOUR_NEXT_BUTTON_CLICK = "product_tour_next_button_click"
    /**
     * This block shares the product_tour_ prefix with the tour constants in the section above.
     * Grouping by that prefix alone would mix both sets, so tell them apart by their full value.
     */
    const val PRODUCT_TOUR_CLOSE_BUTTON_CLICK = "product_tour_close_button_click"
    const val PRODUCT_TOUR_HOME_BUTTON_CLICK = "product_tour_home_button_click"
    const val PRODUCT_TOUR_CLASS_BUTTON_CLICK = "product_tour_class_button_click"
    const val PRODUCT_TOUR_RESOURCES_BUTTON_CLICK = "product_tour_resources_button_click"

    /** Assignment  */
    const val ASSIGNMENT_TODO_NAVBAR_DISPLAY = "assignment_todo_navbar_display"
    const val ASSIGNMENT_TODO_TAB_BUTTON_DISPLAY = "assignment_todo_tab_button_display"
    const val ASSIGNMENT_FINISHED_TAB_BUTTON_DISPLAY = "assignment_finished_tab_button_display"
    const val ASSIGNMENT_REVIEWED_TAB_BUTTON_DISPLAY = "assignment_reviewed_tab_button_display"

    /** Planner  */
    const val PLANNER_PAGE_NO_DUE_DATE_PAGE_DISPLAY = "planner_page_no_due_date_page_display"
    const val PLANNER_PAGE_PLANNER_PAGE_DISPLAY = "planner_page_planner_page_display"
    const val VISIT_PLANNER_WEELY_WHATSDUE_CLICK = "visit_planner_weely_whatsdue_click"
    const val VISIT_PLANNER_HOME_CLICK = "visit_planner_home_click"
    const val VISIT_PLANNER_OVERFLOW_MENU_CLICK = "visit_planner_overflow_menu_click"
    const val VISIT_PLANNER_WHATS_DUE_CLICK = "visit_planner_whats_due_click"

    /** Feed  */
    const val DISCOVER_PAGE_CTA_BUTTON_DISPLAY = "discover_page_cta_button_display"
    const val DISCOVER_PAGE_SHARE_BUTTON_CLICK = "discover_page_share_button_click"
    const val DISCOVER_PAGE_VIDEO_LIST_DISPLAY = "discover_page_video_list_display"
    const val DISCOVER_PAGE_VIDEO_DISPLAY = "discover_page_video_display"
    /**
     * discover_collection_landing_page_display has exactly 40 characters (9 + 11 + 8 + 5 + 7),
     * which is the most Firebase Analytics accepts for an event name. A longer value with this
     * prefix would need a shorter wording.
     */
    const val DISCOVER_COLLECTION_LANDING_PAGE_DISPLAY = "discover_collection_landing_page_display"
    const val DISCOVER_VIDEO_LIKE_BUTTON_CLICK = "discover_video_like_button_click"
    const val DISCOVER_TAB_NAVBAR_DISPLAY = "discover_tab_navbar_display"
    const val DISCOVER_TAB_PLAY_NOW_BUTTON_CLICK = "discover_tab_play_now_button_click"
    const val DISCOVER_TAB_LEARN_MORE_BUTTON_CLICK = "discover_tab_learn_more_button_click"
    const val DISCOVER_TAB_START_NOW_BUTTON_CLICK = "discover_tab_start_now_button_click"
    /**
     * The feed_card segment appears twice in these values, as dfp does below. Dropping the repeat
     * would produce a different event name, so the text must be copied exactly as written.
     */
    const val FEED_CARD_FEED_CARD_DISPLAY = "feed_card_feed_card_display"
    const val FEED_CARD_FEED_CARD_DISMISS = "feed_card_feed_card_dismiss"
    const val FEED_CARD_CTA_BUTTON_CLICK = "feed_card_cta_button_click"
    /**
     * Unlike most values here, these two do not end in an action word such as display or click.
     * Code that sorts events by their final segment will not place them with the rest.
     */
    const val DFP_DFP_GOT_AD = "dfp_dfp_got_ad"
    const val DFP_DFP_NO_AD = "dfp_dfp_no_ad"

    const val DASHBOARD_DASHBOARD_COMPLETED_CLICK = "dashboard_dashboard_completed_click"
    const val DASHBOARD_DASHBOARD_LATE_CLICK = "dashboard_dashboard_late_click"
    const val DASHBOARD_DASHBOARD_UPCOMING_CLICK = "dashboard_dashboard_upcoming_click"

    /*Promote Messages*/
    const val MARKETING_BELL_CTA_BUTTON_CLICK = "marketing_bell_cta_button_click"
    const val MARKETING_BELL_NOTIFICATION_CLICK = "marketing_bell_notification_click"
    const val MARKETING_BELL_NOTIFICATION_DISPLAY = "marketing_bell_notification_display"

    /** Community groups and discussions  */
    const val COMMUNITY_GROUPS_CLICK = "community_groups_click"
    const val COMMUNITY_GROUP_POSTS_CLICK = "community_group_posts_click"
    const val COMMUNITY_MEMBERS_CLICK = "community_members_click"
    const val COMMUNITY_FOLDERS_CLICK = "community_folders_click"
    const val POST_STREAM_POST_STREAM_DISPLAY = "post_stream_post_stream_display"

    /** Library  */
    const val LIBRARY_PAGE_TAB_BUTTON_DISPLAY = "library_page_tab_button_display"

    /** Groups: Create a group, people in group, post in group, events in group, etc.  */
    const val GROUP_MY_GROUPS_CREATE_BTN_CLICK = "group_my_groups_create_btn_click"
    const val GROUP_CREATE_CANCEL_CLICK = "group_create_cancel_click"
    const val GROUP_CREATE_SUCCESS_CREATE = "group_create_success_create"
    const val GROUP_JOINED_BTN_CLICK = "group_joined_btn_click"
    const val GROUP_JOINED_ENTER_CODE_INPUT = "group_joined_enter_code_input"
    const val GROUP_JOINED_ENTER_CODE_SUCCESS_CREATE = "group_joined_enter_code_success_create"

    //    School profile, posts, section list, etc.
    const val SCHOOL_STREAM_POST_COMPOSER_DISPLAY = "school_stream_post_composer_display"
    const val SCHOOL_STREAM_POST_COMPOSER_SUBMIT = "school_stream_post_composer_submit"
    const val SCHOOL_STREAM_STREAM_DISPLAY = "school_stream_stream_display"

    // District
    const val DISTRICT_STREAM_PAGE_TAB_BUTTON_DISPLAY = "district_stream_page_tab_button_display"
    /**
     * These district_stream_ values mirror the school_stream_ ones. The school version of the tab
     * display is SCHOOL_STREAM_PAGE_TAB_BUTTON_DISPLAY in the settings section above, so check
     * both places when you add a stream event.
     */
    const val DISTRICT_STREAM_POST_COMPOSER_DISPLAY = "district_stream_post_composer_display"
    const val DISTRICT_STREAM_POST_COMPOSER_SUBMIT = "district_stream_post_composer_submit"
    const val DISTRICT_STREAM_STREAM_DISPLAY = "district_stream_stream_display"

    /** Stream  */
    const val STREAM_NAVBAR_DISPLAY = "stream_navbar_display"
    const val STREAM_PAGE_TAB_BUTTON_DISPLAY = "stream_page_tab_button_display"
    const val CLASS_STREAM_PAGE_TAB_BUTTON_DISPLAY = "class_stream_page_tab_button_display"
    const val STREAM_STREAM_DISPLAY = "stream_stream_display"

    //    Search, search bar, search results, etc.
    const val HOME_NAVBAR_SEARCH_MENU_CLICK = "home_navbar_search_menu_click"
    /**
     * This value ends in active, an action word that no other constant in this object uses.
     */
    const val SEARCH_SEARCH_ACTIVE = "search_search_active"
    const val SEARCH_INPUT_BAR_CLICK = "search_input_bar_click"

    //    Teams, Zoom, etc.
    const val GROUP_TEAMS_EVENT_MODAL_DISPLAY = "group_teams_event_modal_display"
    /**
     * group_teams_create_event_close_btn_click has 40 characters (6 + 6 + 7 + 6 + 6 + 4 + 5),
     * which is exactly the Firebase Analytics limit. A longer variant of this name would go over
     * it.
     */
    const val GROUP_TEAMS_CREATE_EVENT_CLOSE_BTN_CLICK = "group_teams_create_event_close_btn_click"
    const val PLANNER_TEAMS_EVENT_MODAL_DISPLAY = "planner_teams_event_modal_display"
    /**
     * The planner close values leave out the event_ segment that the group ones include, as in
     * planner_teams_create_close_btn_click versus group_teams_create_event_close_btn_click. These
     * names cannot be built from one shared pattern, so take them from the constants.
     */
    const val PLANNER_TEAMS_CREATE_CLOSE_BTN_CLICK = "planner_teams_create_close_btn_click"
    const val GROUP_ZOOM_EVENT_MODAL_DISPLAY = "group_zoom_event_modal_display"
    const val GROUP_ZOOM_CREATE_EVENT_CLOSE_BTN_CLICK = "group_zoom_create_event_close_btn_click"
    const val PLANNER_ZOOM_EVENT_MODAL_DISPLAY = "planner_zoom_event_modal_display"
    const val PLANNER_ZOOM_CREATE_CLOSE_BTN_CLICK = "planner_zoom_create_close_btn_click"
    const val TEAMS_JOIN_BUTTON_CLICK = "teams_join_button_click"
    const val TEAMS_EDIT_BUTTON_CLICK = "teams_edit_button_click"
    const val TEAMS_DELETE_BUTTON_CLICK = "teams_delete_button_click"
    const val ZOOM_JOIN_BUTTON_CLICK = "zoom_join_button_click"
    const val ZOOM_EDIT_BUTTON_CLICK = "zoom_edit_button_click"
    const val ZOOM_DELETE_BUTTON_CLICK = "zoom_delete_button_click"

    //    Agenda creation flow (copy, edit, delete, reschedule, draft agendas, etc.)
    const val AGENDA_NEW_AGENDA_BUTTON_CLICK = "agenda_new_agenda_button_click"
    const val AGENDA_RICH_TEXT_COMPONENT_CLICK = "agenda_rich_text_component_click"
    const val AGENDA_PUBLISH_BUTTON_CLICK = "agenda_publish_button_click"
    const val AGENDA_RESCHEDULE_OPTION_CLICK = "agenda_reschedule_option_click"
    const val AGENDA_CREATE_COPY_OPTION_CLICK = "agenda_create_copy_option_click"
    const val AGENDA_AGENDA_DETAIL_DISPLAY = "agenda_agenda_detail_display"
    /**
     * agenda_delete_button_click and agenda_delete_option_click are separate event names. A caller
     * that uses one of them does not also produce the other.
     */
    const val AGENDA_DELETE_BUTTON_CLICK = "agenda_delete_button_click"
    const val AGENDA_EDIT_OPTION_CLICK = "agenda_edit_option_click"
    const val AGENDA_DELETE_OPTION_CLICK = "agenda_delete_option_click"
    const val AGENDA_CONFIRM_DISMISS_CLICK = "agenda_confirm_dismiss_click"

    //    Agenda insights flow
    const val AGENDA_UNREAD_AGENDA_CLICK = "agenda_unread_agenda_click"
    const val AGENDA_INSIGHTS_ENTRY_CLICK = "agenda_insights_entry_click"
    const val AGENDA_INSIGHTS_MESSAGE_BUTTON_CLICK = "agenda_insights_message_button_click"
    const val AGENDA_INSIGHTS_VIEWED_TAB_CLICK = "agenda_insights_viewed_tab_click"
    const val AGENDA_INSIGHTS_NOT_VIEWED_TAB_CLICK = "agenda_insights_not_viewed_tab_click"

    // Firework web view events
    const val FIREWORDS_WEBVIEW_LANDING_PAGE_DISPLAY = "firewords_webview_landing_page_display"
    /**
     * The firewords_webview_ values use the same three endings as each prefix in the Web view
     * section below: landing_page_display, close_button_dismiss and app_display.
     */
    const val FIREWORDS_WEBVIEW_CLOSE_BUTTON_DISMISS = "firewords_webview_close_button_dismiss"
    const val FIREWORDS_WEBVIEW_APP_DISPLAY = "firewords_webview_app_display"

    // Video list page
    const val DISC_VIDEO_LIST_PAGE_DISPLAY = "disc_video_list_page_display"
    const val DISC_VIDEO_LIST_LOAD_MORE_BTN_CLICK = "disc_video_list_load_more_btn_click"

    // Discover home page
    const val DISC_HOME_PAGE_DISPLAY = "disc_home_page_display"
    const val DISC_HOME_SEE_ALL_BTN_CLICK = "disc_home_see_all_btn_click"
    const val DISC_HOME_SHARE_MODAL_CLICK = "disc_home_share_modal_click"
    const val DISC_HOME_COLLECTION_SHARE_CLICK = "disc_home_collection_share_click"
    const val DISC_HOME_SHARE_MODAL_DISPLAY = "disc_home_share_modal_display"
    const val DISC_HOME_COLLECTION_CTA_CLICK = "disc_home_collection_cta_click"
    /**
     * disc_home_res_card_ has five endings: thumb, title, cta, share and save.
     * disc_see_all_res_card_ below has the same five, so an ending added to one set belongs in the
     * other as well.
     */
    const val DISC_HOME_RES_CARD_THUMB_CLICK = "disc_home_res_card_thumb_click"
    const val DISC_HOME_RES_CARD_TITLE_CLICK = "disc_home_res_card_title_click"
    const val DISC_HOME_RES_CARD_CTA_CLICK = "disc_home_res_card_cta_click"
    const val DISC_HOME_RES_CARD_SHARE_CLICK = "disc_home_res_card_share_click"
    const val DISC_HOME_RES_CARD_SAVE_CLICK = "disc_home_res_card_save_click"

    // Discover video list page
    const val DISC_VIDEO_HEAD_FOLLOW_BTN_CLICK = "disc_video_head_follow_btn_click"
    const val DISC_VIDEO_HEAD_UNFOLLOW_BTN_CLICK = "disc_video_head_unfollow_btn_click"

    // Video resource
    const val VIDEO_LIST_VIDEO_CLICK = "video_list_video_click"
    const val VIDEO_LIST_SEE_ALL_VIDEO_CLICK = "video_list_see_all_video_click"
    const val VIDEO_SAVE_BUTTON_CLICK = "video_save_button_click"

    // Resource share events
    const val RES_SHARE_MODAL_X_BTN_CLICK = "res_share_modal_x_btn_click"
    /**
     * This value spells out resource_, while the constant above it uses res_, so the two do not
     * share a prefix.
     */
    const val RESOURCE_CARD_SHARE_BUTTON_CLICK = "resource_card_share_button_click"

    // Collection details
    const val COLLECTION_DETAILS_PAGE_DISPLAY = "collection_details_page_display"
    const val COLLECTION_DETAILS_FEEDBACK_CLICK = "collection_details_feedback_click"
    const val COLLECTION_DETAILS_SHARE_CLICK = "collection_details_share_click"
    const val COLLECTION_DETAILS_SHARE_MODAL_DISPLAY = "collection_details_share_modal_display"
    /**
     * This value lacks the details segment that its neighbours carry. It starts with
     * collection_share_ rather than collection_details_, so a filter on collection_details_ leaves
     * it out.
     */
    const val COLLECTION_SHARE_MODAL_X_BTN_CLICK = "collection_share_modal_x_btn_click"
    const val COLLECTION_DETAILS_SHARE_MODAL_CLICK = "collection_details_share_modal_click"
    const val COLLECTION_DETAILS_BACK_BTN_CLICK = "collection_details_back_btn_click"

    // Video resource share modal click event
    const val SHARE_MODAL_SHARE_CLICK = "share_modal_share_click"

    // Bundle and network monitoring
    const val BUNDLE_SIZE_TOO_LARGE_CHECKER = "bundle_size_too_large_checker"
    /**
     * These monitoring values end in pause or checker rather than in an interaction word, unlike
     * the surrounding groups.
     */
    const val NETWORK_REQUEST_TIMEOUT_PAUSE = "network_request_timeout_pause"
    const val NETWORK_REQUEST_PAUSE = "network_request_pause"
    const val NETWORK_RESPONSE_SIZE_CHECKER = "network_response_size_checker"

    const val POST_SHARE_REACTION_BTN_CLICK = "post_share_reaction_btn_click"
    const val POST_SHARE_FACEBOOK_BTN_CLICK = "post_share_facebook_btn_click"
    const val POST_SHARE_TWITTER_BTN_CLICK = "post_share_twitter_btn_click"
    const val POST_SHARE_SEND_BTN_SUBMIT = "post_share_send_btn_submit"

    // Disc resource detail page
    const val DISC_RES_DETAIL_PAGE_DISPLAY = "disc_res_detail_page_display"
    /**
     * These disc_res_detail_ values differ by one letter from the disc_res_details_ group further
     * down. disc_res_detail_page_display and disc_res_details_page_display are therefore two
     * separate event names.
     */
    const val DISC_RES_DETAIL_BACK_LINK_CLICK = "disc_res_detail_back_link_click"
    const val DISC_RES_DETAIL_SHARE_BTN_CLICK = "disc_res_detail_share_btn_click"
    const val DISC_RES_DETAIL_SAVE_LINK_CLICK = "disc_res_detail_save_link_click"

    // See all listing page
    const val DISC_SEE_ALL_PAGE_DISPLAY = "disc_see_all_page_display"
    const val DISC_SEE_ALL_BACK_BTN_CLICK = "disc_see_all_back_btn_click"
    const val DISC_SEE_ALL_SHARE_MODAL_CLICK = "disc_see_all_share_modal_click"
    const val DISC_SEE_ALL_RES_CARD_THUMB_CLICK = "disc_see_all_res_card_thumb_click"
    const val DISC_SEE_ALL_RES_CARD_TITLE_CLICK = "disc_see_all_res_card_title_click"
    const val DISC_SEE_ALL_RES_CARD_CTA_CLICK = "disc_see_all_res_card_cta_click"
    const val DISC_SEE_ALL_RES_CARD_SHARE_CLICK = "disc_see_all_res_card_share_click"
    const val DISC_SEE_ALL_RES_CARD_SAVE_CLICK = "disc_see_all_res_card_save_click"

    // Discover resource details page
    const val DISC_RES_DETAILS_PAGE_DISPLAY = "disc_res_details_page_display"
    /**
     * The endings of this disc_res_details_ group overlap only in part with the disc_res_detail_
     * group above. That group uses back_link and save_link, while this one uses back_btn and save.
     */
    const val DISC_RES_DETAILS_SHARE_CLICK = "disc_res_details_share_click"
    const val DISC_RES_DETAILS_SHARE_SOCIAL_CLICK = "disc_res_details_share_social_click"
    const val DISC_RES_DETAILS_SHARE_MODAL_DISPLAY = "disc_res_details_share_modal_display"
    const val DISC_RES_DETAILS_SHARE_MODAL_CLICK = "disc_res_details_share_modal_click"
    const val DISC_RES_DETAILS_BACK_BTN_CLICK = "disc_res_details_back_btn_click"
    const val DISC_RES_DETAILS_SAVE_CLICK = "disc_res_details_save_click"
    const val DISC_RES_DETAILS_CTA_CLICK = "disc_res_details_cta_click"

    // Library storage limit
    const val LIB_STORAGE_LIMIT_DISPLAY = "lib_storage_limit_display"
    /**
     * These values use the short lib_ prefix, while LIBRARY_PAGE_TAB_BUTTON_DISPLAY uses library_.
     * A filter on either prefix will miss the other.
     */
    const val LIB_STORAGE_LEARN_MORE_CLICK = "lib_storage_learn_more_click"

    // Sketchpad
    const val SKETCHPAD_SKETCH_ATTACHED_SUBMIT = "sketchpad_sketch_attached_submit"
    const val SKETCHPAD_SKETCH_POSTED_SUBMIT = "sketchpad_sketch_posted_submit"
    const val SKETCHPAD_SKETCH_PAGE_DISPLAY = "sketchpad_sketch_page_display"

    // Web view
    const val SURVIVOR_WEBVIEW_LANDING_PAGE_DISPLAY = "survivor_webview_landing_page_display"
    /**
     * Each webview prefix here (survivor, schulte, jumpstart, hnp) has the same three endings:
     * landing_page_display, close_button_dismiss and app_display. Only hnp adds a fourth,
     * share_button_click.
     */
    const val SURVIVOR_WEBVIEW_CLOSE_BUTTON_DISMISS = "survivor_webview_close_button_dismiss"
    const val SURVIVOR_WEBVIEW_APP_DISPLAY = "survivor_webview_app_display"
    const val SCHULTE_WEBVIEW_LANDING_PAGE_DISPLAY = "schulte_webview_landing_page_display"
    const val SCHULTE_WEBVIEW_CLOSE_BUTTON_DISMISS = "schulte_webview_close_button_dismiss"
    const val SCHULTE_WEBVIEW_APP_DISPLAY = "schulte_webview_app_display"
    const val JUMPSTART_WEBVIEW_LANDING_PAGE_DISPLAY = "jumpstart_webview_landing_page_display"
    const val JUMPSTART_WEBVIEW_CLOSE_BUTTON_DISMISS = "jumpstart_webview_close_button_dismiss"
    const val JUMPSTART_WEBVIEW_APP_DISPLAY = "jumpstart_webview_app_display"
    const val HNP_WEBVIEW_LANDING_PAGE_DISPLAY = "hnp_webview_landing_page_display"
    const val HNP_WEBVIEW_CLOSE_BUTTON_DISMISS = "hnp_webview_close_button_dismiss"
    const val HNP_WEBVIEW_APP_DISPLAY = "hnp_webview_app_display"
    const val HNP_WEBVIEW_SHARE_BUTTON_CLICK = "hnp_webview_share_button_click"

    /* Planner week and month views */
    const val PLANNER_WEEK_VIEW_DISPLAY = "planner_week_view_display"
    /**
     * Most planner actions come in a week_view and a month_view form with otherwise matching text.
     * The previous values put previous straight after the view segment, where the next values
     * carry next_time_btn.
     */
    const val PLANNER_WEEK_VIEW_PLANNER_ITEM_CLICK = "planner_week_view_planner_item_click"
    const val PLANNER_WEEK_VIEW_CELLSPACE_CLICK = "planner_week_view_cellspace_click"
    const val PLANNER_MONTH_VIEW_DISPLAY = "planner_month_view_display"
    const val PLANNER_MONTH_VIEW_PLANNER_ITEM_CLICK = "planner_month_view_planner_item_click"
    const val PLANNER_MONTH_VIEW_CELLSPACE_CLICK = "planner_month_view_cellspace_click"
    const val PLANNER_WEEK_VIEW_CREATE_BTN_CLICK = "planner_week_view_create_btn_click"
    const val PLANNER_MONTH_VIEW_CREATE_BTN_CLICK = "planner_month_view_create_btn_click"
    const val PLANNER_WEEK_VIEW_NEXT_TIME_BTN_CLICK = "planner_week_view_next_time_btn_click"
    const val PLANNER_MONTH_VIEW_NEXT_TIME_BTN_CLICK = "planner_month_view_next_time_btn_click"
    const val PLANNER_MONTH_VIEW_PREVIOUS_CLICK = "planner_month_view_previous_click"
    const val PLANNER_WEEK_VIEW_PREVIOUS_CLICK = "planner_week_view_previous_click"
    const val PLANNER_WEEK_VIEW_TODAY_BTN_CLICK = "planner_week_view_today_btn_click"
    const val PLANNER_MONTH_VIEW_TODAY_BTN_CLICK = "planner_month_view_today_btn_click"
    const val PLANNER_CREATE_MODAL_CREATE_BTN_CLICK = "planner_create_modal_create_btn_click"

    /* Invite Parent  */
    const val INVITE_PARENT_BY_EMAIL_BUTTON_CLICK = "invite_parent_by_email_button_click"
    const val INVITE_PARENT_BY_SMS_BUTTON_CLICK = "invite_parent_by_sms_button_click"
    /**
     * Among the invite_parent_ values, the confirmation ends in dialog_submit and the email ends
     * in button_submit, while the two channel choices end in button_click.
     */
    const val INVITE_PARENT_CONFIRM_SMS_DIALOG_SUBMIT = "invite_parent_confirm_sms_dialog_submit"
    const val INVITE_PARENT_INVITE_SCREEN_DISPLAY = "invite_parent_invite_screen_display"
    const val INVITE_PARENT_EMAIL_BUTTON_SUBMIT = "invite_parent_email_button_submit"

    /**
     * This value shares no prefix with its neighbours and sits outside any section comment.
     */
    const val DISABLE_WAITING_ROOM_CHECKBOX_CLICK = "disable_waiting_room_checkbox_click"

    // GIF Launcher
    const val GIF_ATTACHMENTS_GIF_LAUNCHER_CLICK = "gif_attachments_gif_launcher_click"
    const val GIF_ATTACHMENTS_GIF_CATEGORY_CLICK = "gif_attachments_gif_category_click"
    const val GIF_ATTACHMENTS_GIF_CLICK = "gif_attachments_gif_click"

    // Interest modal 2
    const val INTEREST_MODAL_2_PERSONALIZE_DISPLAY = "interest_modal_2_personalize_display"
    /**
     * The digit 2 is part of these names, which is allowed because it does not come first. Every
     * interest_modal_2_ value needs that segment to match.
     */
    const val INTEREST_MODAL_2_PERSONALIZE_DISMISS = "interest_modal_2_personalize_dismiss"
    const val INTEREST_MODAL_2_PERSONALIZE_SUBMIT = "interest_modal_2_personalize_submit"
    const val INTEREST_MODAL_2_PERSONALIZE_INPUT = "interest_modal_2_personalize_input"

    const val INTEREST_MODAL_2_NAG_BAR_DISPLAY = "interest_modal_2_nag_bar_display"
    const val INTEREST_MODAL_2_NAG_BAR_CLICK = "interest_modal_2_nag_bar_click"

    // Parent Dashboard Events
    const val PROFILE_PAGE_TAB_BUTTON_DISPLAY = "profile_page_tab_button_display"
    const val SETTINGS_PAGE_TAB_BUTTON_DISPLAY = "settings_page_tab_button_display"
    /**
     * These two values begin with parent_views_, while the quizzes value below begins with
     * parents_parent_. The parent events therefore do not share one prefix.
     */
    const val PARENT_VIEWS_PROFILE_NUDGE_BUTTON_CLICK = "parent_views_profile_nudge_button_click"
    const val PARENT_VIEWS_PROFILE_SCREEN_DISPLAY = "parent_views_profile_screen_display"
    const val PARENTS_PARENT_OPENS_QUIZZES_DISPLAY =
        "parents_parent_opens_quizzes_display"

    // Mobile pages
    const val MOBILE_PAGES_FAB_BUTTON_ACTION_CLICK = "mobile_pages_fab_button_action_click"
    const val MOBILE_PAGES_MESSAGES_PAGE_DISPLAY = "mobile_pages_messages_page_display"

    //  Moderation Events
    const val MODERATE_ITEM_PENDING_BUTTON_CLICK = "moderate_item_pending_button_click"
    /**
     * The pending value starts with moderate_ while the others start with moderated_. A filter on
     * one prefix misses the other.
     */
    const val MODERATED_ITEM_APPROVE_BUTTON_CLICK = "moderated_item_approve_button_click"
    const val MODERATED_ITEM_DENY_BUTTON_CLICK = "moderated_item_deny_button_click"
    const val MODERATED_ITEM_NOTIFICATION_CLICK = "moderated_item_notification_click"

    // Navbar Events
    const val CLASS_LIST_PAGE_NAVBAR_DISPLAY = "class_list_page_navbar_display"
    /**
     * These navbar_display values sit beside the page_tab_button_display values elsewhere, such as
     * CLASS_LIST_PAGE_TAB_BUTTON_DISPLAY. Each is its own event name.
     */
    const val MORE_PAGE_NAVBAR_DISPLAY = "more_page_navbar_display"
    const val NOTIFICATION_LIST_PAGE_NAVBAR_DISPLAY = "notification_list_page_navbar_display"
    const val DIRECT_MESSAGE_LIST_PAGE_NAVBAR_DISPLAY = "direct_message_list_page_navbar_display"

    // Create class
    const val CREATE_CLASS_CREATE_CLASS_SCREEN_DISPLAY =
        "create_class_create_class_screen_display"
    /**
     * The constant above is split across two lines only for layout, and its value is still one
     * literal. Here create_class_ is followed by next_btn, while the screen display above repeats
     * create_class.
     */
    const val CREATE_CLASS_NEXT_BTN_SUBMIT = "create_class_next_btn_submit"
    const val CREATE_CLASS_CUSTOMIZE_SCREEN_DISPLAY = "create_class_customize_screen_display"
    const val CREATE_CLASS_CUSTOMIZE_ADD_CLASS_SUBMIT =
        "create_class_customize_add_class_submit"

    // Whats due
    const val WHATS_DUE_WHATS_DUE_PAGE_DISPLAY = "whats_due_whats_due_page_display"
    /**
     * Splitting this declaration across two lines does not change its value, which stays a single
     * string constant.
     */
    const val WHATS_DUE_MESSAGE_TEACHER_BTN_CLICK =
        "whats_due_message_teacher_btn_click"
    const val WHATS_DUE_WHATS_DUE_COMPLETED_DISPLAY =
        "whats_due_whats_due_completed_display"
    const val WHATS_DUE_WHATS_DUE_UPCOMING_DISPLAY =
        "whats_due_whats_due_upcoming_display"
}
