/*
 * Exposes the self-join-school A/B test flag as a function object.
 */
package com.edmodo.app.page.profile.student

import com.edmodo.app.util.ABTestUtils

internal object SelfJoinSchoolEnabled : () -> Boolean {

    override fun invoke() = ABTestUtils.isSelfJoinSchoolEnable()
}
