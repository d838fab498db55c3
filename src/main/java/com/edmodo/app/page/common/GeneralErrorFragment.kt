/*
 * Builds and shows a full-screen error state with an optional image, title, description and action
 * button, chosen from an HTTP status code or from caller overrides. The companion's factory
 * resolves every default up front and stores the final values in the fragment arguments. onCreate
 * reads them back into fields, and onViewCreated shows or hides each view from those fields.
 * Button clicks go to a Callback taken in onAttach from the parent fragment or, failing that, the
 * host context.
 */
package com.edmodo.app.page.common

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.setOnClickListener
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_NOT_FOUND

/**
 * A generic UI component that hold all the most common usage every app screen
 * has when encounter an un-recoverable issue.
 */
class GeneralErrorFragment : Fragment() {

    /**
     * Argument keys shared by newInstance and onCreate; title and description use inline string
     * keys, so a rename must change both places.
     */
    companion object {
        private const val KEY_IMG_RES_ID = "img_res_id"
        private const val KEY_CTA_TEXT = "cta_text"
        private const val KEY_HIDE_CTA = "hide_cta"

        /**
         * Use [newInstance] to create this [GeneralErrorFragment]. You can provide [errorType]
         * for common error scenario. If you think current provided types could not satisfy your
         * need, try to provide [errorImgResId], [errorTitle], [errorDesc],
         * [buttonText], [hideButton] for custom usage.
         */
        @JvmOverloads
        @JvmStatic
        fun newInstance(
                errorType: Int,
                @DrawableRes errorImgResId: Int? = null,
                errorTitle: String? = null,
                errorDesc: String? = null,
                buttonText: String? = null,
                hideButton: Boolean = errorType == HTTP_FORBIDDEN || errorType == HTTP_NOT_FOUND
        ): GeneralErrorFragment {
            // A null or empty buttonText falls back to the retry string; an explicit text still
            // shows only when hideButton is false.
            val ctaText = if (buttonText.isNullOrEmpty()) Edmodo.getStringById(R.string.retry) else buttonText
            var title: String? = errorTitle
            var desc: String? = errorDesc
            // Caller values win over defaults. For example, errorType 403 with only errorTitle
            // given keeps that title but takes the permission description and the 403 image. Any
            // status other than 403 or 404, such as 500, takes the try-again description and the
            // shared 404/5xx image.
            val errorImg: Int = when (errorType) {
                HTTP_FORBIDDEN -> {
                    title = title ?: Edmodo.getStringById(R.string.stop_right_there)
                    desc = desc ?: Edmodo.getStringById(R.string.do_not_have_permission_access_page)
                    errorImgResId ?: R.drawable.img_error_403
                }
                HTTP_NOT_FOUND -> {
                    title = title ?: Edmodo.getStringById(R.string.got_a_problem)
                    desc = desc ?: Edmodo.getStringById(R.string.page_can_not_be_found)
                    errorImgResId ?: R.drawable.img_error_404_or_5xx
                }
                else -> {
                    title = title ?: Edmodo.getStringById(R.string.got_a_problem)
                    desc = desc ?: Edmodo.getStringById(R.string.page_can_not_be_found_with_try_again)
                    errorImgResId ?: R.drawable.img_error_404_or_5xx
                }
            }
            // The resolved values go into the arguments so that a fragment recreated by the
            // framework rebuilds the same screen without calling this factory again.
            return GeneralErrorFragment().applyArguments {
                putInt(KEY_IMG_RES_ID, errorImg)
                putString("title", title)
                putString("description", desc)
                putString(KEY_CTA_TEXT, ctaText)
                putBoolean(KEY_HIDE_CTA, hideButton)
            }
        }
    }

    private var imgResId = 0
    private var title: String? = null
    private var description: String? = null
    private var ctaText: String? = null
    private var hideCta = false
    /**
     * Stays null when neither the parent fragment nor the context implements Callback, and then
     * button clicks do nothing.
     */
    private var callback: Callback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked first, so a nesting fragment gets the click even when its
        // activity also implements Callback.
        callback = ((parentFragment as? Callback) ?: (context as? Callback))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A key missing from the arguments reads as the Bundle default: 0 for the image, null for
        // the texts and false for hideCta, which leaves only the button visible.
        arguments.orEmpty().run {
            imgResId = getInt(KEY_IMG_RES_ID)
            title = getString("title")
            description = getString("description")
            ctaText = getString(KEY_CTA_TEXT)
            hideCta = getBoolean(KEY_HIDE_CTA)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_general_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A resource id of 0 means no image, so the view is hidden instead of given an invalid
        // resource.
        if (imgResId != 0) {
            requireView().findViewById<AppCompatImageView>(R.id.ivError).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.ivError).setImageResource(imgResId)
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.ivError).visibility = View.GONE
        }
        if (!title.isNullOrEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.tvErrorTitle).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvErrorTitle).text = title
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvErrorTitle).visibility = View.GONE
        }
        if (!description.isNullOrEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.tvErrorDesc).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvErrorDesc).text = description
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvErrorDesc).visibility = View.GONE
        }
        // With the factory defaults, a 403 or 404 hides the button and every other code shows it.
        if (!hideCta) {
            requireView().findViewById<Button>(R.id.btnCta).apply {
                text = ctaText
                visibility = View.VISIBLE
            }.setOnClickListener(2000L) {
                callback?.onErrorRetryButtonClick(it)
            }
        } else {
            requireView().findViewById<Button>(R.id.btnCta).visibility = View.GONE
        }
    }

    /**
     * Implemented by the parent fragment or the host activity to handle the action button; it
     * receives the clicked view.
     */
    interface Callback {
        fun onErrorRetryButtonClick(v: View)
    }
}
