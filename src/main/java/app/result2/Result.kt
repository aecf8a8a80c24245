package app.result2

/**
 * An effect state that ends a step: CartoonSuccess with what it made, or Failure.
 */
abstract class Result : ActionResults()
