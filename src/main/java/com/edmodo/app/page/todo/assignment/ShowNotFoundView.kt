/*
 * Private helper that hands off to the fragment's setupNotFoundView.
 */
package com.edmodo.app.page.todo.assignment

private fun showNotFoundView(fragment: AssignmentViewFragment) {
    fragment.setupNotFoundView()
}
