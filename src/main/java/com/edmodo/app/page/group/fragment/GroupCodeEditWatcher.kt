/*
 * Sends a tracking event once, the first time the group code field becomes non-empty.
 */
package com.edmodo.app.page.group.fragment

import android.text.Editable

import com.edmodo.app.track.TrackMixPanel
import com.edmodo.app.widget.base.TextWatcherAdapter

import kotlin.jvm.internal.Ref

class GroupCodeEditWatcher(private val isGroupCodeEdited: Ref.BooleanRef) : TextWatcherAdapter() {
    override fun afterTextChanged(s: Editable) {
        // The flag is shared by reference, so every watcher holding it stops after one send.
        if (!isGroupCodeEdited.element && s.isNotEmpty()) {
            isGroupCodeEdited.element = true
            TrackMixPanel.GroupJoinedEnterCodeEdit().send()
        }
    }
}
