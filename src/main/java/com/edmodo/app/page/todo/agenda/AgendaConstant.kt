/*
 * Holds the shared string keys for the agenda screens. They cover edit modes, text syntax names,
 * viewed states, section display modes and where an agenda screen was opened from. Callers match
 * these values as plain strings, so changing one changes what any stored or passed value must
 * equal.
 */
package com.edmodo.app.page.todo.agenda

object AgendaConstant {
    /**
     * The default mode of AgendaConfigurations.
     */
    const val AGENDA_MODE_CREATE = "create"
    const val AGENDA_MODE_REEDIT = "edit"
    const val AGENDA_MODE_COPY= "copy"
    const val AGENDA_MODE_RESCHEDULE= "re-schedule"

    const val SYNTAX_NORMAL = "normal_text"
    const val SYNTAX_HEADER = "header_one"
    const val SYNTAX_BOLD = "bold"
    const val SYNTAX_ITALIC = "italic"
    const val SYNTAX_ORDER_LIST = "order_list"
    const val SYNTAX_NON_ORDER_LIST= "non_order_list"

    const val AGENDA_INSIGHT_VIEWED = "viewed"
    const val AGENDA_INSIGHT_NOT_VIEWED= "not_viewed"

    const val SECTION_MODE_PREVIEW = "section_mode_preview"
    const val SECTION_MODE_EDIT= "section_mode_edit"
    const val SECTION_MODE_VIEW = "section_mode_view"
    const val SECTION_MODE_DEFAULT = "section_mode_default"

    const val SOURCE_CALENDAR = "calendar"
    const val SOURCE_DEEP_LINK = "deep_link"
    const val SOURCE_PUSH = "push"
    const val SOURCE_CLASS_CALENDAR= "class_calendar"
}
