/*
 * Defines agenda events, each nested class passing "agenda" as its first string, a name that joins
 * its three strings with underscores, and a sender interface for its send-time fields. Unlike
 * TrackAction, the base puts no fields; most nested classes put a fixed context naming their
 * screen in their own init, which runs after the Track constructor while the instance is built.
 */
package com.edmodo.app.track

abstract class TrackAgenda(g: String, e: String,
        a: String, name: String) : Track(g, e, a, name) {

    class Create: TrackAgenda("agenda", "new_agenda_button", "click",
        "agenda_new_agenda_button_click"), EmptySender {
        /**
         * class_page is the only context here outside the agenda screens, and Create pairs it with
         * EmptySender.
         */
        init {
            putString("context", "class_page")
        }
    }

    class Display: TrackAgenda("agenda", "agenda_detail", "display",
        "agenda_agenda_detail_display"), AgendaSourceIdSender {
        init {
            putString("context", "agenda_detail_page")
        }
    }

    /**
     * Publish alone uses AgendaSourceOperationSender and the schedule page context.
     */
    class Publish: TrackAgenda("agenda", "publish_button", "click",
        "agenda_publish_button_click"), AgendaSourceOperationSender {
        init {
            putString("context", "agenda_schedule_page")
        }
    }

    class ConfirmDismiss: TrackAgenda("agenda", "confirm_dismiss", "click",
        "agenda_confirm_dismiss_click"), EmptySender {
        init {
            putString("context", "agenda_detail_page")
        }
    }

    class Edit: TrackAgenda("agenda", "edit_option", "click",
        "agenda_edit_option_click"), AgendaSourceIdSender {
        init {
            putString("context", "agenda_detail_page")
        }
    }

    class Copy: TrackAgenda("agenda", "create_copy_option", "click",
        "agenda_create_copy_option_click"), AgendaSourceIdSender {
        init {
            putString("context", "agenda_detail_page")
        }
    }

    class Reschedule: TrackAgenda("agenda", "reschedule_option", "click",
        "agenda_reschedule_option_click"), AgendaSourceIdSender {
        init {
            putString("context", "agenda_detail_page")
        }
    }

    class Delete: TrackAgenda("agenda", "delete_option", "click",
        "agenda_delete_option_click"), AgendaSourceIdSender {
        init {
            putString("context", "agenda_detail_page")
        }
    }

    /**
     * The confirming tap has its own context, agenda_delete_confirm_page, distinct from the
     * agenda_detail_page put by Delete.
     */
    class DeleteConfirmation: TrackAgenda("agenda", "delete_button", "click",
        "agenda_delete_button_click"), AgendaSourceIdSender {
        init {
            putString("context", "agenda_delete_confirm_page")
        }
    }

    class InsightEntry: TrackAgenda("agenda", "insights_entry", "click",
        "agenda_insights_entry_click"), AgendaSourceIdSender {
        init {
            putString("context", "agenda_detail_page")
        }
    }

    /**
     * The two insights tabs and InsightMessage share the view_insights_page context;
     * InsightMessage alone uses AgendaSourceIdRecipientSender.
     */
    class InsightViewed: TrackAgenda("agenda", "insights_viewed_tab", "click",
        "agenda_insights_viewed_tab_click"), AgendaSourceIdSender {
        init {
            putString("context", "view_insights_page")
        }
    }

    class InsightNotViewed: TrackAgenda("agenda", "insights_not_viewed_tab", "click",
        "agenda_insights_not_viewed_tab_click"), AgendaSourceIdSender {
        init {
            putString("context", "view_insights_page")
        }
    }

    class InsightMessage: TrackAgenda("agenda", "insights_message_button", "click",
        "agenda_insights_message_button_click"), AgendaSourceIdRecipientSender {
        init {
            putString("context", "view_insights_page")
        }
    }

    /**
     * The only agenda class without an init, so no context is put when it is built.
     */
    class CalendarMarkRead: TrackAgenda("agenda", "unread_agenda", "click",
        "agenda_unread_agenda_click"), AgendaIdContextSender

    /**
     * Only this class uses AgendaSyntaxSender and the agenda_edit_page context.
     */
    class RichTextComponent: TrackAgenda("agenda", "rich_text_component", "click",
        "agenda_rich_text_component_click"), AgendaSyntaxSender {
        init {
            putString("context", "agenda_edit_page")
        }
    }
}
