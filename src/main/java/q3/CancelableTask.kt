package q3

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** Hands work to the given executor until shutdown is set; later work is dropped. */
class CancelableTask(private val delegate: Executor) : Executor {
    val shutdown = AtomicBoolean(false)

    override fun execute(command: Runnable) {
        if (!shutdown.get()) {
            delegate.execute(command)
        }
    }
}
