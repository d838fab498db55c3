/*
 * Provides the fixed log text for cancelling the classroom prompt.
 */
package com.edmodo.app.page.launch.navigation.tour

internal object AskTourClassroomCancelLog : () -> String {
    override fun invoke(): String = "cancel ask classroom"
}
