// Kinds of SequentialTask nothing in the app constructs (only kind 5, the camera's recording-error dialog, is built): copies of Play services measurement, Play Billing, WorkManager, ML Kit, Glide and coroutine internals, with their constructors and the ordered-executor drain loop, kept out of the build.
package app.task

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.StrictMode
import android.util.Log
import androidx.appcompat.widget.AppCompatImageView
import androidx.work.ForegroundInfo
import androidx.work.impl.workers.ConstraintTrackingWorker
import billing.PurchasesQueryCallback
import billingapi.BillingOutcomes
import callback.InAppNotifyListener
import callback.TypefaceRequest
import camera.CameraOperationCallback
import checking.CheckRequest
import checkrunner.CheckTaskRegistry
import checkrunner.CheckTaskStore
import com.torvitec.video.R
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.module.album.fragment.CameraVideoFragment
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.play_billing.zzco
import com.google.android.gms.measurement.internal.zzbf
import com.google.android.gms.measurement.internal.zziv
import com.google.android.gms.measurement.internal.zzmu
import com.google.android.gms.tasks.TaskCompletionSource
import common.BundleUtils
import common.FutureUtils
import concurrent.CallbackFutureWrapper
import concurrent.FutureWrapper
import config.CheckConfig
import coroutine.CoroutineExceptions
import coroutine.SuspendedContinuation
import dispatcher.TaskDispatcher
import engine.CallbackEntry
import engine.LoadJob
import executor.WorkerThreadFactory
import executors.CallbackExecutors
import font.TypefaceCallback
import future.SettableResult
import futures.BlockingFutures
import graphics.BitmapUtils
import holder.LinkedHolder
import image.ImageLoadTask
import image.ImageRequest
import image.ImageViewBinding
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.logging.Level
import kotlin.coroutines.EmptyCoroutineContext
import lifecycle.ActivityLifecycleTracker
import limited.LimitedTaskDispatcher
import mlexec.ThreadBoundExecutor
import mlkit.MlTaskException
import recording.RecordFinalizeEvent
import request.LoadRequest
import scheduler.DefaultScheduler
import sequential.OrderedExecutor
import sequential.WorkerState
import text.ToStringBuilder
import worker.ForegroundRunnable
import worker.ForegroundUpdateTask
import worker.SerialTaskQueue

/*
* 根据 kind 执行不同任务的 Runnable
* */
class SequentialTaskLibraryKinds : Runnable {
    @JvmField
    val kind: Int
    @JvmField
    var payload: Any? = null
    @JvmField
    val target: Any?

    constructor(kind: Int, payload: Any?, target: Any?) {
        this.kind = kind
        this.payload = payload
        this.target = target
    }

    /* 参数顺序与主构造相反: 先 target 后 payload */
    constructor(kind: Int, target: Any?, payload: Any?, flag: Boolean) : this(kind, payload, target)
    constructor(target: OrderedExecutor) : this(8, null, target)
    constructor(payload: CheckRequest, target: CameraOperationCallback, config: CheckConfig) : this(14, payload, target)

    override fun run() {
        when (kind) {
            // Every branch casts target and payload to the types it expects without checking them
            // at construction, so a kind paired with the wrong objects fails with
            // ClassCastException only when run is called.
            0 -> {
                val callback = target as com.google.android.gms.measurement.internal.b_2
                val future = payload as ObservableFuture
                try {
                    // Blocks until the future finishes. Each catch clause reports to callback.b
                    // and returns, so the registration steps below run only after success. An
                    // ExecutionException is unwrapped to its cause first.
                    FutureUtils.getResult(future)
                } catch (e: ExecutionException) {
                    callback.b(e.cause)
                    return
                } catch (e: RuntimeException) {
                    callback.b(e)
                    return
                } catch (e: Error) {
                    callback.b(e)
                    return
                }
                val service = callback.b as zziv
                service.zzt()
                val enabled = service.zze().zza(zzbf.zzcf)
                val data = callback.a as zzmu
                // Both branches call zziv.zza(service, false) and service.zzar(). Only the enabled
                // branch writes data's entry into the stored array and saves it back before
                // logging success.
                if (enabled) {
                    val array = service.zzk().e()
                    array.put(data.zzc, data.zzb)
                    service.zzk().a(array)
                    zziv.zza(service, false)
                    zziv.zza(service, 1)
                    service.zzj().zzc().zza("Successfully registered trigger URI", data.zza)
                    service.zzar()
                } else {
                    zziv.zza(service, false)
                    service.zzar()
                    service.zzj().zzc().zza("registerTriggerAsync ran. uri", data.zza)
                }
            }
            1 -> {
                val t2 = target as ImageLoadTask
                val request = t2.request as ImageRequest
                val target = request.holder
                // Decodes the bitmap from the request's source and options, using payload as the
                // Context. The resources come from the view that owns the holder's next node, and
                // the drawable goes to the image view held as the holder's value.
                val bitmap = BitmapUtils.createBitmap(payload as Context, request.source, request.options)
                val drawable = BitmapDrawable((target.next as ImageViewBinding).owner.resources, bitmap)
                (target.value as AppCompatImageView).setImageDrawable(drawable)
            }
            2 -> {
                val queue = payload as SerialTaskQueue
                // The finally block moves the queue to its next task even when this task throws,
                // so a failing task cannot stall the serial queue. The exception still propagates
                // out of run.
                try {
                    (target as Runnable).run()
                } finally {
                    queue.scheduleNext()
                }
            }
            3 -> {
                val executor = target as ForegroundRunnable
                val instance = executor.future
                val result = executor.worker
                try {
                    // Any throwable here is caught below and set on the worker's future instead of
                    // escaping run. That includes the IllegalStateException thrown when no
                    // ForegroundInfo was provided.
                    val foregroundInfo = (payload as SettableResult).get() as ForegroundInfo?
                    val workSpec = executor.workSpec
                    if (foregroundInfo != null) {
                        androidx.work.n_2.d().b(ForegroundRunnable.TAG, "Updating notification for ${workSpec.workerClassName}")
                        result.setRunInForeground(true)
                        val updater = executor.foregroundUpdater
                        val context = executor.context
                        val uuid = result.id
                        val settable = SettableResult()
                        // Posts the notification update to the updater's executor with a fresh
                        // SettableResult. The future is then chained to that result, so it
                        // completes only when the update does.
                        updater.taskExecutor.execute(ForegroundUpdateTask(updater, settable, uuid, foregroundInfo, context, 0))
                        instance.setFuture(settable)
                    } else {
                        throw IllegalStateException("Worker was marked important (${workSpec.workerClassName}) but did not provide ForegroundInfo")
                    }
                } catch (throwable: Throwable) {
                    instance.setException(throwable)
                }
            }
            4 -> {
                // Reads flag i and touches v while holding the lock e, so the check and the update
                // happen as one step.
                synchronized((target as ConstraintTrackingWorker).e) {
                    when ((target as ConstraintTrackingWorker).i) {
                        true -> {
                            (target as ConstraintTrackingWorker).v.i(androidx.work.k_2())
                        }
                        else -> {
                            (target as ConstraintTrackingWorker).v.k(payload as ObservableFuture)
                        }
                    }
                }
            }
            6 -> {
                val billingClient = payload as P3.c_2
                // Kinds 6 and 7 report the same default error. They differ only in the second
                // number passed to x and in the listener notified; each listener also receives an
                // empty list.
                val billingResult = BillingOutcomes.DEFAULT_ERROR
                billingClient.x(24, 9, billingResult)
                (target as InAppNotifyListener).handleNotifyInappFinished(billingResult, zzco.zzl())
            }
            7 -> {
                val billingClient = payload as P3.c_2
                val billingResult = BillingOutcomes.DEFAULT_ERROR
                billingClient.x(24, 7, billingResult)
                (target as PurchasesQueryCallback).onQueryPurchasesResponse(billingResult, arrayListOf())
            }
            8 -> {
                runGuarded()
            }
            9 -> {
                val task = payload as Callable<*>
                val taskCompletionSource = target as TaskCompletionSource<Any?>
                val result = try {
                    // Failures of call become failures of the task. An MlTaskException is set as
                    // it is, and any other Exception is wrapped with code 13. Errors are not
                    // caught and leave run. The returns keep setResult from running after
                    // setException.
                    task.call()
                } catch (e: MlTaskException) {
                    taskCompletionSource.setException(e)
                    return
                } catch (e: Exception) {
                    taskCompletionSource.setException(MlTaskException(
                        13, e,
                        "Internal error has occurred when executing ML Kit tasks"
                    ))
                    return
                }
                taskCompletionSource.setResult(result)
            }
            10 -> {
                val executor = payload as ThreadBoundExecutor
                // getAndSet claims the executor for the current thread and reads the previous
                // owner in one step. checkState fails if another thread was already marked as
                // running it.
                Preconditions.checkState(executor.runningThread.getAndSet(Thread.currentThread()) == null)
                val runnable = target as Runnable
                try {
                    runnable.run()
                } catch (t: Throwable) {
                    // On failure the executor is released and advanced before rethrowing, so the
                    // next task still gets started. An error from that step is attached to the
                    // original throwable as suppressed through reflection, and the original is
                    // rethrown.
                    try {
                        executor.runningThread.set(null)
                        executor.runNext()
                    } catch (t2: Throwable) {
                        try {
                            Throwable::class.java.getDeclaredMethod("addSuppressed", Throwable::class.java)
                                .invoke(t, t2)
                        } catch (ex: Exception) {
                        }
                    }
                    throw t
                }
                // On success the executor is released and advanced in the same order as on
                // failure.
                executor.runningThread.set(null)
                executor.runNext()
            }
            11 -> {
                // target holds the soft input mode as an Int. Any exception, including a failed
                // cast, is swallowed.
                try {
                    (payload as Activity).window?.setSoftInputMode(target as Int)
                } catch (e: Exception) {
                }

            }
            12 -> {
                val holder = payload as TypefaceRequest
                // A null callback makes this branch do nothing.
                val callback = holder.callback as TypefaceCallback?
                callback?.onTypefaceReady(target as Typeface)
            }
            13 -> {
                val kRequest = payload as LoadRequest
                // Checks the request's state, then locks the request before the job.
                kRequest.stateVerifier.check()
                synchronized(kRequest.requestLock) {
                    synchronized(target as LoadJob) {
                        // The failure callback fires only if this request is still registered with
                        // the default callback executor. onCallbackHandled runs in either case.
                        if ((target as LoadJob)
                                .callbacks
                                .items
                                .contains(
                                    CallbackEntry(
                                        payload as LoadRequest,
                                        CallbackExecutors.DEFAULT
                                    )
                                ))
                            (target as LoadJob).callCallbackOnLoadFailed(payload as LoadRequest)
                        (target as LoadJob).onCallbackHandled()
                    }
                }
            }
            14 -> {
                val task = (payload as CheckRequest).taskHolder
                val checker = payload as CheckRequest
                val callback = target as CameraOperationCallback
                ((task.registry as CheckTaskRegistry).store as CheckTaskStore).getTask(checker)?.apply {
                    addCameraOperationCallback(callback)
                    running = true
                    stopped = false
                    started = true
                }

            }
            15 -> {
                val future: FutureWrapper = payload as CallbackFutureWrapper
                val continuation = target as SuspendedContinuation
                // A cancelled future cancels the continuation. Otherwise getUninterruptibly blocks
                // until the future is done, and the cause of an ExecutionException resumes the
                // continuation as a failure.
                if (future.delegate.isCancelled) {
                    continuation.cancel(null)
                } else {
                    try {
                        continuation.resumeWith(Result.success(BlockingFutures.getUninterruptibly(future)))
                    } catch (e: ExecutionException) {
                        continuation.resumeWith(Result.failure(e.cause!!))
                    }
                }
            }
            16 -> {
                val executorService = target as WorkerThreadFactory
                // The policy is set on the current thread before payload runs. With penaltyDeath,
                // any network access the task makes on this thread crashes the process.
                if (executorService.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy
                            .Builder()
                            .detectNetwork()
                            .penaltyDeath()
                            .build()
                    )
                }
                // A throwable from the task never leaves run. It is logged only when the
                // GlideExecutor tag is loggable at ERROR level, and dropped otherwise.
                try {
                    (payload as Runnable).run()
                } catch (t: Throwable) {
                    if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", t)
                    }
                }

            }
            17 -> {
                val dispatcher = target as TaskDispatcher
                (payload as SuspendedContinuation).resumeUndispatched(dispatcher, Unit)
            }
            18 -> {
                (payload as Application).unregisterActivityLifecycleCallbacks(target as ActivityLifecycleTracker)
            }
            else -> {
                // 连续执行最多 16 个任务, 之后交回调度器重新分派
                var i = 0
                // payload always holds the task about to run. Example with 20 queued tasks: 16 run
                // here, then payload already holds the 17th when this object re-dispatches itself,
                // and the next run finishes the last 4. An empty dispatcher returns at once.
                while (true) {
                    try {
                        (payload as Runnable).run()
                    } catch (throwable: Throwable) {
                        // A throwable from one task goes to the coroutine exception handler, and
                        // the loop goes on to the next task.
                        CoroutineExceptions.handle(throwable, EmptyCoroutineContext)
                    }
                    val dispatcher = target as LimitedTaskDispatcher
                    payload = dispatcher.nextTask() ?: return
                    if (++i >= 16) {
                        DefaultScheduler.instance.dispatch(dispatcher, this)
                        return
                    }
                }
            }
        }
    }

    override fun toString(): String {
        // Only kinds 0 and 8 have their own text; every other kind uses the default Object string.
        return when (kind) {
            0 -> {
                val builder = ToStringBuilder(SequentialTask::class.java.simpleName, 3)
                val node = LinkedHolder(5, false)
                (builder.tail as LinkedHolder).next = node
                builder.tail = node
                node.value = target as com.google.android.gms.measurement.internal.b_2
                builder.toString()
            }
            8 -> {
                // While drainQueue is running a task, payload holds it, so the string names that
                // task. Between tasks it reports the executor's state instead.
                val running = payload as Runnable?
                if (running != null) "SequentialExecutorWorker{running=$running}"
                else "SequentialExecutorWorker{state=${OrderedExecutor.stateOf(target as OrderedExecutor)}}"
            }
            else -> super.toString()
        }
    }

    /**
     * drainQueue already catches RuntimeExceptions from tasks, so only an Error reaches this
     * catch. It puts the state back to IDLE under the queue lock, so a later drainQueue call does
     * not stop at the RUNNING check, then rethrows the Error.
     */
    private fun runGuarded() {
        try {
            drainQueue()
        } catch (e: Error) {
            synchronized(OrderedExecutor.queueOf(target as OrderedExecutor)) {
                OrderedExecutor.setState(target, WorkerState.IDLE)
            }
            throw e
        }
    }

    /** Drains the task queue and runs the tasks in order on the current thread.  */
    fun drainQueue() {
        var alreadyMarkedTaskRunning = false
        var interrupted = false
        try {
            while (true) {
                // The queue is fetched again on each pass, and the same object serves as the lock.
                val deque = OrderedExecutor.queueOf(target as OrderedExecutor)
                // On the first pass only, a worker that finds the state RUNNING returns without
                // running anything. Otherwise it bumps the run count and claims RUNNING. Later
                // passes skip the check because this worker already holds it.
                val hasTask = synchronized(deque) { // If we aren't the first thread, return and let the first thread handle it.
                    if (!alreadyMarkedTaskRunning) {
                        if (OrderedExecutor.stateOf(target) == WorkerState.RUNNING) {
                            return@synchronized false
                        }
                        OrderedExecutor.incrementRunCount(target)
                        OrderedExecutor.setState(target, WorkerState.RUNNING)
                        alreadyMarkedTaskRunning = true
                    }
                    // Polling and the switch to IDLE on an empty queue happen under the same lock
                    // as the RUNNING check. So no caller can see RUNNING after this worker has
                    // found the queue empty.
                    payload = OrderedExecutor.queueOf(target).poll() as Runnable?
                    if (payload == null) {
                        OrderedExecutor.setState(target, WorkerState.IDLE)
                        return@synchronized false  //队列为空时 把状态设置成 IDLE
                    }
                    true
                }
                // An empty queue ends the drain. If an interrupt was seen along the way, break
                // goes to the line that restores it; otherwise the method simply returns.
                if (!hasTask) {
                    if (interrupted) break
                    return
                }
                // Checking Thread.interrupted() clears the interrupted status.
                interrupted = interrupted or Thread.interrupted()
                // A RuntimeException from a task is logged and the loop goes on; an Error reaches
                // the outer catch. The finally block clears payload, so toString stops naming a
                // task that has finished.
                try {
                    (payload as Runnable).run()
                } catch (e: RuntimeException) {
                    OrderedExecutor.logger.log(
                        Level.SEVERE,
                        "Exception while executing runnable $payload",
                        e
                    )
                } finally {
                    payload = null
                }
            }
        } catch (e1: Throwable) {
            // Thread.interrupted cleared the flag, so it is set again before the throwable is
            // rethrown.
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
            throw e1
        }
        // Reached only through the break above, that is, only after an interrupt was seen, so the
        // thread's interrupt status is restored.
        Thread.currentThread().interrupt()
    }
}
