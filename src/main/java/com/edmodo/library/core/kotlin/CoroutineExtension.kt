package com.edmodo.library.core.kotlin

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.edmodo.library.core.LogUtil
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * launch another coroutine in [lifecycleOwner's][LifecycleOwner] scope and dispatch it to [Dispatchers.Main].
 * It will be automatically cancelled when the [lifecycleOwner] is destroyed.
 *
 * @param block suspended function that will be executed in [Dispatchers.Main]
 */
fun launchUI(lifecycleOwner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
        launchWithExceptionHandler(lifecycleOwner, Dispatchers.Main, block)

fun launchUI(lifecycleOwner: View, block: suspend CoroutineScope.() -> Unit): Job =
        launchWithExceptionHandler(lifecycleOwner, Dispatchers.Main, block)

fun launchUI(lifecycleOwner: Unit = Unit, block: suspend CoroutineScope.() -> Unit): Job =
        launchWithExceptionHandler(lifecycleOwner, Dispatchers.Main, block)

/**
 * Launches on the receiver scope directly, with no owner tracking and no jobExceptionHandler.
 */
fun CoroutineScope.launchUI(block: suspend CoroutineScope.() -> Unit): Job =
        launch(Dispatchers.Main, block = block)


/**
 * launch another coroutine in [lifecycleOwner's][LifecycleOwner] scope and dispatch it to [Dispatchers.IO].
 * It will be automatically cancelled when the [lifecycleOwner] is destroyed.
 *
 * @param block suspended function that will be executed in [Dispatchers.IO]
 */
fun launchIO(lifecycleOwner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit): Job =
        launchWithExceptionHandler(lifecycleOwner, Dispatchers.IO, block)

fun launchIO(lifecycleOwner: View, block: suspend CoroutineScope.() -> Unit): Job =
        launchWithExceptionHandler(lifecycleOwner, Dispatchers.IO, block)

fun launchIO(lifecycleOwner: Unit = Unit, block: suspend CoroutineScope.() -> Unit): Job =
        launchWithExceptionHandler(lifecycleOwner, Dispatchers.IO, block)

fun CoroutineScope.launchIO(block: suspend CoroutineScope.() -> Unit): Job =
        launch(Dispatchers.IO, block = block)

/**
 * `Unit.launchIO { }`: the same as launchIO(Unit), in the shared scope that is never cancelled.
 */
@JvmName("launchIOOnUnit")
fun Unit.launchIO(block: suspend CoroutineScope.() -> Unit): Job =
        launchIO(this, block)


/**
 * run the [block] in [dispatchers.Main][Dispatchers.Main].
 *
 * The caller blocked and wait for the return result of [block]. Not suggested to run long time operation here.
 */
suspend fun <T> withUI(block: suspend CoroutineScope.() -> T): T =
        withContext(Dispatchers.Main, expendExceptions(block))

/**
 * run the [block] in [dispatchers.IO][Dispatchers.IO].
 *
 * The caller blocked and wait for the return result of [block]. Not suggested to run long time operation here.
 */
suspend fun <T> withIO(block: suspend CoroutineScope.() -> T): T =
        withContext(Dispatchers.IO, expendExceptions(block))

/**
 * async a job in [dispatchers.Main][Dispatchers.Main].
 */
suspend fun <T> asyncUI(block: suspend CoroutineScope.() -> T): Deferred<T> =
        cancelWithParentAsync(Dispatchers.Main , expendExceptions(block))

/**
 * async a job in [dispatchers.IO][Dispatchers.IO].
 */
suspend fun <T> asyncIO(block: suspend CoroutineScope.() -> T): Deferred<T> =
        cancelWithParentAsync(Dispatchers.IO , expendExceptions(block))

/**
 * run a set of async task in [Dispatchers.IO].
 *
 * This will create a [runBlocking] wrapper and run the code as blocking.
 */
fun runTasksIO(taskBuilder: TaskList.() -> Unit) {
    // In test mode each task runs to completion on the calling thread, one after another, with no
    // timing.
    if (runTasksIOUsingCurrentThreadForTest) {
        object: TaskList {
            override fun addTask(task: suspend () -> Unit) {
                runBlocking { task() }
            }
        }.let(taskBuilder)
    } else {
        runBlocking {
            SystemClock.elapsedRealtime().let { blockTime ->
                ArrayList<Deferred<Long>>().let { asyncTaskList ->
                    object: TaskList {
                        override fun addTask(task: suspend () -> Unit) {
                            asyncTaskList.add(async(Dispatchers.IO) { SystemClock.elapsedRealtime().let { time ->
                                task(); SystemClock.elapsedRealtime() - time
                            } })
                        }
                    }.let(taskBuilder)
                    // Measures only how long the builder took to enqueue the tasks, not how long
                    // the tasks themselves ran.
                    LogUtil.d { "block task time: ${SystemClock.elapsedRealtime() - blockTime}" }
                    // Awaits every task in order, so runTasksIO returns only after all of them
                    // finish. A failing task rethrows here and ends runBlocking.
                    asyncTaskList.map { it.await() }.forEach { LogUtil.d { "task time: $it" } }
                }
            }
        }
    }
}

/**
 * Tasks of [runTasksIO]: each added task runs on [Dispatchers.IO] beside the others.
 */
interface TaskList {
    fun addTask(task: suspend () -> Unit)
}

/**
 * Handler for exceptions of the coroutines started by launchUI / launchIO with an owner; set once
 * by the application.
 */
var jobExceptionHandler: CoroutineExceptionHandler? = null
    private set

fun setJobExceptionHandler(handler: CoroutineExceptionHandler?) {
    jobExceptionHandler = handler
}

// for test
var runTasksIOUsingCurrentThreadForTest = false

/**
 * Weak keys let an owner such as a View or LifecycleOwner be collected without an explicit
 * removal, and the synchronized wrapper guards the map itself. The Unit overloads all share the
 * single scope keyed by Unit.
 */
private val scopeMap: MutableMap<Any, CoroutineScope> = Collections.synchronizedMap(WeakHashMap())

private fun getOrCreateScope(owner: Any): CoroutineScope =
        getActiveScopeOrNull(owner)
                ?: synchronized(owner) {
                    // Checked again inside the lock, because another thread may have created a
                    // scope for the same owner between the first lookup and the lock.
                    getActiveScopeOrNull(owner)
                            ?: CoroutineScope(SupervisorJob() + Dispatchers.Default).also { scope ->
                                setupOnDestroyListener(owner)
                                scopeMap[owner] = scope
                            }
                }

private fun getActiveScopeOrNull(owner: Any): CoroutineScope? =
        scopeMap[owner]?.apply {
            try {
                // A scope whose job was cancelled stays in the map until it is replaced. Treating
                // it as absent forces a fresh scope, so launches after a cancel are not silently
                // dropped.
                if (!isActive) return null
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

internal fun cancelAndRemoveScope(owner: Any) {
    synchronized(owner) {
        try {
            scopeMap.remove(owner)?.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

private fun setupOnDestroyListener(owner: Any) {
    when (owner) {
        is LifecycleOwner -> {
            LifeObserver(owner).also {
                // Removing before adding keeps a single registration when equal observers for the
                // same owner are already attached.
                owner.lifecycle.removeObserver(it)
                owner.lifecycle.addObserver(it)
            }
        }
        is View -> {
            ViewObserver(owner).also {
                owner.removeOnAttachStateChangeListener(it)
                owner.addOnAttachStateChangeListener(it)
            }
        }

        is Unit -> {} // do nothing

        else -> {
            // Only LifecycleOwner, View and Unit get automatic cancellation, so any other key is
            // rejected instead of holding a scope that is never cancelled.
            throw UnsupportedOperationException("Unsupported type: $owner")
        }
    }
}

private fun launchWithExceptionHandler(lifecycleOwner: Any, dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit): Job =
        getOrCreateScope(lifecycleOwner).launch(sumNotNull(jobExceptionHandler, dispatcher), block = block)

private fun <T> expendExceptions(block: suspend CoroutineScope.() -> T) : suspend CoroutineScope.() -> T {
    return {
        try {
            block()
        } catch (e: Exception) {
            // Rethrows the root cause instead of the wrapper exception, so callers can catch the
            // underlying type.
            throw e.findRootCause()
        }
    }
}

/**
 * Skips nulls so an unset jobExceptionHandler adds nothing. For example, (null, Dispatchers.IO)
 * gives just Dispatchers.IO, and all nulls give EmptyCoroutineContext.
 */
private fun sumNotNull(vararg contexts: CoroutineContext?): CoroutineContext =
        contexts.filterNotNull().let { if (it.isNotEmpty()) it.reduce { sum, next -> sum + next } else EmptyCoroutineContext }

/**
 * To solve the issue: if parent cancelled, child create after parent cancel will not be cancelled.
 */
internal suspend fun <T> cancelWithParentAsync(dispatcher: CoroutineDispatcher,
                                              block: suspend CoroutineScope.() -> T): Deferred<T> {
    var childJob: Job? = null
    var isParentCancelled = false
    // Registers on the caller's own Job so that a parent that completes with a cause (including
    // cancellation) also cancels the detached child. A null cause means normal completion and
    // leaves the child alone.
    coroutineContext[Job]?.invokeOnCompletion {
        if (it != null) {
            isParentCancelled = true
            childJob?.cancel(CancellationException("Parent job is cancelled!"))
        }
    }

    return coroutineScope {
        // SupervisorJob() replaces the inherited Job, so this async is not a child of the caller
        // and its failure does not cancel the surrounding scope. That is why cancellation has to
        // be forwarded by hand through invokeOnCompletion.
        async(SupervisorJob() + dispatcher) {
            // Covers the window where the parent was cancelled before this body started running,
            // when childJob was still null and the handler had nothing to cancel.
            if (isParentCancelled) throw CancellationException("Parent job is cancelled!")
            childJob = coroutineContext[Job]
            block()
        }
    }
}
