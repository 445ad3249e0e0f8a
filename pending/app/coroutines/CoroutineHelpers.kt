@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverFromStackFrame
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs this block in the current thread, with the thread context of [completion] installed,
 * until its first suspension point. If it finishes without suspending, [completion] is resumed
 * with its result or with the exception it threw.
 */
internal fun <T> (suspend () -> T).startUndispatchedInContext(
        completion: Continuation<T>
) {
    // Only actualCompletion is resumed below, never completion directly, so probes observe how the
    // coroutine ends.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(actualCompletion)
        } finally {
            // Restored in finally, so the caller's thread context is back before completion is
            // resumed, even when the block throws.
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw before the first suspension goes to the completion instead of the caller.
        // Returning here prevents a second resume below.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes the completion itself later, so resuming here too would complete
    // it twice.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Same as [startUndispatchedInContext], for a block with receiver type [R].
 */
internal fun <R, T> (suspend R.() -> T).startUndispatchedInContextWithReceiver(
        receiver: R,
        completion: Continuation<T>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs this block in the current thread until its first suspension point, without touching
 * the thread context. If it finishes without suspending, [completion] is resumed
 * with its result or with the exception it threw.
 */
internal fun <T> (suspend () -> T).startUndispatched(
        completion: Continuation<T>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        startCoroutineUninterceptedOrReturn(actualCompletion)
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Same as [startUndispatched], for a block with receiver type [R].
 */
internal fun <R, T> (suspend R.() -> T).startUndispatchedWithReceiver(
        receiver: R,
        completion: Continuation<T>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Invokes [block] immediately in the current thread with [scope] as its continuation.
 *
 * * If the block suspends, or [scope] still waits for its children, returns [COROUTINE_SUSPENDED].
 * * If [scope] completes exceptionally, the exception is thrown, with its stack trace recovered
 *   when stack trace recovery is enabled.
 * * Otherwise the unboxed final state of [scope] is returned.
 */
internal fun <T, R> startUndispatchedOrReturn(scope: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
    return try {
        // A synchronous throw is wrapped as CompletedExceptionally so it passes through the
        // scope's completion like a normal result.
        block.startCoroutineUninterceptedOrReturn(receiver, scope)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }.let { result ->
        if (result === COROUTINE_SUSPENDED) {
            COROUTINE_SUSPENDED
        } else {
            // The scope may still wait for children. In that case the caller suspends and the
            // scope delivers the result once they finish.
            val resumeMode = scope.makeCompletingOnce(result)
            when {
                resumeMode === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                resumeMode is CompletedExceptionally -> {
                    val exception = resumeMode.cause
                    val uCont = scope.uCont
                    // Stack trace recovery applies only when recovery is enabled and uCont is a
                    // CoroutineStackFrame. Otherwise the cause is thrown as is.
                    throw if (RECOVER_STACK_TRACES && uCont is CoroutineStackFrame)
                        recoverFromStackFrame(exception, uCont)
                    else exception
                }
                else -> resumeMode.unboxState()
            }
        }
    }
}

/**
 * Same as [startUndispatchedOrReturn], except that a [TimeoutCancellationException] raised by [scope]
 * itself is not thrown: the block's own result is returned instead, or rethrown if the block failed.
 */
internal fun <T, R> startUndispatchedOrReturnIgnoreTimeout(scope: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? =
        run {
            try {
                block.startCoroutineUninterceptedOrReturn(receiver, scope)
            } catch (e: Throwable) {
                CompletedExceptionally(e)
            }.let { result ->
                if (result === COROUTINE_SUSPENDED) {
                    COROUTINE_SUSPENDED
                } else {
                    val resumeMode = scope.makeCompletingOnce(result)
                    when {
                        resumeMode === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                        resumeMode is CompletedExceptionally -> {
                            val exception = resumeMode.cause
                            // Only a timeout raised by this very scope is swallowed. Any other
                            // exception, including a timeout owned by another coroutine, is
                            // rethrown.
                            if (exception !is TimeoutCancellationException || exception.coroutine !== scope) {
                                val uCont = scope.uCont
                                throw if (RECOVER_STACK_TRACES && uCont is CoroutineStackFrame)
                                    recoverFromStackFrame(exception, uCont)
                                else exception
                            }
                            // On this scope's own timeout, a failure from the block still takes
                            // precedence and is rethrown.
                            if (result is CompletedExceptionally) {
                                val resultException = result.cause
                                val uCont = scope.uCont
                                throw if (RECOVER_STACK_TRACES && uCont is CoroutineStackFrame)
                                    recoverFromStackFrame(resultException, uCont)
                                else resultException
                            }
                            // This is the block's raw result, not the scope's unboxed state.
                            result
                        }
                        else -> resumeMode.unboxState()
                    }
                }
            }
        }
