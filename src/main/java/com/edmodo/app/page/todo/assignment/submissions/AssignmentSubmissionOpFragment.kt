package com.edmodo.app.page.todo.assignment.submissions

/**
 * Key names for the undo and redo operation lists.
 */
const val UNDO_OP_LIST = "undo_list"
const val REDO_OP_LIST = "redo_list"
