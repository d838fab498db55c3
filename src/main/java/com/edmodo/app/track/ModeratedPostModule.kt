/*
 * Defines click events for moderated group items. Each nested class passes a fixed module, page
 * name, click category and click name to Track, then writes a CONTEXT value in init. The
 * pending-button click is sent through EmptySender. The approve, deny and notification clicks go
 * through ModeratedPostSender, which adds the item type.
 */
package com.edmodo.app.track

abstract class ModeratedPostModule(
    module: String,
    pageName: String,
    clickCategory: String,
    clickName: String,
) : Track(module, pageName, clickCategory, clickName) {

    class ModeratedPostPendingClick : ModeratedPostModule(
        "moderate_items",
        "pending_posts_button",
        "click",
        "moderate_item_pending_button_click",
    ), EmptySender {
        init {
            // Init runs after the Track constructor, so the context is in place before any send
            // call on the instance.
            putString(PROPERTY.CONTEXT, "group_page")
        }
    }

    class ModeratedPostNotificationClick : ModeratedPostModule(
        "moderate_items",
        "moderated_item_notification",
        "click",
        "moderated_item_notification_click",
    ), ModeratedPostSender {
        init {
            putString(PROPERTY.CONTEXT, "bell_notification")
        }
    }

    class ModeratedPostApproveClick : ModeratedPostModule(
        "moderate_items",
        "moderated_item_approve_button",
        "click",
        "moderated_item_approve_button_click",
    ), ModeratedPostSender {
        init {
            putString(PROPERTY.CONTEXT, "group_page")
        }
    }

    class ModeratedPostDenyClick : ModeratedPostModule(
        "moderate_items",
        "moderated_item_deny_button",
        "click",
        "moderated_item_deny_button_click",
    ), ModeratedPostSender {
        init {
            putString(PROPERTY.CONTEXT, "group_page")
        }
    }
}
