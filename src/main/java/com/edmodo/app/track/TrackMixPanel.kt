/*
 * Defines search, onboarding (nux), group and community analytics events as fixed-label subclasses
 * of Track, and the base init block tags every one with context mix_panel. Each subclass
 * hard-codes page, element, action and name. The name is those three joined with underscores; for
 * example, search plus school_picker plus display gives search_school_picker_display. Of the 22
 * classes, only SearchResultClicked implements MixPanelSubTypeSender, and all others implement
 * EmptySender.
 */
package com.edmodo.app.track

abstract class TrackMixPanel(
        page: String,
        element: String,
        action: String,
        name: String
): Track(page, element, action, name, null) {

    /**
     * Runs once per instance after the Track constructor, so the context value is the same for
     * every subclass; none of them overrides it.
     */
    init {
        putString("context", "mix_panel")
    }

    class SearchSchoolPickerDisplay: TrackMixPanel(
            "search",
            "school_picker",
            "display",
            "search_school_picker_display"), EmptySender

    class SearchAddSchoolButtonClick: TrackMixPanel(
            "search",
            "add_school_button",
            "click",
            "search_add_school_button_click"), EmptySender

    class SearchInputBarClick: TrackMixPanel(
            "search",
            "input_bar",
            "click",
            "search_input_bar_click"), EmptySender

    /**
     * This is the only event here with action active; its name repeats search because page and
     * element are both search.
     */
    class SearchSearchActivated: TrackMixPanel(
            "search",
            "search",
            "active",
            "search_search_active"), EmptySender

    class SearchResultClicked: TrackMixPanel(
            "search",
            "result",
            "click",
            "search_result_click"), MixPanelSubTypeSender

    class HomeNavbarSearchClick: TrackMixPanel(
            "home",
            "navbar_search_menu",
            "click",
            "home_navbar_search_menu_click"), EmptySender

    class NuxSchoolPickerSkipButtonClick: TrackMixPanel(
            "nux",
            "school_picker_skip_button",
            "click",
            "nux_school_picker_skip_button_click"), EmptySender

    class NuxWorkflowDisplay: TrackMixPanel(
            "nux",
            "workflow",
            "display",
            "nux_workflow_display"), EmptySender

    class NuxProfileImageSelectClick: TrackMixPanel(
            "nux",
            "profile_image_select",
            "click",
            "nux_profile_image_select_click"), EmptySender

    class NuxProfileImageSkipClick: TrackMixPanel(
            "nux",
            "profile_image_skip",
            "click",
            "nux_profile_image_skip_click"), EmptySender

    class NuxInputSchoolPageDisplay: TrackMixPanel(
            "nux",
            "input_school_page",
            "display",
            "nux_input_school_page_display"), EmptySender

    /**
     * Success events such as this one use action create rather than click, as do
     * GroupJoinedEnterCodeSuccess and GroupGroupCreateFinishSuccess below.
     */
    class NuxCreateGroupSuccess: TrackMixPanel(
            "nux",
            "create_group_success",
            "create",
            "nux_create_group_success_create"), EmptySender

    /**
     * The class name repeats Group, but page, element and name contain it once, giving
     * group_create_cancel_click.
     */
    class GroupGroupCreateCancel: TrackMixPanel(
        "group",
        "create_cancel",
        "click",
        "group_create_cancel_click"), EmptySender

    class GroupJoinedEnterCodeSuccess: TrackMixPanel(
        "group",
        "joined_enter_code_success",
        "create",
        "group_joined_enter_code_success_create"), EmptySender

    class GroupMyGroupsCreateClick: TrackMixPanel(
        "group",
        "my_groups_create_btn",
        "click",
        "group_my_groups_create_btn_click"), EmptySender

    class GroupJoinedJoinClick: TrackMixPanel(
        "group",
        "joined_btn",
        "click",
        "group_joined_btn_click"), EmptySender

    class GroupGroupCreateFinishSuccess: TrackMixPanel(
        "group",
        "create_success",
        "create",
        "group_create_success_create"), EmptySender

    /**
     * Uses action input for editing the join code, while the matching success event above uses
     * create.
     */
    class GroupJoinedEnterCodeEdit: TrackMixPanel(
        "group",
        "joined_enter_code",
        "input",
        "group_joined_enter_code_input"), EmptySender

    /**
     * The four community events differ only in element and name; all use page community and action
     * click.
     */
    class CommunityGroupPostsClick: TrackMixPanel(
            "community",
            "group_posts",
            "click",
            "community_group_posts_click"), EmptySender

    class CommunityMembersClick: TrackMixPanel(
            "community",
            "members",
            "click",
            "community_members_click"), EmptySender

    class CommunityGroupsClick: TrackMixPanel(
            "community",
            "groups",
            "click",
            "community_groups_click"), EmptySender

    class CommunityFoldersClick: TrackMixPanel(
            "community",
            "folders",
            "click",
            "community_folders_click"), EmptySender

}
