/*
 * Supplies the fixed log text written when the drawer-closed callback fires.
 */
package com.edmodo.app.page.launch.navigation.tour

/**
 * @see closeDrawLayout
 */
internal object DrawerClosedLog : () -> String {
    override fun invoke(): String = "onDrawerClosed"
}
