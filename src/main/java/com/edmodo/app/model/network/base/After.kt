package com.edmodo.app.model.network.base

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

/**
 * Marks an API method whose [callback] is invoked after the response is returned.
 * The callback class implements [After.InvokeAfter].
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class After(val callback: KClass<*>) {
  /**
   * Receives the call's arguments and its result once the response returns.
   */
  interface InvokeAfter<T> {
    fun invoke(args: Array<Any?>, result: T)
  }
}
