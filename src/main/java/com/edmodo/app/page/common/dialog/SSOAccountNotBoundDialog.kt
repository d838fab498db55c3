/*
 * Full-screen dialog telling the user the account is not bound, sized to fill the display width
 * and height. Its sign-up button dismisses the dialog and then reports BUTTON_POSITIVE to the
 * supplied listener, while the go-back button only dismisses.
 */
package com.edmodo.app.page.common.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.widget.Button
import com.edmodo.androidlibrary.R

class SSOAccountNotBoundDialog(
        context: Context,
        val listener: DialogInterface.OnClickListener
) : Dialog(context, R.style.Dialog_Fullscreen) {

    init {
        setContentView(R.layout.sso_account_not_bound_dialog)

        window?.attributes?.let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT

            val metrics = DisplayMetrics()
            window?.windowManager?.defaultDisplay?.getMetrics(metrics)

            val heightPixels = metrics.heightPixels
            // A zero or negative height from the display metrics leaves the theme's height in
            // place.
            if (heightPixels > 0) {
                it.height = heightPixels
            }

            it.horizontalMargin = 0f
            // Setting the attributes back on the window is what makes it apply the changed size
            // and margin.
            window?.attributes = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<Button>(R.id.button_go_to_sign_up).setOnClickListener {
            // The dialog closes before the callback runs, so the listener acts after it is gone.
            dismiss()
            listener.onClick(this@SSOAccountNotBoundDialog, DialogInterface.BUTTON_POSITIVE)
        }

        findViewById<Button>(R.id.button_go_back).setOnClickListener { dismiss() }
    }
}
