package com.edmodo.library.core.kotlin

/**
 * A [Lazy] whose value is made once per thread by [initializer]: each thread reading [Lazy.value]
 * gets its own instance.
 */
fun <T> lazyThreadLocal(initializer: () -> T): Lazy<T> = ThreadLocalLazy(initializer)

private class ThreadLocalLazy<T>(private val initializer: () -> T) : Lazy<T> {
  private val local = object : ThreadLocal<Any?>() {
    override fun initialValue(): Any? = Unset
  }

  @Suppress("UNCHECKED_CAST")
  override val value: T
    get() = local.get().let { if (it === Unset) initializer().also { value -> local.set(value) } else it as T }

  override fun isInitialized(): Boolean = local.get() !== Unset

  private object Unset
}
