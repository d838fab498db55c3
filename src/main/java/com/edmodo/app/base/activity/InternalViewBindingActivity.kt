/*
 * Builds the subclass's view binding in onCreate after super and, when one is returned, uses its
 * root as the content view.
 */
package com.edmodo.app.base.activity

import android.os.Bundle
import androidx.viewbinding.ViewBinding

abstract class InternalViewBindingActivity<Binding: ViewBinding> : InternalSingleFragmentActivity() {
    private var _binding: Binding? = null

    protected fun isBindingInitialized() = _binding != null

    /**
     * Throws until createBinding has returned a non-null binding.
     */
    val binding get() = _binding ?: throw IllegalStateException("Binding must be initialized before use it.")

    protected abstract fun createBinding(): Binding?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = createBinding()
        _binding?.root?.let(::setContentView)
    }
}
