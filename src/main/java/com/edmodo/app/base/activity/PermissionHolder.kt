/*
 * Requires implementers to expose a mutable, nullable PermissionCallback property.
 */
package com.edmodo.app.base.activity

import com.edmodo.app.base.PermissionCallback

interface PermissionHolder {
    var permissionCallback: PermissionCallback?
}
