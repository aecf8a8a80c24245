/*
 * Declares a suspending collect that takes a two-argument block, plus access to a backing Flow.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import kotlin.jvm.functions.Function2;

public interface Emitter {

  Object collect(Function2 block, Continuation continuation);

  Flow getFlow();

}
