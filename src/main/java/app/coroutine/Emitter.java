package app.coroutine;

import continuation.Continuation2;

import flow.Flow2;

import kotlin.jvm.functions.Function2;

/**
 * Collects with a suspending block and exposes the underlying flow.
 */
public interface Emitter {

  Object collect(Function2 block, Continuation2 continuation);

  Flow2 getFlow();

}
