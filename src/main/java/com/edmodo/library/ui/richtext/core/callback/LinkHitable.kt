/*
 * Declares two mutable Boolean flags, isLinkHit and isLinkHitable, for implementers to hold.
 */
package com.edmodo.library.ui.richtext.core.callback

interface LinkHitable {
    var isLinkHit: Boolean
    var isLinkHitable: Boolean
}
