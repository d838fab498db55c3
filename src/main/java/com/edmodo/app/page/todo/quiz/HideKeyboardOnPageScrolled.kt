/*
 * A function object that hides the on-screen keyboard for whatever activity it is invoked with.
 */
package com.edmodo.app.page.todo.quiz

import androidx.fragment.app.FragmentActivity
import com.edmodo.app.util.DeviceUtil

internal object HideKeyboardOnPageScrolled : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        DeviceUtil.hideVirtualKeyboard(activity)
    }
}
