package app.result2

/**
 * The effect is being made.
 */
object Loading : Result()
