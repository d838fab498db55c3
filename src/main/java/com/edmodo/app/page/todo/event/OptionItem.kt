package com.edmodo.app.page.todo.event

import com.edmodo.app.model.datastructure.planner.EventOptionItem

/**
 * A choice of the recurring-event radio dialog: index, optional key, shown text, selection.
 */
typealias OptionItem = EventOptionItem
