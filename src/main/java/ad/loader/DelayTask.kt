/*
 * Countdown step: suspends one second, ignoring its Int argument.
 */
package ad.loader

import kotlinx.coroutines.delay

val delayTask: suspend (Int) -> Unit = {
    delay(1000L)
}
