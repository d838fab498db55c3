/*
 * Wraps the ABTestUtils check as a no-argument function object evaluated on each call.
 */
package com.edmodo.app.page.profile.teacher

import com.edmodo.app.util.ABTestUtils

object SelfJoinSchoolEnable : Function0<Boolean> {
    override fun invoke(): Boolean = ABTestUtils.isSelfJoinSchoolEnable()
}
