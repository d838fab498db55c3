package com.edmodo.app.util.event

/**
 * Mark how an upstream object is changed
 *
 */

const val EVENT_OPR_UNKNOWN = -1
// mark this event is delete opr
const val EVENT_OPR_DELETE = 0
// mark this event is add opr
const val EVENT_OPR_ADD = 1
// mark this event is update opr
const val EVENT_OPR_UPDATE = 2
