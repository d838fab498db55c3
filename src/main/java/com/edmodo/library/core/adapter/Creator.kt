/*
 * Builds instances of a view-holding type by inflating a layout into the parent and passing the
 * View to that type's single-View constructor, looked up by reflection once per creator.
 */
package com.edmodo.library.core.adapter

import android.view.View
import android.view.ViewGroup
import com.edmodo.library.core.kotlin.inflate
import java.lang.reflect.Constructor
import java.lang.reflect.ParameterizedType

abstract class Creator<T>(private val layoutRes: Int) {
    // (View) constructor of the type given as the subclass's first type argument
    private val viewConstructor by lazy {
        // Requires the concrete subclass to extend Creator directly with a class as its type
        // argument; otherwise the cast to Class throws when the lazy value is first read.
        val clazz = (javaClass.genericSuperclass as? ParameterizedType)
            ?.actualTypeArguments?.getOrNull(0) as Class<*>
        clazz.getDeclaredConstructor(View::class.java).apply {
            isAccessible = true
        }
    }

    open fun create(parent: ViewGroup): T {
        val view = parent.inflate(layoutRes)
        @Suppress("UNCHECKED_CAST")
        return viewConstructor.newInstance(view) as T
    }
}
