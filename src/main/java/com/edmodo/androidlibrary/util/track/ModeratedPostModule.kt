/*
 * Defines tracking events for moderated posts. Each is a nested subclass of Track that fixes its
 * four constructor strings and sets a context property in its initializer.
 */
package com.edmodo.androidlibrary.util.track

abstract class ModeratedPostModule(g: String, e: String, a: String, name: String) :
    Track(g, e, a, name) {
    /**
     * Uses EmptySender, so it sends only the preset context; the other three use
     * ModeratedPostSender, which also adds the item type.
     */
    class ModeratedPostPendingClick : ModeratedPostModule("moderate_items", "pending_posts_button", "click",
        "moderate_item_pending_button_click"), EmptySender {
        /**
         * Runs after the Track constructor, so the context is in place before any send.
         */
        init {
            putString("context", "group_page")
        }
    }

    class ModeratedPostNotificationClick : ModeratedPostModule("moderate_items", "moderated_item_notification", "click",
        "moderated_item_notification_click"), ModeratedPostSender {
        init {
            putString("context", "bell_notification")
        }
    }

    class ModeratedPostApproveClick : ModeratedPostModule("moderate_items", "moderated_item_approve_button", "click",
        "moderated_item_approve_button_click"), ModeratedPostSender {
        init {
            putString("context", "group_page")
        }
    }

    class ModeratedPostDenyClick : ModeratedPostModule("moderate_items", "moderated_item_deny_button", "click",
        "moderated_item_deny_button_click"), ModeratedPostSender {
        init {
            putString("context", "group_page")
        }
    }
}
