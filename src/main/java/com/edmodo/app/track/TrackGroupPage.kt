/*
 * Group-page events that set context group_page and extend the inherited property list.
 */
package com.edmodo.app.track

abstract class TrackGroupPage(
        page: String,
        element: String,
        action: String,
        name: String
): Track(page, element, action, name, null) {

    init {
        putString("context", "group_page")
    }

    /**
     * List.plus returns new lists, so the parent's list is left as is, and for_verification and
     * test_variant come after its entries.
     */
    override fun getInternalTopProperties(): List<String> {
        return super.getInternalTopProperties()
                .plus("for_verification")
                .plus("test_variant")
    }

    class GroupMemberMessageButtonClick: TrackGroupPage("group_page_members",
            "message_member_btn",
            "click",
            "group_page_message_member_btn_click"), GroupMemberMessageSender

}
