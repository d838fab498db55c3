/*
 * Hides the soft keyboard for a given activity, wherever a (FragmentActivity) -> Unit is expected.
 */
package com.edmodo.app.page.todo.assignment

import androidx.fragment.app.FragmentActivity
import com.edmodo.app.util.DeviceUtil

private object AssignmentComposerHideKeyboard : (FragmentActivity) -> Unit {
  override fun invoke(activity: FragmentActivity) {
    DeviceUtil.hideVirtualKeyboard(activity)
  }
}
