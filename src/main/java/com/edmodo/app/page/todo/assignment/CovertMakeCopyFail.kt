/*
 * Stateless singleton function object returning a fixed copy-failure message.
 */
package com.edmodo.app.page.todo.assignment

internal object CovertMakeCopyFail : () -> String {
    override fun invoke(): String {
        return "covert make copy fail"
    }
}
