/*
 * Runtime-retained function annotation naming a callback class; InvokeAfter declares the hook that
 * receives the call's nullable result.
 */
package com.edmodo.androidlibrary.network.base

import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class After(val callback: KClass<*>) {

    interface InvokeAfter<T>{
        fun invoke(result: T?)
    }

}
