package app.taskrunner

import app.runner.SwitchRunnable
import backend.TaskBackend
import helpers.MathUtils
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Logger
import threading.NamedThreadFactory
import threading.ThreadConstants

class TaskRunner(val backend: TaskBackend) {
    /**
     * Queue ids start at 10000 and grow by one per queue.
     */
    private var nextQueueId = 10000
    private val busyQueues = mutableListOf<TaskQueue>()
    private val readyQueues = mutableListOf<TaskQueue>()

    private val taskRunnable = SwitchRunnable(15, this)

    /**
     * True while one thread is parked in nextTask waiting for the earliest task; at most one
     * thread takes that role.
     */
    var coordinatorWaiting = false

    /** When the waiting coordinator is due to wake up, in [System.nanoTime] units. */
    var nextWakeTime = 0L

    fun newQueue(): TaskQueue {
        // Taken under the runner's lock so concurrent callers never get the same id.
        val name = synchronized(this) { nextQueueId++ }
        return TaskQueue(this, MathUtils.formatName(name, "Q"))
    }

    /**
     * Puts [queue] on or takes it off the ready list, then wakes the waiting coordinator or
     * starts a runner.
     */
    fun schedule(queue: TaskQueue) {
        // A queue with a running task stays off the ready list; finishTask puts it back
        // afterwards.
        if (queue.activeTask == null) {
            if (queue.futureTasks.isNotEmpty()) {
                if (!readyQueues.contains(queue)) {
                    readyQueues.add(queue) // Ensure this is on the ready list.
                }
            } else {
                readyQueues.remove(queue)
            }
        }
        // Object.notify needs this runner's monitor, so callers must hold synchronized(this).
        if (coordinatorWaiting) {
            (this as Object).notify()
        } else {
            (backend.executor as ThreadPoolExecutor).execute(taskRunnable)
        }
    }

    /**
     * Returns the next ready task to execute, or null if no tasks are ready and execution should
     * stop. This also updates bookkeeping data structures to track the task's queue as active.
     *
     * If no task is due yet, this waits until the earliest one is due and then looks again.
     */
    fun nextTask(): Task? {
        // Loops after each wait because queues and due times may have changed meanwhile. Needs
        // this runner's monitor for wait and notify.
        while (true) {
            if (readyQueues.isEmpty()) return null

            val now = System.nanoTime()
            var minDelayNanos = Long.MAX_VALUE
            var firstLongTermTask: Task? = null
            var executeMultipleTasks = false

            // Find a task that is due now, and the shortest delay among those that aren't.
            for (queue in readyQueues) {
                // Every queue on the ready list has at least one future task; schedule and
                // finishTask keep that rule. Only each queue's first task is checked.
                val task = queue.futureTasks[0]
                // Overdue tasks clamp to 0 and count as due; a task 5 ms late gives 0.
                val delayNanos = maxOf(0L, task.nextExecuteNanos - now)

                when {
                    // This task is due now.
                    delayNanos <= 0L -> {
                        when {
                            // This is the first task found that is due now.
                            firstLongTermTask == null -> {
                                firstLongTermTask = task
                            }
                            else -> {
                                // A second task is due now, so another runner is needed.
                                executeMultipleTasks = true
                                // Scanning stops early; the delay found so far goes unused once a
                                // task is returned.
                                break
                            }
                        }
                    }
                    // Not due yet; remember the soonest delay.
                    delayNanos < minDelayNanos -> minDelayNanos = delayNanos
                }
            }

            if (firstLongTermTask != null) {
                // Move the queue from the "ready" list to the "busy" list and clear the task's
                // ready time.
                firstLongTermTask.nextExecuteNanos = -1L
                firstLongTermTask.queue!!.let { queue ->
                    queue.futureTasks.remove(firstLongTermTask)
                    readyQueues.remove(queue)
                    queue.activeTask = firstLongTermTask
                    // A queue runs at most one task at a time.
                    busyQueues.add(queue)
                }

                // Start another runner if more tasks are due, or if queues are still ready and
                // no coordinator is waiting for them.
                if (executeMultipleTasks || !coordinatorWaiting && readyQueues.isNotEmpty()) {
                    (backend.executor as ThreadPoolExecutor).execute(taskRunnable)
                }

                return firstLongTermTask
            }

            // Another thread is already waiting as coordinator; wake it if a task is due sooner.
            if (coordinatorWaiting) {
                // Example: coordinator due in 50 ms, new earliest 10 ms, so it is woken to
                // re-plan.
                if (minDelayNanos < nextWakeTime - now) {
                    (this as Object).notify()
                }
                return null
            }

            // Become the coordinator.
            coordinatorWaiting = true
            nextWakeTime = now + minDelayNanos

            // Wait until the earliest task can be executed.
            try {
                // Object.wait takes extra nanos only in 0..999999, so split: 2_500_000 ns becomes
                // 2 ms plus 500_000 ns.
                val delayMillis = minDelayNanos / 1_000_000L
                val delayNanos = minDelayNanos - delayMillis * 1_000_000L
                // wait(0, 0) would block until notified, so a zero delay never waits.
                if (delayMillis > 0L || minDelayNanos > 0L) {
                    (this as Object).wait(delayMillis, delayNanos.toInt())
                }
            } catch (_: InterruptedException) {
                // Interrupted while waiting: cancel every queue and drop ready queues that are
                // left empty. Iterate in reverse so removals don't disturb the indices.
                for (i in busyQueues.lastIndex downTo 0) {
                    busyQueues[i].cancelAll()
                }
                for (i in readyQueues.lastIndex downTo 0) {
                    val queue = readyQueues[i]
                    queue.cancelAll()
                    if (queue.futureTasks.isEmpty()) {
                        readyQueues.removeAt(i)
                    }
                }
            } finally {
                // Always cleared so the next pass or another thread can become coordinator.
                coordinatorWaiting = false
            }
        }
    }

    /** Bookkeeping after [task] ran; reschedules it after [delayNanos] unless that is -1 or it was canceled. */
    fun finishTask(task: Task, delayNanos: Long) {
        val queue = task.queue!!
        // Finishing a task that is not its queue's active one throws IllegalStateException.
        check(queue.activeTask === task)
        // The cancel flag covers only this run, so it is read and reset here.
        val cancelActive = queue.cancelActive
        queue.cancelActive = false
        queue.activeTask = null
        busyQueues.remove(queue)
        // -1 means run once; a cancelled run or shut-down queue is not rescheduled.
        if (delayNanos != -1L && !cancelActive && !queue.shutdown) {
            queue.reschedule(task, delayNanos, true)
        }
        // If the queue is ready to go, enqueue it. Otherwise don't even remember it exists!
        if (queue.futureTasks.isNotEmpty()) {
            // No duplicate check needed: the queue was busy, and schedule never lists a queue with
            // an active task.
            readyQueues.add(queue)
        }
    }

    companion object {
        /** Shared runner whose backend threads are named "<prefix> TaskRunner". */
        @JvmField
        val instance = TaskRunner(
            TaskBackend(
                NamedThreadFactory("${ThreadConstants.namePrefix} TaskRunner", true)
            )
        )

        @JvmField
        val logger: Logger = Logger.getLogger(TaskRunner::class.java.name)

        /** Runs [task] on the current thread under the task's name, then records the result with [finishTask]. */
        @JvmStatic
        fun runTask(taskRunner: TaskRunner, task: Task) {
            val currentThread = Thread.currentThread()
            val oldName = currentThread.name
            // The thread carries the task's name while it runs and gets its old name back in
            // finally.
            currentThread.name = task.name
            // Stays -1 if execute throws, so a failed task is not rescheduled; the exception still
            // propagates.
            var delayNanos = -1L
            try {
                delayNanos = task.execute()
            } finally {
                // Bookkeeping runs under the runner's lock like nextTask.
                synchronized(taskRunner) { taskRunner.finishTask(task, delayNanos) }
                currentThread.name = oldName
            }
        }
    }
}
