package com.edmodo.network.http

import kotlin.reflect.KClass

/**
 * This annotation marks a function whose [callback] will be invoked after the enclosing method.
 * A sample will be:
 *
 * ```
 *
 * @After(InvokeAfter::class)
 *
 * fun invokeAfterTest() {
 * //doSomething()
 * }
 *
 * ```
 * The callback gets the arguments of the call and the wrapped result.
 * @param callback The callback interface class, see [InvokeAfter].
 * */
@Target(AnnotationTarget.FUNCTION)
@Retention
annotation class After(val callback: KClass<*>) {

    /**
     * Receives the call's arguments and the wrapped result after the annotated method runs. A
     * lambda can implement it because it is a fun interface.
     */
    fun interface InvokeAfter<T> {
        fun invoke(args: Array<out Any?>?, result: T?)
    }
}
