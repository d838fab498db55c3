/*
 * Holds a mutable enabled flag; configure runs no code.
 */
package com.edmodo.app.util.leakcanary

object LeakCanaryHelper {

    var enabled = false

    fun configure() {
    }
}
