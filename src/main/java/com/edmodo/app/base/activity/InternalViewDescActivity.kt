/*
 * Labels each activity's content root with its class name and, in debug builds, logs a locator for
 * every touch release. The locator is built by walking ViewGroup's private touch-target chain
 * through reflection, and the two Field handles are cached in the companion after their first use.
 */
package com.edmodo.app.base.activity

import android.content.res.Resources
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.viewbinding.ViewBinding
import com.edmodo.library.core.LogUtil
import java.lang.reflect.Field

abstract class InternalViewDescActivity<Binding: ViewBinding> : InternalViewBindingActivity<Binding>() {
    private val rootView by lazy { findViewById<ViewGroup>(android.R.id.content) }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // This label becomes the first step of every logged locator.
        rootView.contentDescription = javaClass.simpleName
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Runs before super so the touch targets recorded during this gesture are still in place
        // to be followed. Any exception from the reflection is dropped so that dispatch still goes
        // ahead.
        if (LogUtil.isDebugEnabled() && ev?.action == MotionEvent.ACTION_UP) {
            try {
                printTouchPath()
            } catch (e: Exception) {}
        }
        return super.dispatchTouchEvent(ev)
    }

    // Logs an XPath-like locator of the touched view, following the touch targets down the hierarchy.
    private fun printTouchPath() {
        // Each direct child of the content root is walked on its own.
        for (view in rootView.children) {
            val paths = mutableListOf("*[@content-desc='${rootView.contentDescription}']")
            var currentTouchTarget: Any? = null
            var currentView: View? = view
            var contentDescription: String? = null
            var id: String? = null
            var text: String? = null
            // Each pass overwrites the content description, resource name and non-blank text, so
            // after the loop they hold the deepest touched view's values. The walk stops at a view
            // that is not a ViewGroup or that has no touch target.
            while (currentView != null) {
                contentDescription = currentView.contentDescription?.toString()
                if (contentDescription != null && (contentDescription.endsWith("Fragment") || contentDescription.endsWith("ViewHolder"))) {
                    paths.add("*[@content-desc='$contentDescription']")
                }
                id = getResNameById(resources, currentView.id)
                text = (currentView as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }

                currentTouchTarget = currentView.getFirstTouchTarget()
                currentView = currentTouchTarget?.getTouchTargetChild()
            }

            var lastPart: String? = null
            if (contentDescription == null || (!contentDescription.endsWith("Fragment") && !contentDescription.endsWith("ViewHolder"))) {
                lastPart = "*[${listOfNotNull(
                    id?.let { "@resource-id='$it'" },
                    contentDescription?.let { "@content-desc='${it.replace("'", "\\'")}'" },
                    text?.let { "@text='${it.replace("'", "\\'")}'" },
                ).joinToString(" and ")}]"
            }

            if (paths.size == 1 && lastPart == null) {
                continue
            }
            LogUtil.d { "//" + listOfNotNull(*paths.toTypedArray(), lastPart).joinToString("//") }
        }
    }

    private companion object {
        private var mFirstTouchTargetField: Field? = null
        private var mTouchTargetChildField: Field? = null

        private fun View.getFirstTouchTarget(): Any? {
            if (mFirstTouchTargetField == null) {
                // Looked up once and made accessible, then reused by later calls.
                mFirstTouchTargetField = ViewGroup::class.java.getDeclaredField("mFirstTouchTarget").apply {
                    isAccessible = true
                }
            }
            return if (this is ViewGroup) mFirstTouchTargetField?.get(this) else null
        }

        private fun Any.getTouchTargetChild(): View? {
            if (mTouchTargetChildField == null) {
                mTouchTargetChildField =
                    Class.forName("android.view.ViewGroup\$TouchTarget").getDeclaredField("child")
                        .apply {
                            isAccessible = true
                        }
            }
            // Reads child only when the receiver is a TouchTarget instance and returns null
            // otherwise.
            return if (javaClass == mTouchTargetChildField?.declaringClass) {
                mTouchTargetChildField?.get(this) as? View
            } else {
                null
            }
        }

        /**
         * An id with no resource, such as View.NO_ID, makes getResourceName throw, and that is
         * turned into null.
         */
        private fun getResNameById(resources: Resources, id: Int?) = try {
            id?.let { resources.getResourceName(it) }
        } catch (e: Exception) {
            null
        }
    }
}
