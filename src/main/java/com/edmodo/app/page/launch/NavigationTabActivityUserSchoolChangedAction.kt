/*
 * Lambda that shows a short join-success toast when the school status passes isApprove or the
 * current school id is -1 or -2. Otherwise it does nothing.
 */
package com.edmodo.app.page.launch

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.model.isApprove
import com.edmodo.app.model.obtainSchoolStatus
import com.edmodo.app.util.ToastUtil

internal inline val NavigationTabActivityUserSchoolChangedAction: (() -> Unit)
    get() = {
        val currentUserSchoolId = Session.getCurrentUserSchoolId()
        val schoolStatus = obtainSchoolStatus()

        if (isApprove(schoolStatus) || currentUserSchoolId == -1L
            || currentUserSchoolId == -2L) {
            ToastUtil.showShort(R.string.join_school_successfully)
        }
    }
