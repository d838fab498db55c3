/*
 * Function object that returns a fixed error message string whenever it is invoked.
 */
package com.edmodo.app.page.launch.navigation.tour

private object AskDialogContextError : () -> String {
    override fun invoke(): String {
        return "showAskDialog context error"
    }
}
