package com.edmodo.library.core.kotlin

import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.UndeclaredThrowableException
import java.util.concurrent.CancellationException
import org.junit.Assert.assertSame
import org.junit.Test

class ExceptionExtensionTest {
    @Test
    fun onlyReflectionWrappersAreUnwrapped() {
        val io = IOException("offline")
        assertSame(io, UndeclaredThrowableException(InvocationTargetException(io)).findRootCause())

        val wrapper = RuntimeException(io)
        assertSame(wrapper, wrapper.findRootCause())

        val cancel = CancellationException("gone").apply { initCause(io) }
        assertSame(io, InvocationTargetException(cancel).findRootCause(*DEFAULT_EXCLUSION_CAUSES, CancellationException::class.java))
    }
}
