package com.edmodo.androidlibrary.network.base

/**
 * Marks a function whose result is passed to the class named by callback, which implements
 * InvokeAfter.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class After(val callback: Class<*>) {

    interface InvokeAfter<T>{
        fun invoke(result: T)
    }

}
