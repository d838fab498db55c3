/*
 * Stateless sketch initiator whose getPostType always returns null.
 */
package com.edmodo.app.page.todo.task

import com.edmodo.app.page.stream.composer.SketchTrackingUtil

internal object NoPostTypeSketchInitiator : SketchTrackingUtil.SketchInitiator {
    override fun getPostType() = null
}
