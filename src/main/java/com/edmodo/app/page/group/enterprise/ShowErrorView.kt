/*
 * Switches the activity's view-state manager to its error view.
 */
package com.edmodo.app.page.group.enterprise

internal suspend fun EnterpriseGroupDetailActivity.showErrorView() {
    viewStateManager.show(EnterpriseGroupDetailActivity.ID_ERROR_VIEW)
}
