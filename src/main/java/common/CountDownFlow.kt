package common

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Counts down from [seconds] to 0, one value a second.
 */
fun countDownFlow(seconds: Int): Flow<Int> = flow {
    var remaining = seconds
    while (remaining >= 0) {
        emit(remaining)
        delay(1000L)
        remaining--
    }
}
