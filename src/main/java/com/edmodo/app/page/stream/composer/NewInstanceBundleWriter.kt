/*
 * Acts as a (Bundle, ComposerFragment) -> Unit function. Its invoke puts the ComposerData under
 * "data" and fromPage under "gif_from_page" in the given bundle.
 */
package com.edmodo.app.page.stream.composer

import android.os.Bundle

internal class NewInstanceBundleWriter(val data: ComposerData,
                                       val fromPage: String?)
                                       : (Bundle, ComposerFragment) -> Unit {

    override fun invoke(bundle: Bundle, fragment: ComposerFragment) {
        bundle.apply {
            putParcelable("data", data)
            putString("gif_from_page", fromPage)
        }
    }
}
