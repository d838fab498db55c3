/*
 * A TextView subclass that turns html into styled text through an EdmRichTextTask and serves as
 * that task's callback. setRichText cancels a task that is still loading, stores the config's load
 * callback, then creates and subscribes a new task. The task hands its result to onCreateSpanned,
 * where the callback may replace it, then to afterCreateSpanned, which sets the text and link
 * movement method. Image loaders are posted to the UI thread. The load callback is dropped on
 * detach, so later results are still shown but no longer forwarded.
 */
package com.edmodo.library.ui.richtext

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.Spanned
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.edmodo.library.ui.R
import com.edmodo.library.ui.richtext.core.EdmRichTextTask
import com.edmodo.library.ui.richtext.core.JellyBeanSpanFixTextView
import com.edmodo.library.ui.richtext.core.callback.IRichTextLoader
import com.edmodo.library.ui.richtext.core.callback.LinkHitable
import com.edmodo.library.ui.richtext.core.callback.Refreshable
import com.edmodo.library.ui.richtext.core.callback.Resizeable
import com.edmodo.library.ui.richtext.getter.LocalLinkMovementMethod
import com.edmodo.library.ui.richtext.span.ClickableImageSpan

/**
 * A [TextView] which displays html text with images and clickable LaTeX.
 * The html is converted by an [EdmRichTextTask] and the result is set on this view.
 */
class EdmRichTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    JellyBeanSpanFixTextView(context, attrs, defStyleAttr),
    LinkHitable, Refreshable, Resizeable,
    EdmRichTextTask.Callback, ClickableImageSpan.OnClickListener {
  private var task               : EdmRichTextTask?
  private var loadCallback       : EdmRichTextLoadCallback?

  override var isLinkHitable = true
  override var isLinkHit = false

  override var loadingRes        : Drawable? = null
  override var errorRes          : Drawable? = null

  /**
   * Passed to every task this view creates; the edm_img_gravity attribute overrides this default
   * when present.
   */
  var imageAlign          = 2
  override val textPaint  : TextPaint
  /**
   * Width available for content, e.g. width 500 with compound paddings 20 and 20 gives 460.
   */
  override val limitWidth: Int get() = width - compoundPaddingLeft - compoundPaddingRight
  private var latexClickListener  : EdmLaTeXClickListener? = null
  interface EdmLaTeXClickListener {
    fun onLaTeXClick(view: View, url: String)
  }

  fun setLatexClickListener(listener: EdmLaTeXClickListener?) {
    latexClickListener = listener
  }

  init {
    val param  = this.paint

    this.textPaint      = param
    this.task           = null
    this.loadCallback   = null
    this.loadingRes     = null
    this.errorRes       = null

    // Without attributes the defaults declared on the fields stay in place.
    if (attrs != null) {
      val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EdmRichTextView)
      imageAlign    = typedArray.getInteger(
          R.styleable.EdmRichTextView_edm_img_gravity, imageAlign)
      loadingRes    = typedArray.getDrawable(R.styleable.EdmRichTextView_edm_img_loading)
      errorRes      = typedArray.getDrawable(R.styleable.EdmRichTextView_edm_img_error)
      isLinkHitable = typedArray.getBoolean(
          R.styleable.EdmRichTextView_edm_link_clickable, isLinkHitable)
      typedArray.recycle()
    }
  }
  // A touch that hit a link is handed to the movement method only.
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    // The flag is cleared before dispatch, so one link hit diverts only this one event; a
    // non-Spannable text is passed on as null.
    return if (isLinkHit && isLinkHitable) {
      isLinkHit = false
      movementMethod.onTouchEvent(this, text as? Spannable, event)
    } else super.onTouchEvent(event)
  }
  override fun onLatexClick(view: View, url: String) {
    // LaTeX clicks are ignored while links are disabled, just like link touches.
    if (this.isLinkHitable) {
      latexClickListener?.onLaTeXClick(view, url)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Results that arrive after detach still reach the text, but the callback no longer receives
    // them.
    this.loadCallback = null
  }

  override fun onCreateSpanned(spanned: Spanned): Spanned {
    val result = loadCallback?.onCreateSpanned(spanned)
    // With no callback, or a callback returning null, the task's own result is kept.
    return result ?: spanned
  }

  override fun afterCreateSpanned(spanned: Spanned) {
    text = spanned
    // The movement method is installed once text exists, and the callback runs last, so it sees
    // the final text.
    movementMethod = LocalLinkMovementMethod
    loadCallback?.afterCreateSpanned(spanned)
  }

  /**
   * Runs the image loader on the UI thread through [post].
   */
  override fun postDrawableFromUrl(loader: IRichTextLoader) {
    post {
      loader.onImageLoader(context, this@EdmRichTextView, this@EdmRichTextView)
    }
  }

  override fun refresh() {
    doRefresh()
  }

  private fun doRefresh() {
    val spanned = text
    // Reassigning the current text makes the TextView lay out and draw its spans again.
    text = spanned
    loadCallback?.onRefreshContent(spanned)
  }

  fun setRichText(html: String?) {
    setRichText(Config(html))
  }

  fun setRichText(config: Config?) {
    // Only a task still loading is cancelled; a finished one is simply replaced.
    if (task?.isLoading == true) {
      task?.cancelSubscribe()
    }
    val html = config?.html
    // Null config or null or empty html clears the text without starting a task, and the earlier
    // callback stays stored.
    if (config == null || html.isNullOrEmpty()) {
      text = ""
      return
    }
    this.loadCallback   = config.loadCallback
    this.task           = EdmRichTextTask(context, html, this, this,
        imageAlign, config.useLocalDrawables)
    this.task?.subscribe()
  }

  interface EdmRichTextLoadCallback {
    /**
     * Defaults pass the result through unchanged, so implementers override only the steps they
     * need.
     */
    fun onCreateSpanned(result: Spanned): Spanned = result
    fun afterCreateSpanned(finalResult: Spanned){}
    fun onRefreshContent(content: CharSequence) {}
  }

  /**
   * Concrete class with all defaults, for callers that prefer subclassing a class.
   */
  open class EdmRichTextLoadCallbackAdapter : EdmRichTextLoadCallback{}

  class Config(var html: String? = null,
               var useLocalDrawables  : Boolean = false,
               var loadCallback       : EdmRichTextLoadCallback? = null) {

    /**
     * Starts from the same defaults as the Config constructor, so an empty build equals Config().
     */
    class Builder() {
      private var html               : String? = null
      private var useLocalDrawables  : Boolean = false
      private var loadCallback       : EdmRichTextLoadCallback? = null

      fun html(html: String?): Builder {
        this.html = html
        return this
      }

      fun useLocalDrawables(useLocalDrawables: Boolean): Builder {
        this.useLocalDrawables = useLocalDrawables
        return this
      }

      fun loadCallback(loadCallback: EdmRichTextLoadCallback?): Builder {
        this.loadCallback = loadCallback
        return this
      }

      fun build(): Config = Config(html, useLocalDrawables, loadCallback)
    }
  }
}
