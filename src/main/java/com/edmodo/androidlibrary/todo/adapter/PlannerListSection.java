/*
 * Names the four planner list sections that can decide a row's label, border and due-date display.
 */
package com.edmodo.androidlibrary.todo.adapter;

public enum PlannerListSection {
    WHATS_DUE, UPCOMING, WHATS_DONE, PAST
}
