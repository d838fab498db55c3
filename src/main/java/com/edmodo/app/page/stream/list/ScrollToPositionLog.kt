/*
 * Private function object that builds a log line for a scroll target, such as "scroll to 5".
 */
package com.edmodo.app.page.stream.list

private class ScrollToPositionLog(private val position: Int) : () -> String {
    override fun invoke(): String {
        return "scroll to $position"
    }
}
