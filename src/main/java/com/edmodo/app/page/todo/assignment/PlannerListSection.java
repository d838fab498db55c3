/*
 * Sections a planner row can belong to; the adapter chooses them by page.
 */
package com.edmodo.app.page.todo.assignment;

public enum PlannerListSection {
    WHATS_DUE,
    UPCOMING,
    WHATS_DONE,
    PAST,
}
