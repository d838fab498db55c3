/*
 * Collects Mix Panel events for share nudges, search, home, nux, group and community screens, each
 * a fixed group, element and action triple with a mix_panel context from init. The three-argument
 * constructor leaves the name to Track. Each event's marker interface picks its payload:
 * LinkIdSender for share nudges, EmptySender for most events, and dedicated senders for the search
 * result and the school picker next button.
 */
package com.edmodo.androidlibrary.util.track

sealed class TrackMixPanel(
    group: String,
    element: String,
    action: String
) : Track(group, element, action) {

    init {
        putString("context", "mix_panel")
    }

    /**
     * The four share nudge events share the share_nudge group and LinkIdSender and differ only in
     * element and action; the dialog logs display rather than click.
     */
    class ShareNudgeYesButtonClick : TrackMixPanel("share_nudge", "yes_button", "click"), LinkIdSender
    class ShareNudgeRemindButtonClick : TrackMixPanel("share_nudge", "remind_button", "click"), LinkIdSender
    class ShareNudgeDismissButtonClick : TrackMixPanel("share_nudge", "dismiss_button", "click"), LinkIdSender
    class ShareNudgeDialogShown : TrackMixPanel("share_nudge", "dialog", "display"), LinkIdSender

    class SearchSchoolPickerDisplay : TrackMixPanel("search", "school_picker", "display"), EmptySender
    class SearchAddSchoolButtonClick : TrackMixPanel("search", "add_school_button", "click"), EmptySender
    class SearchInputBarClick : TrackMixPanel("search", "input_bar", "click"), EmptySender
    class SearchSearchActivated : TrackMixPanel("search", "search", "active"), EmptySender
    /**
     * The only search event with a payload, using MixPanelSubTypeSender instead of EmptySender.
     */
    class SearchResultClicked : TrackMixPanel("search", "result", "click"), MixPanelSubTypeSender

    class HomeNavbarSearchClick : TrackMixPanel("home", "navbar_search_menu", "click"), EmptySender

    class NuxSchoolPickerSkipButtonClick : TrackMixPanel("nux", "school_picker_skip_button", "click"), EmptySender
    class NuxSchoolPickerNextButtonClick : TrackMixPanel("nux", "school_picker_next_button", "click"), MixPanelSchoolTypeIdSender
    class NuxWorkflowDisplay : TrackMixPanel("nux", "workflow", "display"), EmptySender
    class NuxProfileImageSelectClick : TrackMixPanel("nux", "profile_image_select", "click"), EmptySender
    class NuxProfileImageSkipClick : TrackMixPanel("nux", "profile_image_skip", "click"), EmptySender
    class NuxInputSchoolPageDisplay : TrackMixPanel("nux", "input_school_page", "display"), EmptySender
    /**
     * Completed outcomes use the action create rather than click, as do the group create and join
     * success events below.
     */
    class NuxCreateGroupSuccess : TrackMixPanel("nux", "create_group_success", "create"), EmptySender

    class GroupGroupCreateCancel : TrackMixPanel("group", "create_cancel", "click"), EmptySender
    class GroupJoinedEnterCodeSuccess : TrackMixPanel("group", "joined_enter_code_success", "create"), EmptySender
    class GroupMyGroupsCreateClick : TrackMixPanel("group", "my_groups_create_btn", "click"), EmptySender
    class GroupJoinedJoinClick : TrackMixPanel("group", "joined_btn", "click"), EmptySender
    class GroupGroupCreateFinishSuccess : TrackMixPanel("group", "create_success", "create"), EmptySender
    /**
     * Typing in the join code field is logged with the action input, separate from the joined_btn
     * click.
     */
    class GroupJoinedEnterCodeEdit : TrackMixPanel("group", "joined_enter_code", "input"), EmptySender

    class CommunityGroupPostsClick : TrackMixPanel("community", "group_posts", "click"), EmptySender
    class CommunityMembersClick : TrackMixPanel("community", "members", "click"), EmptySender
    class CommunityGroupsClick : TrackMixPanel("community", "groups", "click"), EmptySender
    class CommunityFoldersClick : TrackMixPanel("community", "folders", "click"), EmptySender
}
