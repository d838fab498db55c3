/*
 * Click handler for inline images that acts on the kind of drawable it wraps. A LaTeX drawable
 * passes its formula text to a listener. A URL drawable opens a full-screen dialog that loads the
 * image with Glide. Any other drawable does nothing. The click path reads the context and the
 * listener only through WeakReferences and skips the action when a reference is empty.
 */
package com.edmodo.library.ui.richtext.span

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.edmodo.library.ui.R
import com.edmodo.library.ui.richtext.getter.LaTeXDrawable
import com.edmodo.library.ui.richtext.getter.UrlDrawable

import java.lang.ref.WeakReference

class ClickableImageSpan @JvmOverloads constructor(
	context: Context?,
	private val url: String?,
	private val drawable: Drawable,
	private val onLatexClickListener: OnClickListener?,
	private val contextRef: WeakReference<Context?> = WeakReference(context),
	private val onLatexClickListenerRef: WeakReference<OnClickListener?> = WeakReference(onLatexClickListener),
) : ClickableSpan() {
	interface OnClickListener {
		fun onLatexClick(view: View, url: String)
	}

	override fun onClick(widget: View) {
		when (drawable) {
			is LaTeXDrawable -> {
				onLatexClickListenerRef.get()?.run {
					val formula = url?.replaceFirst("latex://", "").orEmpty()
					onLatexClick(widget, formula)
				}
			}

			is UrlDrawable -> {
				contextRef.get()?.run {
					showImageDialog(this, url)
				}
			}
		}
	}

	private fun showImageDialog(context: Context, url: String?) {
		val dialog = Dialog(context, R.style.Edm_Dialog)
		// Zero decor padding and MATCH_PARENT width and height make the dialog window fill the
		// screen.
		dialog.window?.apply {
			decorView.setPadding(0, 0, 0, 0)
			val lp = attributes
			lp.width = WindowManager.LayoutParams.MATCH_PARENT
			lp.height = WindowManager.LayoutParams.MATCH_PARENT
			attributes = lp
		}
		dialog.setContentView(R.layout.edm_span_dialog_layout)
		// This cast throws if the layout has no view with this id or if that view is not an
		// ImageView.
		val imageView = dialog.findViewById<View>(R.id.edm_imageview_dialog_content) as ImageView
		val options = RequestOptions()
			.error(R.drawable.edm_svg_ic_error_image_source)
		// If the load fails, the error drawable from the request options is shown in its place.
		Glide.with(context)
			.load(url)
			.apply(options)
			.into(imageView)
		val relativeLayout = dialog.findViewById<View>(R.id.edmContainerRelative) as RelativeLayout
		// Tapping anywhere on the container closes the dialog.
		relativeLayout.setOnClickListener { dialog.dismiss() }
		dialog.show()
	}
}
