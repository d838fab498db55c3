/*
 * A flow is an optional list of steps plus an optional current step; Default also builds the fixed
 * two-step existing-org flow.
 */
package com.edmodo.app.page.auth.onboarding

interface IFlow {

    val steps: List<IStep>?
    val curStep: IStep?

    data class Default(override val steps: List<IStep>?, override val curStep: IStep?) : IFlow {
        companion object {
            private val existingOrgFlow by lazy { listOf(IStep.Default("Update Email"), IStep.Default("Org Account")) }
            fun createExistingOrgFlow(stepIndex: Int): Default {
                val flow = existingOrgFlow
                // An out-of-range stepIndex gives a null current step, which FlowView.setFlow
                // ignores.
                return Default(flow, flow.getOrNull(stepIndex))
            }
        }
    }
}
