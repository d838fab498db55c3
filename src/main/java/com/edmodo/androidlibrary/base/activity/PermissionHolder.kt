/*
 * Lets a host expose a settable permission callback to other code.
 */
package com.edmodo.androidlibrary.base.activity

import com.edmodo.app.base.PermissionCallback

interface PermissionHolder {
    var permissionCallback: PermissionCallback?
}
