package app.result2

import app.cartoon3.ActionException
import com.torvitec.video.module.action.BaseAction
import java.io.Serializable

/**
 * One state of an effect as the face scan screen shows it: idle, loading, the effect's result
 * (CartoonSuccess) or a failure.
 */
abstract class ActionResults : Serializable {
    companion object {
        @JvmField
        val IDLE: Result = IdleState.INSTANCE

        @JvmStatic
        val idle: Result
            get() = IDLE

        @JvmStatic
        val loading: Result
            get() = Loading

        /** A failed step: code says which (1 missing file, 4 processing), message what. */
        @JvmStatic
        fun failure(code: Int, action: BaseAction?, message: String?): Result =
            Failure(ActionException(action, message, "", code, 0))

        /** Logs a failed request of the action and gives its failure state. */
        @JvmStatic
        fun report(action: BaseAction?, message: String, detail: String?): Result {
            app.face.ActionProcessor.reportFailure(action, detail ?: "", message)
            return failure(4, action, message)
        }

        /** The value of a success, else the default. */
        @JvmStatic
        fun valueOr(result: Any?, default: Any?): Any? =
            if (result is CartoonSuccess) result.state else default

        /** The list a success holds, else null. */
        @JvmStatic
        fun <T> asList(result: Any?): List<T>? = asListOr(result, null)

        /** The list a success holds, else the default. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> asListOr(result: Any?, default: List<T>?): List<T>? =
            ((result as? CartoonSuccess)?.state as? List<T>) ?: default
    }
}

typealias ActionResult = ActionResults
